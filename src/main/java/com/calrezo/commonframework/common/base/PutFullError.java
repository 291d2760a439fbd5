/*
 * Shows an error dialog with a server message on the current activity and, once confirmed, routes
 * to a web page built from the WAP host. The route is a PageRouterRequest for WebActivity carrying
 * the page address in its bundle under "url".
 */
package com.calrezo.commonframework.common.base;

import android.app.Activity;
import android.os.Bundle;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentJumping;
import com.calrezo.commonframework.common.http.dialog.ErrorDialog;

/**
 * 处理后台返回的错误弹窗
 */
public class PutFullError {
    //公共的弹窗，确认后跳转到店铺等级页面
    public void handleHeaderModel(final String msg) {
        // Uses whichever activity ActivityManager reports as current, not one supplied by the
        // caller.
        final Activity activity = ActivityManager.INSTANCE.getCurrentActivity();
        ErrorDialog dialog = new ErrorDialog(activity, msg);
        dialog.setConfirmListener(new ErrorDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

                String schema = "EASA";

                String alias = WebActivity.class.getName();

                Bundle bundle = new Bundle();

                IUrlBuilder iUrlBuilder = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
                // The host is looked up at confirm time, so it reflects the network configuration
                // then, not when the dialog opened.
                String url = iUrlBuilder.getTargetHost(ApiConstants.HOST_WAP_KEY);
                String path = "/m-store/assets/pages/store-level.html";
                // The path is concatenated to the host directly, with no separator check.
                url = url + path;
                bundle.putString("url", url);
                PageRouterRequest mPageRouterRequest = new PageRouterRequest(schema, alias, bundle);
                // Jumps from the same activity captured when the dialog was built.
                RootComponentJumping.INSTANCES.onJump(activity, mPageRouterRequest);
            }
        });
        dialog.show();
    }
}
