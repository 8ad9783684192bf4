package com.tordadex.jjing.util;

import com.tordadex.net.common.vo.ScenicSpot;

import java.util.Collections;
import java.util.List;

public class DataSortUtil {

    /**
     * Free spots first, then VIP ones; within each group the server's order stays (the sort is
     * stable), so a page added by load-more puts its free spots before the VIP ones shown.
     */
    public static void sortList(List<ScenicSpot> list) {
        Collections.sort(list, (a, b) -> Boolean.compare(a.isVip(), b.isVip()));
    }
}
