/*
 * Holds one process-wide location setup: the single enum constant builds a LocationClient on the
 * context from AppInstanceUtils.INSTANCE, configures and starts it, and wraps it in a
 * LocationFunctionImpl. The public methods forward to that LocationFunctionImpl, and the enum
 * itself is the LocationImplCallBack it writes into, keeping the latest Baidu and WGS84
 * coordinates and saving values through SharePreferenceUtils.
 */
package com.cyvirel.baseframework.common.utils.location;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.utils.location.interfaces.LocationFunction;
import com.cyvirel.baseframework.common.utils.location.interfaces.LocationImplCallBack;
import com.cyvirel.baseframework.common.utils.location.interfaces.ResultCurrentLocation;
import com.cyvirel.baseframework.common.utils.location.model.StartLocationRequest;

/**
 * 百度定位工具类
 */
public enum LocationUtils implements LocationImplCallBack {
    INSTANCE;

    private LocationClient mLocClient;
    private LocationFunction locationFunction;
    private LocationClientOption option;
    /**
     * Coordinate type given to the client, so LocationFunctionImpl converts each fix with
     * bd09ToWgs84.
     */
    public final String BD09LL = "bd09ll";
    public final String GCJ02 = "gcj02";




    /**
     * Latest coordinates, written only by LocationFunctionImpl: the Baidu pair on each accepted
     * fix and each map move, the WGS84 pair on map moves and on fixes whose request asks to save.
     */
    private double wgsLa;
    private double wgsLo;
    private double baiDuLa;
    private double baiDuLo;




    private Context context;

    /**
     * Runs once, when INSTANCE is first used, taking the context and building the client.
     */
    LocationUtils() {
        context = AppInstanceUtils.INSTANCE;
        initConfigure();
    }

    /**
     * Builds only when no client exists and the context is non-null, so repeat calls do nothing.
     * The client starts at once, so a fix may arrive before any caller sets a callback;
     * onReceiveLocation then counts it as a success and saves it if the stored request asks to.
     */
    public void initConfigure() {
        if (mLocClient == null && null != context) {
            mLocClient = new LocationClient(context);
            locationFunction = new LocationFunctionImpl(mLocClient, this);
            option = mLocClient.getLocOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType(BD09LL); // 设置坐标类型
            option.setAddrType("all");
            option.setIsNeedAddress(true);
            // 高精度
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setLocationNotify(true);
            option.setIgnoreKillProcess(true);
            option.setScanSpan(0);
            mLocClient.setLocOption(option);
            mLocClient.start();
        }
    }

    /**
     * 参数信息
     *
     * @param context Context
     */
    public String[] getCoordinate(Context context) {
        // Returns null when no LocationFunctionImpl was built, otherwise [longitude, latitude] as
        // strings, both empty when a stored value is missing or not a number.
        return null == locationFunction ? null : locationFunction.getCoordinate(context);
    }

    /**
     * 开始定位
     *
     * @param activity    当前调用对象
     * @param mCallBackLocation 调用回调
     */
    public void startLocation(Activity activity, ResultCurrentLocation mCallBackLocation) {
        locationFunction.startLocation(activity, mCallBackLocation);
    }

    /**
     * 开始定位
     *
     * @param activity    当前调用对象
     * @param mCallBackLocation 调用回调
     */
    public void startLocation(Activity activity, ResultCurrentLocation mCallBackLocation,
                              StartLocationRequest startLocationReques) {
        locationFunction.startLocation(activity, mCallBackLocation, startLocationReques);
    }
    /**
     * 开始定位
     */
    public void startLocationFirstTime() {
        locationFunction.startLocationFirstTime();
    }

    /**
     * 开始定位
     *
     * @param activity 当前调用
     */
    public void startLocation(Activity activity) {
        // With no callback, the fix is still stored and shown on a bound map, and is accepted even
        // when its coordinates are invalid.
        startLocation(activity, null);
    }

    /**
     * 是否打开
     *
     * @param context Context
     * @return 是否打开
     */
    public boolean isOpenGpsWlan(final Context context) {
        return LocationCommonUntil.INSTANCE.isOpenGpsWlan(context);
    }

    /**
     * 打开设置定位gps
     *
     * @param activity 当前调用对象
     */
    public void showTipsOpenGpsDialog(final Activity activity) {
        locationFunction.showTipsOpenGpsDialog(activity);
    }

    /**
     * 设置使用地图
     *
     * @param mMapView 地图
     */
    public void setMapView(MapView mMapView) {
        locationFunction.setMapView(mMapView);
    }


    /**
     * 关闭定位
     *
     * @param context Context
     */
    public void closeLocation(Context context) {
        locationFunction.closeLocation(context);
    }

    /**
     * 保存到本地
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void saveLocationData(String longitude, String latitude) {
        locationFunction.saveLocationData(longitude, latitude);
    }

    @Override public double getWgsLa() {
        return wgsLa;
    }

    @Override public void setWgsLa(double wgsLa) {
        this.wgsLa = wgsLa;
    }

    @Override public double getWgsLo() {
        return wgsLo;
    }

    @Override public void setWgsLo(double wgsLo) {
        this.wgsLo = wgsLo;
    }

    @Override public double getBaiDuLa() {
        return baiDuLa;
    }

    @Override public void setBaiDuLa(double baiDuLa) {
        this.baiDuLa = baiDuLa;
    }

    @Override public double getBaiDuLo() {
        return baiDuLo;
    }

    @Override public void setBaiDuLo(double baiDuLo) {
        this.baiDuLo = baiDuLo;
    }

    /**
     * Writes through SharePreferenceUtils under the ConstantsLocation keys, the same store
     * getCoordinate reads.
     */
    @Override public void saveToLocalCoordinates(String key, String value) {
        SharePreferenceUtils.setValue(context, key, value);
    }
}
