/*
 * Maps a response header's state code to a reaction in the UI. Most recognized codes mark the
 * response as filtered and choose a page strategy, either CurrentPageStrategy or
 * LoginPageStrategy, whose dos method then receives the header message, or a default text when
 * that is empty. One code instead shows a confirmation dialog that routes to the store-level web
 * page and returns the message directly. The strategy and the filter flag are instance fields
 * reset at the start of every call.
 */
package com.calrezo.commonframework.common.http;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentJumping;
import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.http.dialog.ErrorDialog;
import com.calrezo.commonframework.common.http.filter.interfaces.CurrentPageStrategy;
import com.calrezo.commonframework.common.http.filter.interfaces.IErrorCodeHandler;
import com.calrezo.commonframework.common.http.filter.interfaces.LoginPageStrategy;
import com.calrezo.commonframework.common.http.filter.interfaces.PageStrategy;
import com.calrezo.commonframework.common.http.filter.interfaces.UiShowErrorCode;
import com.calrezo.commonframework.common.http.model.event.SpeechStopEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class ErrorCodeHandler implements IErrorCodeHandler {
    /**
     * Chosen anew on each onHandle call; defaults to CurrentPageStrategy.
     */
    private PageStrategy mPageStrategy;
    private boolean isFiltered = false;

    @Override
    public String onHandle(HeaderModel headerModel, final Context context, UiShowErrorCode mUiShowErrorCode) {
        // Resets both fields so a filtered code from an earlier call does not carry over.
        mPageStrategy = new CurrentPageStrategy();
        isFiltered = false;
        String errorMsg = "";
        if (headerModel != null) {
            Logger.d("ErrorCodeHandler state = %s", String.valueOf(headerModel.getState()));
            // Unknown codes leave isFiltered false, so errorMsg stays empty and the strategy is
            // never run.
            switch (headerModel.getState()) {
                // Filtered, but the strategy stays on the current page.
                case 3325265:
                    isFiltered = true;
                    mPageStrategy = new CurrentPageStrategy();
                    break;
                // 弹窗提示，确认后跳转到店铺等级页面
                case 3335265: {
                    // Captured once and used both to host the dialog and as the starting point of
                    // the later jump.
                    final Activity ac = ActivityManager.INSTANCE.getCurrentActivity();
                    ErrorDialog errorDialog = new ErrorDialog(ac, headerModel.getMsg());
                    errorDialog.setConfirmListener(new ErrorDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // On confirm, opens WebActivity under the seller sub-router with a URL
                            // built from the WAP host, which is looked up when the button is
                            // pressed, not when the dialog is shown.
                            String subRouterName = Constants.Components.SELLER_SUB_ROUTER_NAME;
                            String clientName = WebActivity.class.getName();
                            Bundle bd = new Bundle();

                            IUrlBuilder iUrlBuilder = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
                            // Goes through the active network API's URL builder; when that is a
                            // CloudUrlBuilder, the value comes from hostMap.
                            String host = iUrlBuilder.getTargetHost(ApiConstants.HOST_WAP_KEY);
                            bd.putString("url", host + "/m-store/assets/pages/store-level.html");

                            PageRouterRequest mPageRouterRequest = new PageRouterRequest(subRouterName, clientName, bd);
                            RootComponentJumping.INSTANCES.onJump(ac, mPageRouterRequest);
                        }
                    });
                    errorDialog.show();
                    // Returns early, so this case skips the strategy step below and hands back the
                    // header message or the default text.
                    errorMsg = !TextUtils.isEmpty(headerModel.getMsg()) ? headerModel.getMsg() : com.calrezo.commonframework.common.http.Constants.ErrorCodeHandler.DEFAULT_MESSAGE;
                    return errorMsg;
                }
                case 3720105:
                    isFiltered = true;
                    // This code and the three after 3720114 choose LoginPageStrategy and nothing
                    // else; 3720114 also posts an event first.
                    mPageStrategy = new LoginPageStrategy();
                    break;
                // 跳转登录前停止语音播报
                case 3720114:
                    isFiltered = true;
                    // Posted on the default EventBus before the strategy runs below.
                    EventBus.getDefault().post(new SpeechStopEvent());
                    mPageStrategy = new LoginPageStrategy();
                    break;
                case 3720116:
                    isFiltered = true;
                    mPageStrategy = new LoginPageStrategy();
                    break;
                case 3729201:
                    isFiltered = true;
                    mPageStrategy = new LoginPageStrategy();
                    break;
                case 6829201:
                    isFiltered = true;
                    mPageStrategy = new LoginPageStrategy();
                    break;
                default:
                    break;
            }

            // Only filtered codes get a message; for example, 3720105 with an empty msg gives
            // DEFAULT_MESSAGE, and with msg "x" gives "x".
            if (isFiltered) {
                if (!TextUtils.isEmpty(headerModel.getMsg())) {
                    errorMsg = headerModel.getMsg();
                } else {
                    errorMsg = com.calrezo.commonframework.common.http.Constants.ErrorCodeHandler.DEFAULT_MESSAGE;
                }
            }
            // Prefers the tracked current activity as the context for the strategy and falls back
            // to the caller's context when none is tracked.
            Activity ac = ActivityManager.INSTANCE.getCurrentActivity();
            if (ac != null) {
                // The strategy runs only when a UI handler is supplied and a message exists, so
                // unfiltered codes never reach it.
                if (mUiShowErrorCode != null && !TextUtils.isEmpty(errorMsg))
                    mPageStrategy.dos(ac, errorMsg, mUiShowErrorCode);
            } else {
                if (mUiShowErrorCode != null && !TextUtils.isEmpty(errorMsg))
                    mPageStrategy.dos(context, errorMsg, mUiShowErrorCode);
            }
            // Every non-null header except the dialog code ends here with null, even after a
            // message has been passed to the strategy.
            return null;
        }
        // Reached only when the header is null, and returns the empty string.
        return errorMsg;
    }
}
