/*
 * Exercises CacheConfig's stored search history through its static methods. Re-adding a keyword
 * moves it to the front instead of duplicating it, and an empty keyword is ignored. Adding 天安门,
 * 西湖, 外滩, 天安门 and "" leaves [天安门, 外滩, 西湖]. Deleting 外滩 removes that entry alone, and setting null
 * clears the list.
 */
package com.tordadex.jjing.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The address search history: newest first, no duplicates, delete one, clear. */
@RunWith(RobolectricTestRunner.class)
public class CacheConfigTest {

    @Test
    public void searchHistoryRules() {
        assertTrue(CacheConfig.getSearchHistoryKeyword().isEmpty());
        CacheConfig.addSearchHistoryKeyword("天安门");
        CacheConfig.addSearchHistoryKeyword("西湖");
        CacheConfig.addSearchHistoryKeyword("外滩");
        CacheConfig.addSearchHistoryKeyword("天安门");
        CacheConfig.addSearchHistoryKeyword("");
        assertEquals(Arrays.asList("天安门", "外滩", "西湖"), CacheConfig.getSearchHistoryKeyword());
        CacheConfig.deleteSearchHistoryKeyword("外滩");
        assertEquals(Arrays.asList("天安门", "西湖"), CacheConfig.getSearchHistoryKeyword());
        CacheConfig.setSearchHistoryKeyword(null);
        assertTrue(CacheConfig.getSearchHistoryKeyword().isEmpty());
    }
}
