/*
 * Test helper that wires the app's network stack to a local MockWebServer and pumps the main
 * looper while waiting for asynchronous replies. setUp has to run before any request. It installs
 * the application instance and the local info, points every host constant at the server, and then
 * initializes the shared API with the given interceptors and filters. await then lets callbacks
 * posted to the main looper run until the caller's condition holds.
 */
package com.cyvirel.baseframework.network;

import android.app.Application;

import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.common.http.HeaderBuilder;
import com.calrezo.commonframework.common.http.UrlBuilder;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.control.NetWorkApiBuilder;
import com.cyvirel.baseframework.network.api.control.NetWorkApiChecker;
import com.cyvirel.baseframework.network.api.control.NetWorkApiStrategy;
import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Sets the network API up as the app does, with the hosts on a local MockWebServer. */
public final class NetTestSupport {

    public static Application setUp(MockWebServer server, RequestInterceptor[] interceptors, ResponseFilter[] filters) {
        Application app = RuntimeEnvironment.getApplication();
        AppInstanceUtils.INSTANCE = app;
        LocalInfoControlCenter.INSTANCES.init(app);
        LocalInfoControlCenter.INSTANCES.setEnv(99);
        String host = server.url("/").toString().replaceAll("/$", "");
        Constants.HOST_HTTP = host;
        Constants.HOST_HTTPS = host;
        Constants.HOST_UPLOAD = host + "/upload/file/multiUpload";
        Constants.HOST_WAP = host;
        Constants.HOST_DOWNLOAD = host + "/app.html";
        // init runs on every setUp, giving the shared instance this test's interceptors and
        // filters; null arrays are passed through unchanged.
        NetWorkApiUntil.instance.getNetWorkApi().init(new NetWorkApiStrategy("seller",
                new NetWorkApiBuilder(new UrlBuilder(), new HeaderBuilder(app)),
                new NetWorkApiChecker(interceptors, filters)));
        return app;
    }

    /** Runs the main looper until done holds (replies are delivered there), 10 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because idling the looper below does not move the real
        // clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks due within the next 20 ms on the main looper, then sleeps so that
            // network threads can make progress. Both steps are needed, because the work runs on
            // other threads while delivery happens on main.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
