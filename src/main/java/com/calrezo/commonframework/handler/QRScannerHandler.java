/*
 * Lets the web page start a QR scan and receive its result. For api name "scanCode", handle keeps
 * the callback and routes to a capture activity through RootComponentJumping with a needResult
 * flag. The scan result arrives later as a String event on EventBus, which onEvent wraps in a
 * JSCallbackBean and sends to that callback. The constructor registers with EventBus, so
 * unRegister has to be called when the handler is discarded to stop it receiving events.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.jsbridge.bean.JSCallbackBean;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentJumping;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.model.ScannerHandlerParams;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 扫码处理Handler
 */
public class QRScannerHandler implements BridgeHandler {
    public static final String HANDLER_NAME = "scannerHandler";
    private final String SCAN_CODE = "scanCode";
    private BridgeHandlerParam bridgeHandlerParam;
    private Activity activity;
    private CallBackFunction callBackFunction;


    public QRScannerHandler(BridgeHandlerParam bridgeHandlerParam, Activity activity) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        this.activity = activity;
        //注册当前的handler
        EventBus.getDefault().register(this);

    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // Kept for onEvent; a later handle call replaces it, so the result goes to the latest
        // caller.
        callBackFunction = function;
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        bridgeHandlerParserModel.getParamsObj();
        if (TextUtils.equals(bridgeHandlerParserModel.getApiName(), SCAN_CODE)) {
            ScannerHandlerParams scannerHandlerParams = bridgeHandlerParserModel.convertParamsObj(ScannerHandlerParams.class);
            String target = "com.cyvirel.webcloud.zxing.activity.CaptureActivity";
            Bundle bundle = new Bundle();
            // The flag is passed as its string form through concatenation, since the bundle entry
            // is a String.
            bundle.putString("needResult", scannerHandlerParams.getNeedResult() + "");
            PageRouterRequest.Builder builder = new PageRouterRequest.Builder();
            PageRouterRequest req = builder.alias(target).requestCode(-1).paramBundle(bundle).build();
            req.setScheme(Constants.Components.SELLER_SUB_ROUTER_NAME);
            RootComponentJumping.INSTANCES.onJump(activity, req);
        }

    }

    /***
     * 反注册当前的handler
     */
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    //接收扫码结果事件
    @Subscribe
    public void onEvent(String data) {
        // Being a String subscriber, this receives every String posted on the default EventBus; an
        // empty or null string yields state -1 with no data, anything else yields state 0 with
        // data {"resultStr": data}.
        JSCallbackBean jsCallbackBean = new JSCallbackBean();
        JSONObject object = new JSONObject();
        if (TextUtils.isEmpty(data)) {
            jsCallbackBean.state = -1;
        } else {
            object.put("resultStr", data);
            jsCallbackBean.data = object;
            jsCallbackBean.state = 0;
          
        }

        // This relies on handle having run first, since callBackFunction is set only there.
        callBackFunction.onCallBack(JSON.toJSONString(jsCallbackBean));
    }
}
