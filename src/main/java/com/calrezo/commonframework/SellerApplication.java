package com.calrezo.commonframework;

import android.app.Application;
import android.content.Intent;

import com.calrezo.commonframework.common.base.YSConfig;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.common.router.ComponentsManageService;
import com.calrezo.commonframework.common.router.ComponentsSellerManageCenter;
import com.calrezo.commonframework.common.router.SellerSubRouter;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's start: reads the settings (assets/settings.properties), points the hosts at them and
 * sets going the parts that nothing else starts. The launcher, WebActivity, opens the start URL.
 */
public class SellerApplication extends Application {

    public static final String SETTINGS_FILE = "settings.properties";

    private static final Properties settings = new Properties();

    /**
     * The page the launcher opens.
     */
    public static String getStartUrl() {
        return settings.getProperty("start.url");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadSettings();

        // local info: context, environment and the hosts the environment keeps
        LocalInfoControlCenter.INSTANCES.init(this);
        LocalInfoControlCenter.INSTANCES.setEnv(Integer.parseInt(settings.getProperty("env", "9").trim()));
        Constants.HOST_HTTP = settings.getProperty("host.http");
        Constants.HOST_HTTPS = settings.getProperty("host.https");
        Constants.HOST_UPLOAD = settings.getProperty("host.upload");
        Constants.HOST_WAP = settings.getProperty("host.wap");
        Constants.HOST_DOWNLOAD = settings.getProperty("host.download");
        YSConfig.install().setAppNo(settings.getProperty("app.no"))
                .setYunShang(Boolean.parseBoolean(settings.getProperty("yunshang", "true")));

        // router: the seller sub-router, filled from the manifest by the scanning service
        ComponentsSellerManageCenter.INSTANCE.setSubRouter(new SellerSubRouter(Constants.Components.SELLER_SUB_ROUTER_NAME));
        startService(new Intent(this, ComponentsManageService.class));

        // crash report, upload-log manager, offline web cache, connectivity watcher and push join
        // here as their parts land.
    }

    private void loadSettings() {
        try (InputStream in = getAssets().open(SETTINGS_FILE)) {
            settings.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("missing assets/" + SETTINGS_FILE, e);
        }
    }
}
