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
     * The argument order is la then lo, which is the reverse of
     * LocationImplCallBack.saveToLocalCoordinates.
     */
    void saveLocationData(String la, String lo);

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
