package com.tordadex.net.common.dto;

import com.tordadex.net.BaseDto;

/**
 * A page of panoramas or street views: target is the keyword, pn the page index, rn its size.
 */
public class PanoramasDto extends BaseDto {
    private String target;
    private boolean international;
    private int pn;
    private int rn;

    public PanoramasDto(String target, boolean international, int pn, int rn) {
        this.target = target;
        this.international = international;
        this.pn = pn;
        this.rn = rn;
    }
}
