/*
 * Answers the page's location calls from the bridge: handle parses the JSON message, and both
 * openLocation and getLocation end in getLocation. getLocation reads coordinates from
 * LocationUtils and returns them synchronously in a JSCallbackBean. openLocation falls through, so
 * it runs first and the same location answer follows. Any other apiName gets no answer.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.utils.location.LocationUtils;
import com.cyvirel.baseframework.jsbridge.bean.JSCallbackBean;
import com.cyvirel.baseframework.jsbridge.bean.LocationBean;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;

public class LocationHandler extends DefaultHandler {
    /**
     * 处理定位事件对应的hander名称
     */
    public static final String HANDLER_NAME = "locationHandler";

    private static final String OPEN_LOCATION = "openLocation";
    private static final String GET_LOCATION = "getLocation";

    /**
     * Context handed to LocationUtils on each lookup.
     */
    private Activity mActivity;

    public LocationHandler(Activity activity) {
        mActivity = activity;
    }


    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        JSONObject jsonObject = JSON.parseObject(data);
        String apiName = jsonObject.getString("apiName");
        JSONObject paramsObj = jsonObject.getJSONObject("params");
        if (apiName != null) {
            switch (apiName) {
                // There is no break here, so control continues into GET_LOCATION and one reply is
                // sent for openLocation too.
                case OPEN_LOCATION:
                    openLocation(paramsObj, callBackFunction);
                    //继续执行获取位置并回调
                case GET_LOCATION:
                    getLocation(paramsObj, callBackFunction);
                    break;

                default:
                    break;
            }
        }
    }




    private void openLocation(JSONObject paramsObj, CallBackFunction callBackFunction) {
    }

    /**
     * 获取地址位置
     * @param paramsObj
     * @param callBackFunction
     */
    private void getLocation(JSONObject paramsObj, CallBackFunction callBackFunction) {
        // getCoordinate yields longitude at index 0 and latitude at index 1, as strings; it is
        // queried once for each field.
        String longitude = LocationUtils.INSTANCE.getCoordinate(mActivity)[0];
        String latitude = LocationUtils.INSTANCE.getCoordinate(mActivity)[1];
        // State stays 0 with msg "ok"; there is no failure branch, so whatever getCoordinate
        // returns is passed on.
        JSCallbackBean<LocationBean> callbackBean = new JSCallbackBean<>();
        LocationBean locationBean = new LocationBean();
        locationBean.latitude = latitude;
        locationBean.longitude = longitude;
        //速度，精度，暂不处理
        locationBean.speed = "";
        locationBean.accuracy = "";
        callbackBean.data = locationBean;
        callBackFunction.onCallBack(JSON.toJSONString(callbackBean));
    }
}
