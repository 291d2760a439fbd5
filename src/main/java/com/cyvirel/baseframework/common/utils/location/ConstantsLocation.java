/*
 * Shared constants for the location code: preference keys for saved coordinates, the request code
 * for the settings screen, and the default map zoom.
 */
package com.cyvirel.baseframework.common.utils.location;

/**
 * 常量类,包含此项目所需要用到的常量
 *
 * 文件名：ConstantsLocation
 * 描述：包含此项目所需要用到的常量
 * 
 */
public class ConstantsLocation {
    
    public static final String LATITUDE_LOCATION_KEY = "Latitude_Location_key";
    public static final String LONGITUDE_LOCATION_KEY = "Longitude_Location_key";
    
    public static final int LOCATION_REQUEST_START_LOCATION = 0x123;
    
    /**
     * 地图的级数
     */
    public static final float MAP_ZOOM = 16.0f;
}
