/*
 * Reply model filled by Gson from the status, msg and data fields; the IResponse getters map these
 * onto content, message, code and success.
 */
package com.cyvirel.offline.weboffline.net;

import android.text.TextUtils;

import com.ea.net.response.IResponse;

/**
 * 资源包及云端接口的返回：{"status":"0","msg":"...","data":{...}}，status 为 "0" 时成功。
 * 解析交给 Gson（各 parserObject 方法返回 null）
 */
public class WebResponse<T> implements IResponse<T> {
    public String status;
    public String msg;
    public T data;

    @Override
    public WebResponse<T> parserObject2String(String data) {
        return null;
    }

    @Override
    public WebResponse<T> parserObject2Integer(String data) {
        return null;
    }

    @Override
    public WebResponse<T> parserObject2Boolean(String data) {
        return null;
    }

    @Override
    public WebResponse<T> parserObject2Double(String data) {
        return null;
    }

    @Override
    public WebResponse<T> parserObject2Long(String data) {
        return null;
    }

    @Override
    public WebResponse<T> parserObject(String data) {
        return null;
    }

    @Override
    public T getContent() {
        return data;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public int getCode() {
        // A status of "0" gives 0, while null or non-numeric text such as "ok" gives -1.
        try {
            return Integer.parseInt(status);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public boolean isSuccess() {
        // Compares the text, not the number: "00" parses to code 0 above but is not a success
        // here, and a null status is never a success.
        return TextUtils.equals(status, "0");
    }
}
