/*
 * Base RxJava subscriber that turns any request failure into an integer code plus message and
 * reacts to it. Known exception types map to fixed negative local codes, server errors keep their
 * own code, and unknown errors are also reported to Bugly. onError(int, String) shows a fixed
 * toast, handles header errors or logs out for specific server codes. It then uses the third
 * character of the code to show the message again as a toast or dialog. Subclasses override that
 * method and must call super.
 */
package com.calrezo.commonframework.net.rx;

import android.net.ParseException;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.MalformedJsonException;

import com.ea.net.exception.EmptyException;
import com.ea.net.exception.ServerException;
import com.ea.net.response.IResponse;
import com.ea.net.utils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.calrezo.commonframework.common.base.PutFullError;
import com.calrezo.commonframework.common.base.frame.ISellerCommonView;
import com.calrezo.commonframework.common.http.model.event.SpeechStopEvent;
import com.calrezo.commonframework.login.LoginCenter;
import com.calrezo.commonframework.net.exception.NoConnectionException;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.subscribers.DefaultSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class SellerDefaultSubscriber<T> extends DefaultSubscriber<T> {
    protected ISellerCommonView mvpCommonView;
    /**
     * 通信异常
     */
    public static final int ERROR_NETWORK = -10004;
    /**
     * json解析失败
     */
    public static final int ERROR_PARSE = -10002;
    /**
     * 服务器繁忙
     */
    public static final int ERROR_SERVER = -10003;
    /**
     * IResponse is null
     */
    public static final int ERROR_IRESPONSE_NULL = -10001;

    /**
     * throwable is null
     */
    public static final int ERROR_THROWABLE_NULL = -10000;

    /**
     * 未知错误
     */
    public static final int ERROR_UNKOWN = -10005;

    /**
     * Every toast or dialog below is guarded by a null check on this view.
     */
    public SellerDefaultSubscriber(@NonNull ISellerCommonView mvpCommonView) {
        this.mvpCommonView = mvpCommonView;
    }

    @Override
    public void onError(@io.reactivex.annotations.NonNull Throwable t) {
        // A null throwable gets its own code and an empty message.
        if (t == null) {
            onError(ERROR_THROWABLE_NULL, "");
        } else if (t instanceof ServerException) {
            ServerException e = (ServerException) t;
            LogUtils.e(e.getMessage());
            IResponse response = e.getResponse();
            // The server's own code and message are forwarded unchanged, so they reach the switch
            // and the digit check below.
            onError(response.getCode(), response.getMessage());
        } else if (t instanceof EmptyException) {//IResponse 为空
            EmptyException e = (EmptyException) t;
            LogUtils.e(e.getMessage());
            onError(ERROR_IRESPONSE_NULL, e.getMessage());
        } else if (t instanceof HttpException
                || t instanceof SocketTimeoutException
                || t instanceof NoConnectionException
                || t instanceof ConnectException) {//通信失败
            // HTTP error statuses are treated like connectivity failures, and the message is left
            // empty.
            onError(ERROR_NETWORK, "");
        } else if (t.toString().startsWith("junit.framework")) {//单元测试，使其暴露bug
            // JUnit failures are rethrown so a test fails instead of the error being turned into a
            // toast; this check must stay before the parse branch.
            throw new RuntimeException(t);
        } else if(t instanceof MalformedJsonException
                || t instanceof JSONException
                || t instanceof ParseException
                || t instanceof JsonSyntaxException
                || t instanceof UnsupportedOperationException){//解析异常
            onError(ERROR_PARSE, "");
        }else {
            // Anything unmatched becomes the unknown code with the throwable's message and is also
            // posted to the crash reporter.
            onError(ERROR_UNKOWN, t.getMessage());

            /**********Bugly异常上报**********/
            CrashReport.postCatchedException(t);
        }
    }

    /**
     * 错误的分发,大部分用户只用复写默认实现即可
     */
    @CallSuper
    public void onError(int errorType, String desc) {
        // Codes not listed here do nothing in the switch and are handled only by showErrorMsg.
        switch (errorType) {
            case ERROR_NETWORK:
                if(mvpCommonView != null){
                    mvpCommonView.showToast("网络连接失败，请检查您的网络");
                }
                break;
            case ERROR_PARSE:
                if(mvpCommonView != null){
                    mvpCommonView.showToast("数据解析失败");
                }
                break;
            case ERROR_SERVER:
                if(mvpCommonView != null){
                    mvpCommonView.showToast("服务器繁忙，请稍后再试");
                }
                break;
            case ERROR_IRESPONSE_NULL:
                if(mvpCommonView != null){
                    mvpCommonView.showToast("服务器繁忙,请稍后重试");
                }

                break;
            case ERROR_UNKOWN:{
                if(mvpCommonView != null){
                    mvpCommonView.showToast("当前请求人数过多，请稍后再试");
                }
                LogUtils.e(desc);
                break;
            }
            // The message is passed to PutFullError for header-model handling.
            case 3335265: {
                new PutFullError().handleHeaderModel(desc);
                break;
            }
            // Each of these four server codes posts a speech stop event and then requests logout.
            case 3720105:
            case 3720114:
            case 3720116:
            case 3729201:
                // 停止语音并退出登录
                EventBus.getDefault().post(new SpeechStopEvent());
                LoginCenter.getInstance().requestLogout();
                break;
        }
        // Runs for every code after the switch, so one error may produce two messages. For
        // example, 3720105 logs out and then, with '2' at index 2, also toasts its message.
        showErrorMsg(errorType, desc);

    }

    @Override
    public void onComplete() {

    }

    /**
     * 将header依据不同的消息头，针对不同救信息进行提示
     */
    private void showErrorMsg(int errCode, String errorMsg) {
        if(mvpCommonView != null) {
            // Index 2 of the decimal string decides the display: "3335265" gives '3', a dialog.
            // Local codes such as "-10004" give '0', which shows nothing.
            String headerState = getHeaderStateIndex(errCode,2);
            switch (headerState) {
                case "2": {
                    mvpCommonView.showToast(errorMsg);
                    break;
                }
                case "3": {
                    mvpCommonView.showDialog(errorMsg);
                    break;
                }
            }
        }
    }

    /**
     * 获取对应的头部错误信息
     */
    private String getHeaderStateIndex(Integer target, int targetIndex){
        // "-1" is returned when the code's string has three characters or fewer. For example, 5
        // gives "5", so nothing extra is shown.
        String result = "-1";
        try {
            String temp = target.toString();
            if(temp!=null && temp.length() > targetIndex) {
                Character digit = temp.charAt(targetIndex);
                result = digit.toString();
            }
        }catch (Exception e){
            result = "-1";
            e.printStackTrace();
        }
        return result;
    }

}
