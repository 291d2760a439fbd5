package com.calrezo.commonframework;

import android.app.Application;
import android.content.Intent;

import com.calrezo.commonframework.common.base.YSConfig;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.externalimplementation.CommonControlCenterFactory;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.common.http.ErrorCodeHandler;
import com.calrezo.commonframework.common.http.HeaderBuilder;
import com.calrezo.commonframework.common.http.UrlBuilder;
import com.calrezo.commonframework.common.http.filter.HeaderStateFilter;
import com.calrezo.commonframework.common.http.interceptor.LoginRequestInterceptor;
import com.calrezo.commonframework.common.router.ComponentsManageService;
import com.calrezo.commonframework.common.router.ComponentsSellerManageCenter;
import com.calrezo.commonframework.common.router.SellerSubRouter;
import com.calrezo.commonframework.common.utils.CrashReportUtil;
import com.calrezo.commonframework.push.EaIntentService;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.NetWorkChangerUtil;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.control.NetWorkApiBuilder;
import com.cyvirel.baseframework.network.api.control.NetWorkApiChecker;
import com.cyvirel.baseframework.network.api.control.NetWorkApiStrategy;
import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;
import com.cyvirel.baseframework.uploadlog.common.UploadLogManager;
import com.cyvirel.offline.WebResCache;
import com.cyvirel.offline.weboffline.constants.CacheConfig;
import com.cyvirel.webcloud.router.SellerComForwardBuilder;
import com.igexin.sdk.PushManager;

import java.io.InputStream;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

import zenvitor.com.xlianlibrary.XLManager.XLAPi;
import zenvitor.com.xlianlibrary.XLManager.XLKeys;

/**
 * The app's start: reads the settings (assets/settings.properties), points the hosts at them and
 * sets going the parts that nothing else starts. The launcher, WebActivity, opens the start URL.
 */
public class SellerApplication extends Application {

    /**
     * Name of the asset file read at start; it lives under assets/.
     */
    public static final String SETTINGS_FILE = "settings.properties";

    /**
     * Shared and static. loadSettings fills it once in onCreate, so every read before that finds
     * no keys.
     */
    private static final Properties settings = new Properties();

    /**
     * The page the launcher opens.
     */
    public static String getStartUrl() {
        // Null when the settings file has no start.url key.
        return settings.getProperty("start.url");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the parts started below can reach the application through it.
        AppInstanceUtils.INSTANCE = this;
        registerActivityLifecycleCallbacks(ActivityManager.INSTANCE);
        // the update dialogs' exit (ExitEvent) finishes the activities
        EventBus.getDefault().register(ActivityManager.INSTANCE);
        // Must run before any settings read below. A missing or unreadable file throws and stops
        // the start.
        loadSettings();

        // local info: context, environment and the hosts the environment keeps
        LocalInfoControlCenter.INSTANCES.init(this);
        // Defaults to 9 when "env" is absent. Surrounding spaces are trimmed, but a value that is
        // not a number throws NumberFormatException.
        LocalInfoControlCenter.INSTANCES.setEnv(Integer.parseInt(settings.getProperty("env", "9").trim()));
        // An absent key leaves that host null.
        Constants.HOST_HTTP = settings.getProperty("host.http");
        Constants.HOST_HTTPS = settings.getProperty("host.https");
        Constants.HOST_UPLOAD = settings.getProperty("host.upload");
        Constants.HOST_WAP = settings.getProperty("host.wap");
        Constants.HOST_DOWNLOAD = settings.getProperty("host.download");
        // "yunshang" defaults to true. Any value other than "true" (case ignored) gives false.
        YSConfig.install().setAppNo(settings.getProperty("app.no"))
                .setYunShang(Boolean.parseBoolean(settings.getProperty("yunshang", "true")));

        // network API: URLs on the hosts above, the default headers, the login check on requests
        // and the header-state check on responses
        NetWorkApiUntil.instance.getNetWorkApi().init(new NetWorkApiStrategy(Constants.Components.SELLER_SUB_ROUTER_NAME,
                new NetWorkApiBuilder(new UrlBuilder(), new HeaderBuilder(this)),
                new NetWorkApiChecker(new RequestInterceptor[]{new LoginRequestInterceptor(this)},
                        new ResponseFilter[]{new HeaderStateFilter(this, new ErrorCodeHandler())})));

        // push-message and page forwarding: the seller forwarder, which pageHandler and push use
        CommonControlCenterFactory.createControlCenter().pushMsgForwardBuilder(new SellerComForwardBuilder());

        // router: the seller sub-router, filled from the manifest by the scanning service
        ComponentsSellerManageCenter.INSTANCE.setSubRouter(new SellerSubRouter(Constants.Components.SELLER_SUB_ROUTER_NAME));
        // Started after setSubRouter, because the service fills the sub-router set on the line
        // above.
        startService(new Intent(this, ComponentsManageService.class));

        // crash report (started only for env 0 and 2) with the device and user details
        CrashReportUtil.INSTANCES.initialization(this);
        // initialization runs before onCreate. Per the note above, only env 0 and 2 actually
        // report.
        CrashReportUtil.INSTANCES.onCreate(this);

        // connectivity watcher: posts the network state on the EventBus
        NetWorkChangerUtil.install().registerReceiver(this);

        // upload-log manager: events go to the API host through its bound service, or wait in its
        // database
        UploadLogManager.with(this).sqliteOpenHelper().baseUrl(Constants.HOST_HTTP)
                .appName(getString(R.string.app_name)).start();

        // offline web cache: its platform, the environment, its folder (empty: external storage)
        // and the server its newest-package check asks
        WebResCache.startWebOffLineRes(new CacheConfig(settings.getProperty("offline.platform"),
                LocalInfoControlCenter.INSTANCES.getEnv(), settings.getProperty("offline.cache.path"),
                settings.getProperty("host.webcache")));

        // push: the Getui SDK with the intent service that binds the client id and shows messages
        PushManager.getInstance().initialize(this);
        // The intent service is registered after initialize, on the same PushManager instance.
        PushManager.getInstance().registerPushIntentService(this, EaIntentService.class);

        // XL wallet cashier page, for the wallet's test and production environments
        XLAPi.getInstance().setCashierUrl(XLKeys.ENV_TEST, settings.getProperty("xl.cashier.test"));
        // An absent key passes null as that environment's cashier URL.
        XLAPi.getInstance().setCashierUrl(XLKeys.ENV_PROD, settings.getProperty("xl.cashier.prod"));
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(ActivityManager.INSTANCE);
        // ends the upload-log service and closes its database, so that a new start may set it up
        UploadLogManager.getInstance().terminate();
        // Our parts are torn down before the platform's own onTerminate.
        super.onTerminate();
    }

    private void loadSettings() {
        // try-with-resources closes the stream on every path. Any failure, not only a missing
        // file, becomes the IllegalStateException.
        try (InputStream in = getAssets().open(SETTINGS_FILE)) {
            settings.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("missing assets/" + SETTINGS_FILE, e);
        }
    }
}
