/*
 * Bridges payment requests from the web page to the EAPay library and reports the outcome back
 * through the page's callback. handle parses the request and, for api name "pay", picks a channel
 * from the pay key: "12" sends the prepay id to wxPay, "5" builds an Order for xlPay, and "1"
 * passes the message, signature and encrypted value to soltadorPay. EAPay later calls
 * onPaySuccess, onPayError or onPayCancel on this object; these write into the shared jsonObject
 * and answer through the stored callBackFunction.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.epay.EAPay;
import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.configuration.YunShangNativePayDataProvider;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.model.PayHandlerParam;
import com.calrezo.commonframework.handler.model.PayParamInfoEntity;
import com.calrezo.commonframework.handler.model.PayTypeEntity;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;
import com.orhanobut.logger.Logger;

import zenvitor.com.xlianlibrary.model.Order;

public class PayHandler implements BridgeHandler, IPayCallback {
    private EAPay pay;//支付工具类
    public static final String HANDLER_NAME = "payHandler";
    private BridgeHandlerParam bridgeHandlerParam;
    private Activity activity;
    private CallBackFunction callBackFunction;
    /**
     * The result object of the latest request; each request starts a new one, so nothing of an
     * earlier reply stays in the next.
     */
    private JSONObject jsonObject = new JSONObject();
    public static final String PAY_DIALOG = "pay";

    public PayHandler(BridgeHandlerParam bridgeHandlerParam, Activity activity) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        this.activity = activity;
        switch (LocalInfoControlCenter.INSTANCES.getEnv()){
            case 2:
            case 3:
                pay = new EAPay(activity, false, this, new YunShangNativePayDataProvider());
                break;
            default:
                break;
        }
        // Passing this as the IPayCallback is what routes payment results back into onPaySuccess,
        // onPayError and onPayCancel.
        pay = new EAPay(activity, false, this, new YunShangNativePayDataProvider());
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // The callback is kept in a field because the payment result arrives later through the
        // IPayCallback methods; a newer request replaces it.
        callBackFunction = function;
        jsonObject = new JSONObject();
        BridgeHandlerParserModel bridgeHandlerParserModel =  BridgeHandlerParser.convert(data);
        String apiName = bridgeHandlerParserModel.getApiName();
        JSONObject paramsObj = bridgeHandlerParserModel.getParamsObj();
        PayHandlerParam payHandlerParam = JsonUtils.parseJson(String.valueOf(paramsObj), PayHandlerParam.class);
        PayParamInfoEntity payParamInfoEntity = payHandlerParam.getPayParams();
        PayTypeEntity payType = payHandlerParam.getPayType();
        // Only the "pay" api with a payType is served; any other api name, a missing payType or a
        // pay key other than "12", "5" or "1" leaves the callback uncalled.
        if (TextUtils.equals(apiName, PAY_DIALOG) && payType !=null) {
            String payKey = payType.getPayKey();
            if (TextUtils.equals(payKey, "12")) {
                requestWXPay(payParamInfoEntity.getPrepayId());
            }else if (TextUtils.equals(payKey, "5")) {
                requestXLPay(payParamInfoEntity);
            }else if (TextUtils.equals(payKey, "1")){
                jumpOrderPayOnlineActivity(payParamInfoEntity);
            }
        }
    }

    private void jumpOrderPayOnlineActivity(PayParamInfoEntity data) {
        pay.soltadorPay().pay(data.getMessage(), data.getSignature(), data.getItrusHexEncry());
    }

    private void requestWXPay(String prepayId) {
        pay.wxPay().pay(prepayId);
    }

    private void requestXLPay(PayParamInfoEntity data){
        Order order = new Order();
        order.setAccessToken(data.getToken());
        // The prepay id also serves as the trade id for this channel.
        order.setTradeId(data.getPrepayId());
        order.setMerNo(data.getMerchant_number());
        order.setUserName(data.getMobileNo());
        order.setPackageName(Platform.getPackageName(activity));
        // Env values 2 and 3 select environment "00", logged as the live wallet; every other value
        // selects "01", logged as the test wallet.
        switch (LocalInfoControlCenter.INSTANCES.getEnv()){
            case 2:
            case 3:
                order.setEnvironment("00");
                Logger.d("钱包现网环境");
                break;
            default:
                Logger.d("钱包测试环境");
                order.setEnvironment("01");
                break;
        }
        pay.xlPay().pay(order);

    }

    //成功回调
    private void paySuccess(CallBackFunction callBackFunction) {
        // Success sets state "0"; error and cancel replies set only msg and carry no state key.
        jsonObject.put("state", "0");
        callBackFunction.onCallBack(String.valueOf(jsonObject));
    }

    @Override
    public void onPaySuccess(int payType, Object o) {
        paySuccess(callBackFunction);
    }

    @Override
    public void onPayError(int errorCode, String errorMsg) {
        // The error text is shown to the user as a toast and also returned to the page under msg.
        Toast.makeText(activity,errorMsg,Toast.LENGTH_SHORT).show();
        jsonObject.put("msg",errorMsg);
        callBackFunction.onCallBack(String.valueOf(jsonObject));
    }

    @Override
    public void onPayCancel(int payType) {
        // Cancel returns the fixed message 支付取消 rather than a text from the payment library.
        jsonObject.put("msg","支付取消");
        callBackFunction.onCallBack(String.valueOf(jsonObject));
    }

}
