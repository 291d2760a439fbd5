/*
 * Process-wide enum singleton that keeps push-message forward builders keyed by alias. It also
 * passes a JSON parser and a request-resource interceptor on to the JS bridge's
 * BridgeControlCenter. Each setter returns the same instance, so setup calls can be chained.
 */
package com.calrezo.commonframework.common.externalimplementation;

import android.text.TextUtils;

import com.cyvirel.baseframework.jsbridge.interfaces.IJsonParser;
import com.cyvirel.baseframework.jsbridge.untils.BridgeControlCenter;
import com.cyvirel.offline.weboffline.websource.InterceptRequestResource;
import com.calrezo.commonframework.common.externalimplementation.interfaces.IPushMsgForwardBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用模块外部静态资源管理中心
 */

public enum CommonImplControlCenter {
    INSTANCE;
    /**
     * Plain HashMap with no synchronization; registering a builder under an alias that already
     * exists replaces the earlier one.
     */
    private Map<String, IPushMsgForwardBuilder> pushMsgForwardBuilderMap;

    CommonImplControlCenter() {
        pushMsgForwardBuilderMap = new HashMap<>();
    }

    public CommonImplControlCenter setJsBridgeJsonParser(IJsonParser jsonParser) {
        BridgeControlCenter.INSTANCE.setJsonParser(jsonParser);
        return this;
    }

    public CommonImplControlCenter setJsBridgeInterceptRequestResource(InterceptRequestResource mInterceptRequestResource) {
        BridgeControlCenter.INSTANCE.setInterceptRequestResource(mInterceptRequestResource);
        return this;
    }

    public CommonImplControlCenter setPushMsgForwardBuilder(IPushMsgForwardBuilder pushMsgForwardBuilder) {
        // The alias is the map key, so null builders and builders whose alias is null or empty are
        // dropped without notice.
        if (pushMsgForwardBuilder != null && !TextUtils.isEmpty(pushMsgForwardBuilder.getAlias())) {
            pushMsgForwardBuilderMap.put(pushMsgForwardBuilder.getAlias(), pushMsgForwardBuilder);
        }
        return this;
    }

    public Map<String, IPushMsgForwardBuilder> getPushMsgForwardBuilderMap() {
        // Returns the live map rather than a copy, so callers see later registrations and can
        // change its contents.
        return pushMsgForwardBuilderMap;
    }

}
