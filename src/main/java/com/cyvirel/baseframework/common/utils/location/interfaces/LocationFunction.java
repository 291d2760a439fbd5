/*
 * Declares the location operations a caller uses. It starts a location fix that reports to a
 * ResultCurrentLocation, optionally shaped by a StartLocationRequest. It also saves and reads
 * coordinates, closes location, attaches a Baidu MapView, and shows a prompt to turn on GPS,
 * optionally reporting the user's choice to an OnGpsDialogClick.
 */
package com.cyvirel.baseframework.common.utils.location.interfaces;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapapi.map.MapView;
import com.cyvirel.baseframework.common.utils.location.model.StartLocationRequest;

/**
 * @Description:定位的基础功能
 */
public interface LocationFunction {

    void startLocationFirstTime();

    void setMapView(MapView mapView);

    /**
     * Longitude comes first, then latitude; each is stored through
     * LocationImplCallBack.saveToLocalCoordinates under its own key.
     */
    void saveLocationData(String longitude, String latitude);

    void closeLocation(Context context);

    String[] getCoordinate(Context context);


    void startLocation(Activity activity, ResultCurrentLocation resultCurrentLocation);

    void startLocation(Activity activity, ResultCurrentLocation resultCurrentLocation, StartLocationRequest request);


    /**
     * 自定义提示框
     */
    void showTipsOpenGpsDialog(Activity activity);

    void showTipsOpenGpsDialog(Activity activity, OnGpsDialogClick mOnGpsDialogClick);


}
