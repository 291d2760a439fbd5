/*
 * Robolectric tests that SellerComForwardBuilder turns each TargetCondition built by target() into
 * the right activity start, read back through started() in the order the starts were issued. setUp
 * pairs two host activities with numbers, runs scan() and opens a WebActivity. The first test also
 * passes a pageHandler forward message for that activity's WebView to H5.call and expects the same
 * start as a direct order forward. The second test covers forwardByIntent, and a null buildResult
 * while the shared sub-router is cleared.
 */
package com.cyvirel.webcloud.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.router.ComponentsRouterTest;
import com.calrezo.commonframework.common.router.ComponentsSellerManageCenter;
import com.calrezo.commonframework.push.model.TargetCondition;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.router.interfaces.ISubRouter;
import com.cyvirel.webcloud.fragment.H5;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellerComForwardBuilderTest {
    private WebActivity activity;

    @Before
    public void setUp() {
        ComponentsRouterTest.addHostPage("com.example.host.MainActivity", 30108);
        ComponentsRouterTest.addHostPage("com.example.host.OrderActivity", 31002);
        ComponentsRouterTest.scan();
        activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.URL, "http://127.0.0.1:9/shop.html")).setup().get();
    }

    /**
     * Sets all three fields as passed, so a null argument leaves that field null.
     */
    private static TargetCondition target(String tm, String tp, String tu) {
        TargetCondition condition = new TargetCondition();
        condition.setTm(tm);
        condition.setTp(tp);
        condition.setTu(tu);
        return condition;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next start in
     * order, or null when none is left.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void targetsReachTheirPagesAndH5PageHandlerForwardsToo() throws Exception {
        SellerComForwardBuilder builder = new SellerComForwardBuilder();
        // A web-page target: the URL in the third field comes back on a WebActivity intent, as the
        // url key of the JSON in target_param.
        assertTrue(builder.forward(activity, target(SellerComForwardBuilder.WEB_PAGE_ALIAS, null, "http://127.0.0.1:9/notice.html")));
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/notice.html", new JSONObject(web.getStringExtra("target_param")).getString("url"));

        // A message target opens the host MainActivity and carries its own code in the
        // JUMP_MAIN_TAB extra.
        assertTrue(builder.forward(activity, target(SellerComForwardBuilder.MSG_CODE, "{}", null)));
        Intent home = started();
        assertEquals("com.example.host.MainActivity", home.getComponent().getClassName());
        assertEquals(SellerComForwardBuilder.MSG_CODE, home.getStringExtra(SellerComForwardBuilder.JUMP_MAIN_TAB));

        // Unlike the web target, the order target's second field reaches target_param unchanged:
        // {"orderId":"o9"} goes in and the same string comes out.
        assertTrue(builder.forward(activity, target(SellerComForwardBuilder.ORDER_CODE, "{\"orderId\":\"o9\"}", null)));
        Intent order = started();
        assertEquals("com.example.host.OrderActivity", order.getComponent().getClassName());
        assertEquals("{\"orderId\":\"o9\"}", order.getStringExtra("target_param"));

        assertFalse(builder.forward(activity, null));
        assertEquals("页面路由请求失败", ShadowToast.getTextOfLatestToast());

        android.webkit.WebView page = (android.webkit.WebView)
                ((RefreshWebLayout) activity.findViewById(R.id.v_refresh_layout)).getContentView();
        // One pageHandler call whose forward params carry 31002, the number setUp paired with
        // OrderActivity, must start that activity just as the direct order forward did.
        H5.call(page, "[{\"handlerName\":\"pageHandler\",\"callbackId\":\"cb_1\",\"data\":{\"apiName\":\"forward\","
                + "\"params\":{\"tm\":\"31002\",\"tp\":\"{}\"}}}]");
        assertEquals("com.example.host.OrderActivity", started().getComponent().getClassName());
    }

    @Test
    public void forwardByIntentStartsTheTargetPageAndNoSubRouterBuildsNothing() {
        SellerComForwardBuilder builder = new SellerComForwardBuilder();
        assertTrue(builder.forwardByIntent(activity, target(SellerComForwardBuilder.MSG_CODE, "{}", null)));
        Intent home = started();
        assertEquals("com.example.host.MainActivity", home.getComponent().getClassName());
        assertEquals(SellerComForwardBuilder.MSG_CODE, home.getStringExtra(SellerComForwardBuilder.JUMP_MAIN_TAB));

        // before the sub-router is registered
        ISubRouter<ActivityInfo> router = ComponentsSellerManageCenter.INSTANCE.getSubRouter();
        // INSTANCE is a singleton that outlives this test, so the router saved above is put back
        // once the null check has run.
        ComponentsSellerManageCenter.INSTANCE.setSubRouter(null);
        assertNull(builder.buildResult(activity, target(SellerComForwardBuilder.MSG_CODE, "{}", null)));
        ComponentsSellerManageCenter.INSTANCE.setSubRouter(router);
    }
}
