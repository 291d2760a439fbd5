/*
 * Carries per-request data: a tag, optional extra data as a single object or a string-keyed map, a
 * retry policy and an ignoreHost flag. Every constructor chains to the four-argument one. The
 * shorter ones supply a fresh ApiRetryPolicy when no policy is given and leave any extras they
 * don't take as null.
 */
package com.cyvirel.baseframework.network.api.http;

import com.cyvirel.baseframework.network.api.impl.ApiRetryPolicy;

import java.util.Map;

/**
 * 传递数据包装类
 */

public class HttpRequestModel {
    /**
     * 请求的tag
     */
    private Object requestTag;
    /**
     * 携带的额外数据
     */
    private Object extrasData;
    /**
     * 重试策略
     */
    private ApiRetryPolicy retryPolicy;

    /**
     * 忽略 Host 名称
     */
    private boolean ignoreHost;

    /**
     * 携带的额外的数据 适用于多个数据的携带
     */
    private Map<String, Object> extrasDataMap;

    public boolean isIgnoreHost() {
        return ignoreHost;
    }

    /**
     * No constructor sets this flag, so it stays false until this setter is called.
     */
    public void setIgnoreHost(boolean ignoreHost) {
        this.ignoreHost = ignoreHost;
    }

    /**
     * Stores each argument as given, so a null retryPolicy passed here or through the retry-taking
     * overloads is kept as null and not replaced by a default.
     */
    public HttpRequestModel(Object requestTag, Object extrasData, ApiRetryPolicy retryPolicy, Map<String, Object> extrasDataMap) {
        this.requestTag = requestTag;
        this.retryPolicy = retryPolicy;
        this.extrasData = extrasData;
        this.extrasDataMap = extrasDataMap;
    }

    public HttpRequestModel(Object requestTag, Object extrasData, ApiRetryPolicy retryPolicy) {
        this(requestTag, extrasData, retryPolicy, null);
    }

    /**
     * Java chooses between this and the Object overload by static type. A HashMap declared as Map
     * lands in extrasDataMap, but the same map held in an Object variable lands in extrasData and
     * leaves extrasDataMap null.
     */
    public HttpRequestModel(Object requestTag, Map<String, Object> extrasDataMap) {
        this(requestTag, null, new ApiRetryPolicy(), extrasDataMap);
    }

    public HttpRequestModel(Object requestTag, Object extrasData) {
        this(requestTag, extrasData, new ApiRetryPolicy(), null);
    }

    public HttpRequestModel(Object requestTag, ApiRetryPolicy retryPolicy) {
        this(requestTag, null, retryPolicy, null);
    }

    public HttpRequestModel(Object requestTag) {
        this(requestTag, null, new ApiRetryPolicy(), null);
    }

    public Object getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(Object requestTag) {
        this.requestTag = requestTag;
    }

    public Object getExtrasData() {
        return extrasData;
    }

    public void setExtrasData(Object extrasData) {
        this.extrasData = extrasData;
    }

    public ApiRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(ApiRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public Map<String, Object> getExtrasDataMap() {
        return extrasDataMap;
    }

    public void setExtrasDataMap(Map<String, Object> extrasDataMap) {
        this.extrasDataMap = extrasDataMap;
    }

    /**
     * Prints only the tag and the single extra object; retry policy, ignoreHost and the extras map
     * are left out.
     */
    @Override
    public String toString() {
        return "HttpRequestModel{" +
                ", requestTag=" + requestTag +
                ", extrasData=" + extrasData +
                '}';
    }
}
