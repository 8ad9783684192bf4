/*
 * Wraps one poster URL string for a scenic spot import record.
 */
package com.tordadex.net.util.updata;

/**
 * 景区导入数据海报Dto
 */
public class ScenicSpotPosterDto
{
    private String url;

    public ScenicSpotPosterDto(String url)
    {
        this.url = url;
    }
}
