/*
 * Response wrapper for endpoints whose payload is a list. Only the first element of data is
 * exposed as the content, success depends solely on status, and the message is errorMsg, which
 * starts as a generic network-or-server failure text. The string-parsing hooks of IResponse all
 * return null, so the object has to be filled some other way.
 */
package com.calrezo.commonframework.common.http;

import android.text.TextUtils;

import com.ea.net.response.IResponse;

import java.util.ArrayList;

/**
 * Description : List<T>类型接受的泛型
 */

public class ResponseArrayList<T> implements IResponse<T> {
    private ArrayList<T> data;
    public String status;
    public String errorMsg = "网络或服务器异常";
    //未实现解析，返回null
    @Override
    public ResponseArrayList<T> parserObject2String(String data) {
        return null;
    }

    //未实现解析，返回null
    @Override
    public ResponseArrayList<T> parserObject2Integer(String data) {
        return null;
    }

    //未实现解析，返回null
    @Override
    public ResponseArrayList<T> parserObject2Boolean(String data) {
        return null;
    }

    //未实现解析，返回null
    @Override
    public ResponseArrayList<T> parserObject2Double(String data) {
        return null;
    }

    //未实现解析，返回null
    @Override
    public ResponseArrayList<T> parserObject2Long(String data) {
        return null;
    }

    //未实现解析，返回null
    @Override
    public ResponseArrayList<T> parserObject(String data) {
        return null;
    }

    /*   解析内容为list的数据
     * 获取泛型数据，返回列表中的第一个元素
     */
    @Override
    public T getContent() {
        // An empty or null list yields null, as there is no first element.
        return (data == null || data.size() == 0) ? null : data.get(0);
    }
    /**
     * @return 返回消息信息
     */
    @Override
    public String getMessage() {
        return errorMsg;
    }

    /**
     * @return 错误码，此处固定返回0
     */
    @Override
    public int getCode() {
        // The code carries no information; callers must use isSuccess instead.
        return 0;
    }

    /**
     * @return 判断是否请求成功，status为"0"时成功
     */
    @Override
    public boolean isSuccess() {
        // TextUtils.equals treats a null status as unequal to "0", so an unset status reads as
        // failure.
        return TextUtils.equals(status, "0");
    }

}
