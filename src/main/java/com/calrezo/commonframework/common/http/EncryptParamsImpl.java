package com.calrezo.commonframework.common.http;

import android.content.Context;

import com.cyvirel.baseframework.common.encryption.IEncryptParams;
import com.cyvirel.baseframework.common.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters for the CMT header: the MD5 of the parameters sorted by name
 * ("k1=v1&k2=v2") followed by "&TM=" and the timestamp sent in the TM header.
 */
public class EncryptParamsImpl implements IEncryptParams {

    private String timestamp;

    @Override
    public String encrypt(Context context, Map<String, String> params) {
        // Kept so that getTimestamp returns the same value that was signed. Each encrypt call
        // replaces it.
        timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder text = new StringBuilder();
        if (params != null) {
            // A TreeMap sorts by key. For example, {b=2, a=1} at time 1700 signs
            // "a=1&b=2&TM=1700". A null key throws; a null value appends "null".
            for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        // With null or empty params, only "TM=<timestamp>" is signed.
        text.append("TM=").append(timestamp);
        return StringUtils.MD5(text.toString());
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }
}
