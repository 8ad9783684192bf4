/*
 * Pairs a path string with a list of scenic spot records to import.
 */
package com.tordadex.net.util.updata;

import java.util.List;

public class ImportScenicSpotDto
{
    private String path;
    private List<ScenicSpotDto> data;

    public ImportScenicSpotDto(String path, List<ScenicSpotDto> data)
    {
        this.path = path;
        this.data = data;
    }
}
