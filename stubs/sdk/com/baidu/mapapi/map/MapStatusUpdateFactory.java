package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's camera changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> new MapStatus(status.target == null ? current.target : status.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(current.target, zoom));
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(current -> new MapStatus(current.target, current.zoom + 1));
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(current -> new MapStatus(current.target, current.zoom - 1));
    }
}
