/*
 * Serves the page's app-info bridge calls by dispatching on the parsed apiName: "upgrade" starts a
 * cloud update check whose messages come back through updateInfo as toasts, "login_result" stores
 * a non-empty token in shared preferences and in LocalInfoControlCenter, and "getUserInfo" answers
 * the page with a JSON snapshot of token, app name, version, phone and optional extra fields. The
 * token written by login_result under the "token" key is the same one getUserInfo later reads
 * back. The optional IGetUseInfoStrategy, when given, supplies the extra fields at the moment of
 * each getUserInfo call.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.jsbridge.bean.JSCallbackBean;
import com.cyvirel.baseframework.jsbridge.handler.DefaultHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.updateManager.cloudUpdate.CloudUpdateManager;
import com.calrezo.commonframework.handler.interfaces.IGetUseInfoStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.model.CouldUseInfo;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

public class AppInfoHandler extends DefaultHandler implements CloudUpdateManager.IUpdateCallBack {
    public static final String HANDLER_NAME = "appinfoHandler";
    private static final String UP_GRADE = "upgrade";
    private static final String LOGIN_RESULT = "login_result";
    private static final String GET_USER_INFO = "getUserInfo";
    /**
     * Used as the Context for shared preferences and to look up this app's package info.
     */
    private Activity mActivity;
    /**
     * Stays null with the one-argument constructor, in which case getUserInfo sends only the base
     * fields.
     */
    private IGetUseInfoStrategy callBack;

    public AppInfoHandler(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public AppInfoHandler(Activity mActivity, IGetUseInfoStrategy callBack) {
        this.mActivity = mActivity;
        this.callBack = callBack;
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // A null or unknown apiName falls through without any reply to the page; of the three
        // cases only getUserInfo uses the callback function.
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        String apiName = bridgeHandlerParserModel.getApiName();
        JSONObject jsonObject = bridgeHandlerParserModel.getParamsObj();
        if (apiName != null) {
            switch (apiName) {
                case UP_GRADE:
                    // The handler is registered as the update callback on a new manager before the
                    // static check is started, so messages from the check can reach updateInfo.
                    new CloudUpdateManager().setUpdateCallBack(this);
                    CloudUpdateManager.checkUpdate();
                    break;
                case LOGIN_RESULT:
                    String token;
                    // An empty or missing token leaves the stored token untouched rather than
                    // clearing it.
                    if (!TextUtils.isEmpty(token = jsonObject.getString("token"))) {
                        SharePreferenceUtils.setValue(mActivity, "token", token);
                        LocalInfoControlCenter.INSTANCES.setToken(token);
                    }
                    break;
                case GET_USER_INFO:
                    getUserInfo(jsonObject, function);
                    break;
            }
        }
    }


    /**
     * Builds the reply as a JSCallbackBean whose data is the assembled object, serializes it with
     * fastjson and sends it once through the callback.
     */
    private void getUserInfo(JSONObject jsonObject, CallBackFunction callBackFunction) {
        JSCallbackBean bean = new JSCallbackBean();
        JSONObject mObject = new JSONObject();
        String token = SharePreferenceUtils.getString(mActivity, "token");
        mObject.put("token", token);
        // The app name is read from the default headers of the shared network API builder, so the
        // page sees the same value configured as a default network header.
        String appname = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getHeaderBuilder().getDefaultHeaders().get("appname");
        mObject.put("appname", appname);
        PackageManager pm = mActivity.getPackageManager();
        // Starts empty so a failed package lookup still produces a version entry; String.valueOf
        // turns a null versionName into the text "null".
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mObject.put("version", String.valueOf(versionName));
        String phone = SharePreferenceUtils.getString(mActivity, "login_phone");
        mObject.put("phone", phone);
        if (callBack != null) {
            CouldUseInfo mCouldUseInfo = callBack.upDateUseInfo();
            // Each extra field is copied only when non-empty, so absent values are left out of the
            // JSON instead of being sent as empty strings; the getSuorce value is written under
            // the key "source".
            if (mCouldUseInfo != null) {
                if (!TextUtils.isEmpty(mCouldUseInfo.getIsAuthroized())) {
                    mObject.put("isAuthroized", mCouldUseInfo.getIsAuthroized());
                }

                if (!TextUtils.isEmpty(mCouldUseInfo.getAreaId())) {
                    mObject.put("areaId", mCouldUseInfo.getAreaId());
                }

                if (!TextUtils.isEmpty(mCouldUseInfo.getBuyerSelDeptId())) {
                    mObject.put("buyerSelDeptId", mCouldUseInfo.getBuyerSelDeptId());
                }

                if (!TextUtils.isEmpty(mCouldUseInfo.getBuyerSelNtCno())) {
                    mObject.put("buyerSelNtCno", mCouldUseInfo.getBuyerSelNtCno());
                }

                if (!TextUtils.isEmpty(mCouldUseInfo.getAreaName())) {
                    mObject.put("areaName", mCouldUseInfo.getAreaName());
                }

                if (!TextUtils.isEmpty(mCouldUseInfo.getSdkVersion())) {
                    mObject.put("sdkVersion", mCouldUseInfo.getSdkVersion());
                }

                if (!TextUtils.isEmpty(mCouldUseInfo.getSuorce())) {
                    mObject.put("source", mCouldUseInfo.getSuorce());
                }

            }
        }
        bean.data = mObject;
        callBackFunction.onCallBack(JSON.toJSONString(bean));
    }

    @Override
    public void updateInfo(String message) {
        // Receives messages from the update check started by "upgrade" and shows them with the
        // application-wide context rather than mActivity.
        MyToast.show(AppInstanceUtils.INSTANCE, message);
    }

}
