/*
 * Embeds WebFragment in a WebActivity and checks how it loads pages and talks to them. embed()
 * passes a URL, a parameter map and ending params as arguments. The loaded URL gains a token, the
 * params and the ending, and the request carries a token header. Page calls are played through the
 * H5 helper, and native messages are read back from the last javascript: URL that was loaded.
 */
package com.cyvirel.webcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.cyvirel.baseframework.common.utils.NetWorkChangerUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    private WebFragment embed(String url) {
        // The activity opens its own shell page; the fragment is then shown over
        // android.R.id.content.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.URL, "http://127.0.0.1:9/shell.html")).setup().get();
        Bundle args = new Bundle();
        args.putString(WebFragment.LOAD_URL, url);
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", "s1");
        args.putSerializable(WebFragment.PARAM_MAP, params);
        args.putString(WebFragment.ENDING_PARAMS, "&from=cloud");
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        fragment.showFragment(activity, android.R.id.content);
        // Runs the posted fragment transaction and the view creation.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void embeddedItLoadsItsUrlWithTokenAndParamsAndServesItsHandlers() throws Exception {
        // Set before embedding so the token appears in both the URL and the header.
        LocalInfoControlCenter.INSTANCES.setToken("tk1");
        WebFragment fragment = embed("http://127.0.0.1:9/cloud/goods.html");
        String loaded = shadowOf(fragment.getWebView()).getLastLoadedUrl();
        // The token comes first after "?", then the params, with the ending params last.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/cloud/goods.html?token=tk1&"));
        assertTrue(loaded, loaded.contains("&shopId=s1&") && loaded.endsWith("&from=cloud"));
        assertEquals("tk1", shadowOf(fragment.getWebView()).getLastAdditionalHttpHeaders().get("token"));
        // an HTTPS page with the bridge loads no plain-HTTP parts
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, fragment.getWebView().getSettings().getMixedContentMode());

        // A one-message queue that calls uiHandler's toast with callback id cb_1.
        H5.call(fragment.getWebView(), "[{\"handlerName\":\"uiHandler\",\"callbackId\":\"cb_1\","
                + "\"data\":{\"apiName\":\"toast\",\"params\":{\"msgContent\":\"hi\"}}}]");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itsViewRecreatedWithoutDetachLoadsItsUrlAgain() {
        WebFragment fragment = embed("http://127.0.0.1:9/cloud/goods.html");
        // Detach destroys the view and attach makes a new one, so the new WebView must load the
        // URL again.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(fragment.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/cloud/goods.html?"));
    }

    @Test
    public void aNetworkChangeReachesTheH5NetworkStatusHandler() throws Exception {
        WebFragment fragment = embed("http://127.0.0.1:9/cloud/goods.html");
        // Without this, the network message would stay queued rather than be sent.
        H5.pageFinished(fragment.getWebView());
        // one receiver per process: start this run's as a new process would
        Field receiver = NetWorkChangerUtil.class.getDeclaredField("msgReceiver");
        receiver.setAccessible(true);
        // Clears the static receiver field so install() creates a fresh receiver for this run.
        receiver.set(null, null);
        NetWorkChangerUtil.install().registerReceiver(RuntimeEnvironment.getApplication());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Wi-Fi and mobile are both disconnected, so the change reports no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String sent = null;
        // Polls up to 100 times, idling the main looper and then sleeping 20 ms.
        for (int i = 0; i < 100 && sent == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            sent = H5.lastSent(fragment.getWebView());
        }
        assertNotNull(sent);
        assertTrue(sent, sent.contains("networkStatusHandler"));
        // The message is escaped JSON inside the javascript: URL; removing the backslashes lets
        // plain substrings match.
        sent = sent.replace("\\", "");
        assertTrue(sent, sent.contains("\"apiName\":\"onNetworkStatusChange\""));
        // isConnected and networkType arrive as strings.
        assertTrue(sent, sent.contains("\"isConnected\":\"0\",\"networkType\":\"6\""));
    }
}
