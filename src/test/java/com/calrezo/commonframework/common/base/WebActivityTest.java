/*
 * Robolectric tests of the WebActivity bridge page, driven through H5Page. Each test opens the
 * activity, simulates the page's load and queued messages, and asserts on the URL and headers
 * loaded, the messages the app sends back, the toolbar, back navigation and finishing. The last
 * test hosts a BaseCommonFragment subclass to check the toolbar divider binding.
 */
package com.calrezo.commonframework.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.SellerApplication;
import com.calrezo.commonframework.common.base.model.Native2H5MsgModel;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseViewModel;
import com.calrezo.commonframework.common.router.ComponentsManageService;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String PAGE = "http://127.0.0.1:8080/index.html";

    /**
     * Each test starts signed in as T1, which the launch test expects in the URL and header and
     * the bridge test expects in the getUserInfo reply.
     */
    @Before
    public void signIn() {
        LocalInfoControlCenter.INSTANCES.setToken("T1");
    }

    /**
     * Builds a one-message page queue; e.g. message("h", "cb_1", "{}") gives
     * [{"handlerName":"h","callbackId":"cb_1","data":{}}]. A null callbackId drops that key, and
     * data is inserted raw, so it must already be valid JSON.
     */
    private static String message(String handler, String callbackId, String data) {
        return "[{\"handlerName\":\"" + handler + "\"," + (callbackId == null ? "" : "\"callbackId\":\"" + callbackId + "\",")
                + "\"data\":" + data + "}]";
    }

    @Test
    public void launcherOpensTheStartUrlWithTokenEnvAppnameAndPageParams() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SellerApplication);
        // Starting the application also starts ComponentsManageService, read here as the first
        // started service.
        assertEquals(ComponentsManageService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent carries no URL extra, so the loaded address must come from the
        // application's start URL.
        H5Page page = new H5Page(launch);
        Uri url = Uri.parse(page.web().getLastLoadedUrl());
        // Expects the token as the first query parameter, followed by the others, with env and
        // appname among them.
        assertTrue(url.toString().startsWith(SellerApplication.getStartUrl() + "?token=T1&"));
        assertEquals("test", url.getQueryParameter("env"));
        assertEquals("EAYWD_SELLER_ANDROID_1.0", url.getQueryParameter("appname"));
        // The same token is also sent as an HTTP header, and it is the only header.
        assertEquals(Collections.singletonMap("token", "T1"), page.web().getLastAdditionalHttpHeaders());
        // the bridge page loads no plain-HTTP parts into an HTTPS page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());

        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", "7");
        // Entries of the PARAM_MAP extra become query parameters of the loaded URL.
        page = new H5Page(new Intent().putExtra(WebActivity.URL, PAGE).putExtra(WebActivity.PARAM_MAP, params));
        assertEquals("7", Uri.parse(page.web().getLastLoadedUrl()).getQueryParameter("shopId"));

        // An empty URL is rejected with a toast, and the activity finishes without its refresh
        // layout ever being found.
        page = H5Page.open("");
        assertEquals("无效地址", ShadowToast.getTextOfLatestToast());
        assertTrue(page.activity.isFinishing());
        assertNull(page.webView);
    }

    @Test
    public void pageMessagesReachTheirHandlerAndRepliesGoBackUnderTheCallbackId() throws Exception {
        H5Page page = H5Page.open(PAGE);
        page.send(message("appinfoHandler", "cb_1", "{\"apiName\":\"getUserInfo\",\"params\":{}}"));
        assertNull("replies wait for the page to load", page.lastMessage());

        // Reporting the load releases the held reply, keyed to the request's callbackId and
        // carrying the token in its data.
        page.loaded();
        JSONObject reply = page.lastMessage();
        assertEquals("cb_1", reply.getString("responseId"));
        assertTrue(reply.getString("responseData").contains("\"token\":\"T1\""));

        // The fetch script from send stays the last load unless the app answers, so null here
        // shows that an unknown handler got no reply.
        page.send(message("noSuchHandler", "cb_2", "{}"));
        assertNull(page.lastMessage());
    }

    @Test
    public void nativeEventsAndPullToRefreshAndLoadMoreSendToThePage() throws Exception {
        H5Page page = H5Page.open(PAGE).loaded();
        // An app-side Native2H5MsgModel posted on the default EventBus reaches the page as a
        // refreshHandler message.
        EventBus.getDefault().post(new Native2H5MsgModel());
        assertEquals("refreshHandler", page.lastMessage().getString("handlerName"));

        // A drag as long as the layout is tall counts as a pull, and under the default refresh
        // type it also sends refreshHandler.
        pull(page, page.layout.getHeight());
        assertEquals("refreshHandler", page.lastMessage().getString("handlerName"));

        // After the page sets refreshType 3, a pull sends refreshLoadingHandler with state "1" and
        // a callbackId that the page must answer.
        page.send(message("controlRefreshHandler", null,
                "{\"apiName\":\"setRefreshType\",\"params\":{\"refreshType\":3,\"isShowToast\":1}}"));
        pull(page, page.layout.getHeight());
        JSONObject refresh = page.lastMessage();
        assertEquals("refreshLoadingHandler", refresh.getString("handlerName"));
        assertTrue(refresh.getString("data").contains("\"state\":\"1\""));
        // The page answers under that callbackId; idling the looper for a second lets work the app
        // posted with a delay run before the next gesture.
        page.send("[{\"responseId\":\"" + refresh.getString("callbackId") + "\",\"responseData\":\"{}\"}]");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Reaching the bottom requests more with state "2".
        page.layout.onScrollToBottom();
        JSONObject more = page.lastMessage();
        assertEquals("refreshLoadingHandler", more.getString("handlerName"));
        assertTrue(more.getString("data").contains("\"state\":\"2\""));
        // responseData is a JSON string inside JSON, hence the escaped quotes; isLastPage 1 makes
        // the next bottom scroll show the last-page toast.
        page.send("[{\"responseId\":\"" + more.getString("callbackId")
                + "\",\"responseData\":\"{\\\"state\\\":0,\\\"data\\\":{\\\"isLastPage\\\":1}}\"}]");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.layout.onScrollToBottom();
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fakes one drag at x=50: down at y=10, a move to 40, a move to 10+distance, then up there,
     * with 10 ms between events; e.g. distance 800 ends at y=810. Idling afterwards runs what the
     * gesture posted.
     */
    private static void pull(H5Page page, int distance) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 40, 10 + distance};
        page.layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        page.layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, ys[1], 0));
        page.layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, ys[2], 0));
        page.layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, ys[2], 0));
        H5Page.idle();
    }

    @Test
    public void toolbarStacksTitlesAndRunsThePageHandlersOfItsItems() throws Exception {
        H5Page page = H5Page.open(PAGE).loaded();
        View close = page.activity.findViewById(R.id.tv_close);
        // Pushes two history entries, each titled as it is added, then a finished load. The
        // toolbar should show the newest title, and the close button should be visible while two
        // entries are stacked.
        page.web().pushEntryToHistory(PAGE);
        page.web().getWebChromeClient().onReceivedTitle(page.webView, "首页");
        page.web().pushEntryToHistory(PAGE + "#detail");
        page.web().getWebChromeClient().onReceivedTitle(page.webView, "详情");
        page.web().getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals("详情", page.title());
        assertEquals(View.VISIBLE, close.getVisibility());

        page.send(message("topbarHandler", null, "{\"apiName\":\"right\",\"params\":{\"text\":\"\"}}"));
        assertEquals("a right item leaves the title alone", View.VISIBLE,
                page.activity.findViewById(R.id.tb_center_tv).getVisibility());
        // With a callhandler, clicking the right item sends that handler name to the page.
        page.send(message("topbarHandler", null, "{\"apiName\":\"right\",\"params\":{\"text\":\"保存\",\"callhandler\":\"onSave\"}}"));
        page.activity.findViewById(R.id.tb_right_tv).performClick();
        assertEquals("onSave", page.lastMessage().getString("handlerName"));
        String firstCallbackId = page.lastMessage().getString("callbackId");
        page.activity.findViewById(R.id.tb_right_tv).performClick();
        assertNotEquals("each send its own callback id", firstCallbackId, page.lastMessage().getString("callbackId"));

        // Back goes back once in the web view, restores the first title and hides the close button
        // again.
        page.activity.onBackPressed();
        H5Page.idle();
        assertEquals("首页", page.title());
        assertEquals(1, page.web().getGoBackInvocations());
        assertEquals(View.GONE, close.getVisibility());

        // Once the page sets a left callhandler, back sends it to the page instead of leaving.
        page.send(message("topbarHandler", null, "{\"apiName\":\"left\",\"params\":{\"callhandler\":\"onLeave\"}}"));
        page.activity.onBackPressed();
        assertEquals("onLeave", page.lastMessage().getString("handlerName"));
        assertFalse(page.activity.isFinishing());

        // Close still finishes the activity, whatever the left item does.
        close.performClick();
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void historygoGoesBackInTheBrowserOrLeavesTheNativePage() {
        H5Page page = H5Page.open(PAGE).loaded();
        page.web().pushEntryToHistory(PAGE);
        page.web().getWebChromeClient().onReceivedTitle(page.webView, "首页");
        page.web().pushEntryToHistory(PAGE + "#detail");
        page.web().getWebChromeClient().onReceivedTitle(page.webView, "详情");

        // Type browser goes back one entry in the web view, the same way the back key does.
        page.send(message("historygoHandler", null, "{\"params\":{\"type\":\"browser\"}}"));
        assertEquals(1, page.web().getGoBackInvocations());
        assertEquals("首页", page.title());
        assertFalse(page.activity.isFinishing());

        // Type native finishes the activity even though web history remains.
        page.send(message("historygoHandler", null, "{\"params\":{\"type\":\"native\"}}"));
        assertTrue(page.activity.isFinishing());
    }

    /** A page that switches its toolbar's divider off when it is handed the toolbar models. */
    public static class NoLineFragment extends BaseCommonFragment {
        /**
         * Kept so the test can change the divider's model after the view is built.
         */
        ToolBarBaseViewModel vm;

        @Override
        protected int getViewId() {
            return R.layout.qr_share;
        }

        @Override
        public void initView(View view) {
        }

        @Override
        protected void setTooBarVm(ToolBarBaseViewModel vm) {
            this.vm = vm;
            vm.getToolBarBottomLine().setActivated(false);
        }
    }

    @Test
    public void toolbarDividerFollowsItsModel() {
        NoLineFragment fragment = new NoLineFragment();
        // A plain FragmentActivity hosts the fragment in android.R.id.content. commit() is
        // asynchronous, so the main looper is idled before the view is looked up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "line").commit();
        ShadowLooper.idleMainLooper();
        View line = host.findViewById(R.id.toolbar_view_line);
        assertEquals(View.GONE, line.getVisibility());
        // Re-activating the model shows the divider without another looper pass.
        fragment.vm.getToolBarBottomLine().setActivated(true);
        assertEquals(View.VISIBLE, line.getVisibility());
    }
}
