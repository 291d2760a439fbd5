/*
 * Supplies the network client settings for the web cache API: one shared instance, the base URL,
 * the response class and the API interface type. getBaseUrl reads BridgeResourceCaches whenever it
 * is called, so a host or Evn stored later, for example by startWebCahceService, applies to later
 * calls.
 */
package com.cyvirel.offline.weboffline.net;

import android.text.TextUtils;

import com.ea.net.creator.AbstractRetrofitCreator;
import com.ea.net.response.IResponse;
import com.cyvirel.offline.weboffline.utils.BridgeResourceCaches;

/**
 * Eagerly created single instance; the base URL is chosen per call: the configured host when one
 * is set, else by the stored environment.
 */
public class WebRetrofitSingleton extends AbstractRetrofitCreator<WebApiInterface> {
    private static final WebRetrofitSingleton ourInstance = new WebRetrofitSingleton();

    public static WebRetrofitSingleton getInstance() {

        return ourInstance;
    }

    @Override
    public String getBaseUrl(boolean debug) {
        // A non-empty configured host wins over the Evn switch, and the debug flag is never
        // consulted. Evn 1 and every value other than 2 give the same test URL.
        if (!TextUtils.isEmpty(BridgeResourceCaches.INSTANCES.getHost())) {
            return BridgeResourceCaches.INSTANCES.getHost();
        }
        switch (BridgeResourceCaches.INSTANCES.getEvn()) {
            case 1:
                return "https://test.webcache.example";
            case 2:
                return "https://h5.webcache.example";
            default:
                return "https://test.webcache.example";
        }
    }

    @Override
    public Class<? extends IResponse> getResponseCls() {
        return WebResponse.class;
    }

    @Override
    public Class<WebApiInterface> getApiInterface() {
        return WebApiInterface.class;
    }
}
