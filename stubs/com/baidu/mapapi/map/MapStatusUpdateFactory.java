package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's {@code com.baidu.mapapi.map.MapStatusUpdateFactory} (a map renderer: not
 * served here and not rebuilt).
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
