/*
 * Singleton facade over one IPushSdk, fixed to GTPushSdkImpl, that forwards each SDK call and
 * keeps the server told which push client id belongs to the logged-in user. bindPush records the
 * id in the static CID before posting it with status bind; a rejection or network failure clears
 * CID so the same id can be sent again. Each outcome goes to the single registered
 * IBindOrUnBindCallBack.
 */
package com.calrezo.commonframework.push.untils;

import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.network.api.http.HttpConnection;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.interfaces.HttpConnectionCallBack;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.cyvirel.baseframework.network.api.model.action.CheckerAction;
import com.cyvirel.baseframework.network.api.model.action.InterceptAction;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.interceptor.LoginRequestInterceptor;
import com.calrezo.commonframework.push.pushInterface.IBindOrUnBindCallBack;
import com.calrezo.commonframework.push.pushInterface.IPushSdk;
import com.calrezo.commonframework.push.pushSdkImpl.GTPushSdkImpl;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushUtils {

    /**
     * Index 0 ("1") is the Getui code and index 1 ("2") the JPush code; both SDK implementations
     * take their type from here.
     */
    public static final String[] PLATFORMTYPE = new String[]{"1", "2"};//默认1，极光推送2

    public static final String CLIENT_ID = "clientid";

    public static final String PUSH_CATEGORY = "YWD_V1";

    public static final String TASK_ID = "taskid";
    public static final String MESSAGE_ID = "messageid";
    public static final String PAY_LOAD = "payload";
    /**
     * Sent as the feedback action id when GTPushSdkImpl acknowledges a passthrough message.
     */
    public static final int ACTION_ID = 90001;

    /**
     * Last client id handed to the server for binding; it is cleared to "" when the request fails
     * or is rejected, which lets bindPush resend the same id later.
     */
    public static String CID;

    public static final String BIND_ACTION = "1";
    public static final String UNBIND_ACTION = "2";

    private static PushUtils intance;

    /**
     * Created lazily on first call; the lock is taken only while intance is still null.
     */
    public static PushUtils getIntance() {
        if (intance == null) {
            synchronized (PushUtils.class) {
                if (intance == null) {
                    intance = new PushUtils();
                }
            }
        }
        return intance;
    }

//    #############################以下开始public方法##############################################

    public IBindOrUnBindCallBack mIBindOrUnBindCallBack;

    /**
     * Only one callback is held, so registering replaces the previous one; with none registered,
     * bind results are dropped.
     */
    public void registerIBindOrUnBindCallBack(IBindOrUnBindCallBack mIBindOrUnBindCallBack) {
        this.mIBindOrUnBindCallBack = mIBindOrUnBindCallBack;
    }

    /**
     * Every forwarding method below delegates to this instance.
     */
    private IPushSdk pushSdk = new GTPushSdkImpl();

    public IPushSdk getPushSdkIntance() {
        return pushSdk;
    }


    public String getPushType() {
        return pushSdk.getPushType();
    }

    public String getRegistrationId(Context context) {
        return pushSdk.getRegistrationId(context);
    }

    /**
     * 注册事件
     *
     * @param context
     */
    public void registerPush(Context context) {
        pushSdk.registerPush(context);
    }

    /**
     * 解注册事件
     *
     * @param context
     */
    public void unregisterPush(Context context) {
        pushSdk.unregisterPush(context);
    }

    public void subscribe(Context context, String[] topices, String category) {
        pushSdk.subscribe(context, topices, category);
    }

    public void unsubscribe(Context context, String[] topices, String category) {
        pushSdk.unsubscribe(context, topices, category);
    }

    public boolean setAlias(Context context, String alias, String category) {
        return pushSdk.setAlias(context, alias, category);
    }

    public boolean unsetAlias(Context context, String alias, String category) {
        return pushSdk.unsetAlias(context, alias, category);
    }

    public void setAcceptTime(Context context, int starHour, int starMinu, int endHour, int endMinu, String category) {
        pushSdk.setAcceptTime(context, starHour, starMinu, endHour, endMinu, category);
    }

    public void pausePush(Context context, String category) {
        pushSdk.pausePush(context, category);
    }

    public void resumePush(Context context, String category) {
        pushSdk.resumePush(context, category);
    }

    /**
     * Binds the push SDK's current client id again; the request is skipped when that id is already
     * recorded in CID.
     */
    public void getClientId() {//用于重新上传cid
        bindPush(getRegistrationId(LocalInfoControlCenter.INSTANCES.getContext()));
    }

    public void bindPush(String clientid) {
        // Comparison ignores case: with CID "abc", bindPush("ABC") sends nothing, while
        // bindPush("xyz") stores "xyz" first, so a repeat call while that request is pending is
        // also skipped.
        if (TextUtils.isEmpty(CID) || !CID.equalsIgnoreCase(clientid)) {
            CID = clientid;//先保存CID
            bindOrUNBind(CID, BIND_ACTION);
            Logger.e("CID~~~" + CID);
        }
    }

    /**
     * 绑定或者解绑操作
     *
     * @param cid
     * @param type
     */
    public void bindOrUNBind(final String cid, final String type) {
        // An empty id reports failure at once without a network call, and CID is left as it is.
        if (TextUtils.isEmpty(cid)) {
            onAction(false, type);
            return;
        }
        // 8001 serves as both request code and tag for this mapping request.
        HttpRequestModel httpRequestModel = new HttpRequestModel(8001);
        httpRequestModel.setRequestTag(8001);
        Map<String, String> params = new HashMap<>();
        params.put("platformtype", "1"); //1：个推  2:极光
        params.put("clientid", cid);
        // status carries the type argument: BIND_ACTION "1" adds the mapping, UNBIND_ACTION "2"
        // removes it.
        params.put("status", type);            //状态 1：添加  2：删除
        HttpConnection connection = new HttpConnection(new HttpConnectionCallBack() {

            @Override
            public void onSuccess(int requestCode, JSONObject obj, HeaderModel headerModel, HttpRequestModel mHttpRequestModel) {
                boolean success = true;
                // A non-zero header state is a rejection: it reports failure and clears CID so the
                // bind is retried later.
                if (headerModel.getState() != 0) {
                    success = false;
                    CID = "";//清空cid
                }
                onAction(success, type);
            }

            @Override
            public void onFailure(VolleyError error, HttpRequestModel mHttpRequestModel) {
                // Any network failure clears CID just as a server rejection does.
                boolean success = false;
                CID = "";//清空cid
                onAction(success, type);
            }
        }, httpRequestModel);
        InterceptAction mInterceptAction = new InterceptAction();
        mInterceptAction.setPassInterceptors(new RequestInterceptor[]{new LoginRequestInterceptor()});
        connection.request(8001, Request.Method.POST, "/portal/mymsg/updatemsgusermapping.do", params,
                new CheckerAction(mInterceptAction));
    }

    /**
     * Routes the result to the matching callback method by type; a type other than "1" or "2" is
     * ignored, and a null type makes the String switch throw NullPointerException.
     */
    private void onAction(boolean success, String type) {
        switch (type) {
            case BIND_ACTION:
                if (mIBindOrUnBindCallBack != null) {
                    mIBindOrUnBindCallBack.bindCallBack(success);
                }
                break;
            case UNBIND_ACTION:
                if (mIBindOrUnBindCallBack != null) {
                    mIBindOrUnBindCallBack.unBindCallBack(success);
                }
                break;
        }
    }
}
