package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's {@code com.baidu.mapapi.map.MapStatusUpdate} (a map renderer: not served here
 * and not rebuilt): the status a map is to take.
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
