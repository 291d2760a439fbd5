/*
 * Maps Volley error types to fixed user-facing messages. getErrorMsg returns the text, and
 * showError shows it directly as a toast. Both use the same chain and order of type checks.
 */
package com.cyvirel.baseframework.common.utils;

import android.content.Context;

import com.cyvirel.baseframework.common.view.MyToast;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorUtil {


    public static String getErrorMsg(VolleyError error) {
        String errorMsg = null;
        if (error != null) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // first to get its own message.
            if (error instanceof NoConnectionError) { // 连接错误
                errorMsg = "网络又开小差了...请重试";
            } else if (error instanceof TimeoutError) { // 连接超时
                errorMsg = "服务器太忙,请等待...";
            } else if (error instanceof AuthFailureError) { // 登录验证失败
                errorMsg = "HTTP验证错误,请重试";
            } else if (error instanceof NetworkError) {// 网络连接错误
                errorMsg = "网络通信错误，请重试";
            } else if (error instanceof ParseError) { // 数据解析错误
                errorMsg = "解析错误...请重试";
            } else if (error instanceof ServerError) {// 服务器错误
                // Any other VolleyError type, or a null error, leaves the result null.
                errorMsg = "服务器走神了...请重试";
            }
        }
        return errorMsg;
    }

    public static void showError(Context c,VolleyError error) {
        // Does nothing for a null error or context, and shows no toast for an unlisted error type.
        if (error != null&&c!=null) {
            if (error instanceof NoConnectionError) { // 连接错误
                MyToast.show(c,"网络又开小差了...请重试");
            } else if (error instanceof TimeoutError) { // 连接超时
                MyToast.show(c,"服务器太忙,请等待...");
            } else if (error instanceof AuthFailureError) { // 登录验证失败
                MyToast.show(c,"HTTP验证错误,请重试");
            } else if (error instanceof NetworkError) {// 网络连接错误
                MyToast.show(c,"网络通信错误，请重试");
            } else if (error instanceof ParseError) { // 数据解析错误
                MyToast.show(c,"解析错误...请重试");
            } else if (error instanceof ServerError) {// 服务器错误
                MyToast.show(c,"服务器走神了...请重试");
            }
        }
    }
}
