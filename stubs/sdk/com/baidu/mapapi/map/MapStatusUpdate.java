package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's camera change: the status it gives from the current one.
 */
public class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
