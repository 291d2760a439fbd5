/*
 * Wraps a Baidu LocationClient to take location fixes, convert them with
 * JZLocationConverter.bd09ToWgs84 and hand them to a caller's ResultCurrentLocation. startLocation
 * can first check that GPS or WLAN location is on, then remembers the callback and request and
 * starts the client. The client calls onReceiveLocation, which stops it, writes coordinates into
 * the LocationImplCallBack, saves them when the request asks, reports success or failure and, when
 * a MapView is bound, moves the map to the fix. When location services are off, a dialog can send
 * the user to the system location settings.
 */
package com.cyvirel.baseframework.common.utils.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.dialog.XDialog;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.utils.location.interfaces.LocationFunction;
import com.cyvirel.baseframework.common.utils.location.interfaces.LocationImplCallBack;
import com.cyvirel.baseframework.common.utils.location.interfaces.OnGpsDialogClick;
import com.cyvirel.baseframework.common.utils.location.interfaces.ResultCurrentLocation;
import com.cyvirel.baseframework.common.utils.location.model.LocationFailModel;
import com.cyvirel.baseframework.common.utils.location.model.LocationSuccessModel;
import com.cyvirel.baseframework.common.utils.location.model.StartLocationRequest;

/**
 * 定位
 */
public class LocationFunctionImpl implements BDLocationListener, LocationFunction {
    
    /**
     * The GPS tip dialog while it exists; onDismiss sets it back to null, and
     * showTipsOpenGpsDialog builds a new one only while it is null.
     */
    private Dialog dialog;
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Callback for the current request; set by startLocation and kept afterwards, so later fixes,
     * including one started by startLocationFirstTime, are also reported to it.
     */
    private ResultCurrentLocation mResultCurrentLocation;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * Zoom used when the map is animated to a fix; starts at MAP_ZOOM and follows the user's zoom
     * through the map status listener, so a new fix keeps the level the user chose.
     */
    private float zoom = ConstantsLocation.MAP_ZOOM;
    /**
     * True only while a non-null MapView is bound; onReceiveLocation draws on the map only when it
     * is set.
     */
    private boolean isUseMap = false;

    private LocationImplCallBack mLocationImplCallBack;

    /**
     * Flags of the current request; onReceiveLocation reads it to decide whether to save the fix.
     * Replaced on each three-argument startLocation call and may become null there, which skips
     * both the GPS check and saving.
     */
    private StartLocationRequest startLocationRequest = new StartLocationRequest(true, true);

    /**
     * Set by the dialog buttons, 0 after OK and -1 after Cancel. onDismiss opens location settings
     * only when it is 0, so a dismissal not made by a button reuses the last button's choice, and
     * before any click that means settings open.
     */
    private int dialogCase_ = 0;
    
    /**
     * Registers this object as the client's listener, so each fix from mLocClient arrives in
     * onReceiveLocation; the client must be non-null here.
     */
    public LocationFunctionImpl(LocationClient mLocClient, LocationImplCallBack mLocationImplCallBack) {
        this.mLocClient = mLocClient;
        this.mLocationImplCallBack = mLocationImplCallBack;
        this.mLocClient.registerLocationListener(this);
    }

    /**
     * Last fix received; the map status listener overwrites its latitude and longitude with the
     * map centre, so after the user pans it no longer holds the raw fix.
     */
    public BDLocation mlocation;

    /**
     * Double.MIN_VALUE is the smallest positive double; a fix whose latitude or longitude equals
     * it exactly is treated as a failed location in onReceiveLocation.
     */
    private final double ERROR_BAI_DU_COORDINATES = Double.MIN_VALUE;

    /**
     * Reads both stored strings and returns them as [longitude, latitude]. Each is parsed and
     * formatted again, so a stored "116.400" comes back as "116.4"; if either is missing or not a
     * number the parse throws and both entries become empty strings.
     */
    @Override public String[] getCoordinate(Context context) {
        String[] results = new String[2];
        String longitudeStr = SharePreferenceUtils.getString(context, ConstantsLocation.LONGITUDE_LOCATION_KEY);
        String latitudeStr = SharePreferenceUtils.getString(context, ConstantsLocation.LATITUDE_LOCATION_KEY);

        try {
            double longitude = Double.parseDouble(longitudeStr);
            double latitude = Double.parseDouble(latitudeStr);
            results[0] = "" + longitude;
            results[1] = "" + latitude;

            return results;
        } catch (Exception e) {
            results[0] = "";
            results[1] = "";
            return results;
        }
    }

    /**
     * Stores the strings through the callback only when both parse to positive numbers; empty,
     * unparsable, zero or negative input returns without a write, e.g. a latitude of -33.9 leaves
     * both keys unchanged. The original strings are written, not the parsed values.
     */
    @Override public void saveLocationData(String longitude, String latitude) {

        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }

        double la = 0.0;
        double lo = 0.0;
        try {
            la = Double.parseDouble(latitude);
            lo = Double.parseDouble(longitude);
        } catch (Exception e) {
            return;
        }


        if (la <= 0 || lo <= 0) {
            return;
        }

        // Both values are already known to be positive here, so both keys are written.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {

            if (la > 0) {
                latitude = latitude + "";
                mLocationImplCallBack.saveToLocalCoordinates(ConstantsLocation.LATITUDE_LOCATION_KEY, latitude);
            }
            if (lo > 0) {
                longitude = longitude + "";
                mLocationImplCallBack.saveToLocalCoordinates(ConstantsLocation.LONGITUDE_LOCATION_KEY, longitude);
            }
        }
    }

    /**
     * Stops the client, then calls toggleGps only while getGpsState returns true, so a call with
     * GPS already off does not toggle it; a null context skips the GPS step.
     */
    @Override public void closeLocation(Context context) {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        
        if (null != context) {
            if(LocationCommonUntil.INSTANCE.getGpsState(context)){
                LocationCommonUntil.INSTANCE.toggleGps(context); // 关闭gps
            }
        }
    }

    /**
     * 初次开启定位服务
     */
    @Override public void startLocationFirstTime() {
        // Starts the client without setting a callback or request, so the fix goes to whatever
        // mResultCurrentLocation and startLocationRequest hold; with no callback yet,
        // onReceiveLocation treats even an invalid fix as a success.
        if (mLocClient != null) {
            mLocClient.start();
        }
    }

    @Override public void startLocation(Activity activity, ResultCurrentLocation mResultCurrentLocation) {
        // Uses the same default request as the field initialiser.
        startLocation(activity, mResultCurrentLocation, new StartLocationRequest(true, true));
    }

    /**
     * 开始定位
     */
    @Override public void startLocation(Activity activity, ResultCurrentLocation mResultCurrentLocation,
                                        StartLocationRequest startLocationRequest) {

        // Stored first, whatever happens below; a null request skips the GPS check here and saving
        // in onReceiveLocation.
        this.startLocationRequest = startLocationRequest;

        // 需要校验Gps 开启状态
        if (null != startLocationRequest && startLocationRequest.isNeedCheckGps()) {
            boolean state = LocationCommonUntil.INSTANCE.isOpenGpsWlan(activity);
            if (!state) {
                // When GPS or WLAN location is off, the caller gets a failure with code
                // ERR_LOCATION_SERVICE and the tip dialog is shown; no location request is made.
                if (mResultCurrentLocation != null) {
                    LocationFailModel locationFailModel = new LocationFailModel(LocationFailModel.ERR_LOCATION_SERVICE);
                    locationFailModel.setErrorMsg("尚未打开定位权限");
                    mResultCurrentLocation.onLocationFail(locationFailModel);
                }
                showTipsOpenGpsDialog(activity);
                return;
            }

            // The callback is taken only after the check passes; on the failure path above, the
            // previous callback stays in place.
            this.mResultCurrentLocation = mResultCurrentLocation;
            try {
                if (mLocClient != null) {
                    // onReceiveLocation stops the client on every fix, so start() runs again on
                    // each call here.
                    mLocClient.requestLocation();
                    mLocClient.start();
                }
            } catch (Exception e) {
                // If either call throws, the client is asked for a location when it is already
                // running, or started when it is not.
                e.printStackTrace();
                if (mLocClient.isStarted()) {
                    mLocClient.requestLocation();
                } else {
                    mLocClient.start();
                }
            }
        } else {
            // Same start sequence as above, without the GPS and WLAN check.
            this.mResultCurrentLocation = mResultCurrentLocation;
            try {
                // 需要开启关闭的
                if (mLocClient != null) {
                    mLocClient.requestLocation();
                    mLocClient.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mLocClient.isStarted()) {
                    mLocClient.requestLocation();
                } else {
                    mLocClient.start();
                }
            }
        }
    }

    /**
     * 打开设置定位gps
     *
     * @param activity 当前调用对象
     */
    @Override public void showTipsOpenGpsDialog(final Activity activity) {
        // Without a click listener the buttons only set dialogCase_ and dismiss.
        showTipsOpenGpsDialog(activity, null);
    }

    /**
     * 打开设置定位gps
     *
     * @param activity 当前调用对象
     */
    @Override public void showTipsOpenGpsDialog(final Activity activity, final OnGpsDialogClick mOnGpsDialogClick) {

        // The dialog is built and shown when none is held; a dismissed one is let go, so the next
        // call builds it again for the calling activity.
        if (null == dialog || !dialog.isShowing()) {
            // 对话框只在首次创建时显示
            if (null == dialog) {
                // The dialog parameter of onClick hides the field, so dismiss() acts on the
                // clicked dialog.
                dialog = XDialog.buildDialog(activity, R.layout.location_setting,
                                             new XDialog.OnClickListener() {

                                                 @Override
                                                 public void onClick(Dialog dialog, View v) {
                                                     int i = v.getId();
                                                     if (i == R.id.tv_cancel) {
                                                         if (mOnGpsDialogClick != null) {
                                                             mOnGpsDialogClick.onCancel();
                                                         }
                                                         // Cancel marks the dismissal so onDismiss does not
                                                         // open settings.
                                                         dialogCase_ = -1;
                                                         dialog.dismiss();
                                                     }
                                                     if (i == R.id.tv_ok) {
                                                         if (mOnGpsDialogClick != null) {
                                                             mOnGpsDialogClick.onConfirm();
                                                         }
                                                         // OK puts the flag back to 0 so onDismiss opens
                                                         // settings, even after an earlier Cancel.
                                                         dialogCase_ = 0;
                                                         dialog.dismiss();
                                                     }
                                                 }
                                             });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LocationFunctionImpl.this.dialog = null;
                        if (dialogCase_ == 0) {
                            // Started for a result with LOCATION_REQUEST_START_LOCATION, so the
                            // activity can tell this return apart in onActivityResult.
                            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                                            ConstantsLocation.LOCATION_REQUEST_START_LOCATION);

                        }

                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 绑定地图
     */
    @Override
    public void setMapView(MapView mMapView) {
        // A null map unbinds it: isUseMap becomes false and onReceiveLocation stops drawing,
        // though the old mBaiduMap reference is kept.
        this.mMapView = mMapView;
        isUseMap = null != mMapView;
        if (isUseMap) {
            mBaiduMap = mMapView.getMap();
            if (null != mMapView && null != mBaiduMap) {
                // Turns on the my-location layer that setMyLocationData in onReceiveLocation
                // fills, and disables the overlooking and rotation gestures.
                mBaiduMap.setMyLocationEnabled(true);
                mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
                mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
                mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {
                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {
                        // Fires while the map moves; the centre becomes the current position,
                        // stored as Baidu coordinates and as a converted WGS84 copy, so dragging
                        // the map changes the coordinates the callback holds.
                        LatLng ll = mapStatus.target;
                        mLocationImplCallBack.setBaiDuLa(ll.latitude);
                        mLocationImplCallBack.setBaiDuLo(ll.longitude);
                        JZLocationConverter.LatLng wgs84 = JZLocationConverter.bd09ToWgs84(new JZLocationConverter.LatLng(ll.latitude,
                                ll.longitude));

                        mLocationImplCallBack.setWgsLa(wgs84.getLatitude());
                        mLocationImplCallBack.setWgsLo(wgs84.getLongitude());


                        // mlocation is only updated here, never created, so before the first fix
                        // panning changes only the callback values.
                        if (mlocation != null) {
                            mlocation.setLatitude(ll.latitude);
                            mlocation.setLongitude(ll.longitude);
                        }

                        zoom = mapStatus.zoom;
                    }
                });
            }
        }
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // The client is stopped on every fix, so a later fix needs startLocation or
        // startLocationFirstTime to start it again.
        if (mLocClient != null) {
            mLocClient.stop();
        }

        if (null != location) {
            mlocation = location;
            if (null != mlocation) {
                String address = mlocation.getAddrStr();
                String province = location.getProvince();
                String city = location.getCity();
                String district = location.getDistrict();
                // 没有回调时即使坐标无效也按成功处理
                if ((mlocation.getLatitude() != ERROR_BAI_DU_COORDINATES &&
                        mlocation.getLongitude() != ERROR_BAI_DU_COORDINATES) || mResultCurrentLocation == null) {
                    // Success path: both coordinates differ from ERROR_BAI_DU_COORDINATES, or no
                    // callback is waiting. The Baidu values go into the callback first, and the
                    // map data below reads them back from there.
                    mLocationImplCallBack.setBaiDuLa(mlocation.getLatitude());
                    mLocationImplCallBack.setBaiDuLo(mlocation.getLongitude());

                    Log.e(this.getClass().getSimpleName() + ":301", "定位成功:" + mlocation.getLatitude() + "|"
                            + mlocation.getLongitude() + "|address=" + address);

                    // This WGS84 result is what the caller receives and what is saved.
                    JZLocationConverter.LatLng wgs84 = JZLocationConverter.bd09ToWgs84(new JZLocationConverter.LatLng(mlocation.getLatitude(),
                            mlocation.getLongitude()));

                    // Saving and the callback's WGS84 fields happen only when the request asks to
                    // save; otherwise getWgsLa and getWgsLo keep older values. Each coordinate is
                    // saved only when positive, so a longitude of -0.12 keeps the previously
                    // stored longitude while the latitude is replaced.
                    if (startLocationRequest != null && startLocationRequest.isSaveLocation()) {
                        if (wgs84.getLatitude() > 0) {
                            mLocationImplCallBack.saveToLocalCoordinates(ConstantsLocation.LATITUDE_LOCATION_KEY,
                                    "" + wgs84.getLatitude());
                        }
                        if (wgs84.getLongitude() > 0) {
                            mLocationImplCallBack.saveToLocalCoordinates(ConstantsLocation.LONGITUDE_LOCATION_KEY,
                                    "" + wgs84.getLongitude());
                        }

                        mLocationImplCallBack.setWgsLa(wgs84.getLatitude());
                        mLocationImplCallBack.setWgsLo(wgs84.getLongitude());

                        Log.e(this.getClass().getSimpleName() + ":227", "定位成功:" + wgs84.getLatitude()
                                + "|" + wgs84.getLongitude() + "|address=" + address);
                    }

                    // The caller gets the WGS84 latitude and longitude as strings, plus the raw
                    // BDLocation with its Baidu coordinates and address.
                    if (mResultCurrentLocation != null) {
                        LocationSuccessModel locationSuccessModel = new LocationSuccessModel("" + wgs84.getLatitude(),
                                "" + wgs84.getLongitude());
                        locationSuccessModel.setBdLocation(location);
                        mResultCurrentLocation.onLocationSucess(locationSuccessModel);
                    }

                    // 视图显示定位
                    if (isUseMap && mBaiduMap != null) {
                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(location.getRadius())
                                        // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(100).latitude(mLocationImplCallBack.getBaiDuLa())
                                .longitude(mLocationImplCallBack.getBaiDuLo()).build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);
                        // The marker above uses the fix radius as accuracy; the camera then
                        // animates to the same point at zoom, which stays MAP_ZOOM until the user
                        // zooms.
                        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());


                        MapStatus mMapStatus = new MapStatus.Builder()
                                .target(ll)
                                .zoom(zoom)
                                .build();
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        mBaiduMap.animateMapStatus(mMapStatusUpdate);

                    }
                } else {
                    // Reached only when a callback is set and a coordinate equals
                    // ERROR_BAI_DU_COORDINATES, so mResultCurrentLocation is non-null here;
                    // nothing is saved and the map is not moved.
                    LocationFailModel locationFailModel = new LocationFailModel(LocationFailModel.ERR_OTHERS);
                    locationFailModel.setErrorMsg("百度定位失败");
                    mResultCurrentLocation.onLocationFail(locationFailModel);
                }

            }
        }
    }


}
