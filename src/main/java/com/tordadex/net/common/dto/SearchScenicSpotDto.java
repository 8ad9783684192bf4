package com.tordadex.net.common.dto;

import com.tordadex.net.BaseDto;

/**
 * A page of scenic spots. Zero ids and null flags do not filter; source "" takes every source.
 */
public class SearchScenicSpotDto extends BaseDto {
    private int pageIndex;
    private String keyword;
    private String source;
    private long countryId;
    private long cityId;
    private boolean userUpload;
    private Boolean international;
    private Boolean vip;

    public SearchScenicSpotDto(int pageIndex, String keyword, String source, long countryId, long cityId,
                               boolean userUpload, Boolean international, Boolean vip) {
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.source = source;
        this.countryId = countryId;
        this.cityId = cityId;
        this.userUpload = userUpload;
        this.international = international;
        this.vip = vip;
    }
}
