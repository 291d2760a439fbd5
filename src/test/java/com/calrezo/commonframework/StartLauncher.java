/*
 * A single Robolectric test that prints a startup report instead of asserting. It resolves the
 * launcher activity from the package manager, runs it through its lifecycle and drains the main
 * looper. It then reads the toolbar title and the bridge web view's last URL, headers and
 * registered handler names. Those names come from private fields read by reflection, so renaming
 * the fields breaks the report.
 */
package com.calrezo.commonframework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.cyvirel.baseframework.jsbridge.view.BridgeWebView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command (README, "Start"): launches the app under Robolectric as a device would (the
 * manifest's Application, then the launcher activity on the start URL from the settings) and
 * prints what the screen holds. Run with: mvn -B test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity the manifest marks as launcher; if none
        // is declared it returns null and the next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the class by name lets the report follow whatever the manifest declares;
        // asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and becoming visible. Idling
        // the main looper afterwards runs work the activity posted before the views are read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The web view is reached as the refresh layout's content view, and the cast requires it
        // to be a BridgeWebView.
        BridgeWebView webView = (BridgeWebView) ((RefreshWebLayout) activity.findViewById(R.id.v_refresh_layout)).getContentView();
        ShadowWebView web = shadowOf(webView);
        System.out.println("==== start ====");
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity:    " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        CharSequence title = ((TextView) activity.findViewById(R.id.tb_center_tv)).getText();
        // An empty title is reported in words rather than printed as a blank.
        System.out.println("title:       " + (title.length() == 0 ? "(none yet: the page sends it once loaded)" : title));
        System.out.println("url:         " + web.getLastLoadedUrl());
        System.out.println("headers:     " + web.getLastAdditionalHttpHeaders());
        System.out.println("handlers:    " + handlerNames(webView.getWebViewPresenter()));
        System.out.println("===============");
    }

    /**
     * Reads the presenter's private mIBridgeFunction and then that object's private
     * messageHandlers map; the TreeSet sorts the names so the printed line is stable.
     */
    private static TreeSet<String> handlerNames(WebViewPresenter presenter) throws Exception {
        Object bridge = field(presenter, "mIBridgeFunction");
        return new TreeSet<>(((Map<String, ?>) field(bridge, "messageHandlers")).keySet());
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
