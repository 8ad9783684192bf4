/*
 * Holds one scenic spot import record whose fields are set only by the constructor; posters holds
 * further images as a list of single-URL wrappers.
 */
package com.tordadex.net.util.updata;

import com.tordadex.net.common.vo.OpenTypeEnum;

import java.util.List;

/**
 * 景区导入数据
 */
public class ScenicSpotDto
{
    private String title;
    private String description;
    private String url;
    /**
     * Single poster string, kept apart from the posters list.
     */
    private String poster;
    private boolean international;
    private OpenTypeEnum openType;
    private String tags;
    private boolean userUpload;
    private List<ScenicSpotPosterDto> posters;

    /**
     * Assigns each argument as given, with no null checks, so posters refers to the caller's own
     * list.
     */
    public ScenicSpotDto(String title, String description, String url, String poster, boolean international,
                         OpenTypeEnum openType, String tags, boolean userUpload, List<ScenicSpotPosterDto> posters)
    {
        this.title = title;
        this.description = description;
        this.url = url;
        this.poster = poster;
        this.international = international;
        this.openType = openType;
        this.tags = tags;
        this.userUpload = userUpload;
        this.posters = posters;
    }
}
