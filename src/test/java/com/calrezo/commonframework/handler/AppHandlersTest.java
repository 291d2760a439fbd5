package com.calrezo.commonframework.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.router.model.ComponentsInfo;
import com.cyvirel.baseframework.router.utils.RootComponentsCenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppHandlersTest {

    @Test
    public void refreshTypeSwitchesPullAndLoadMore() {
        H5 page = H5.open();
        RefreshWebLayout layout = page.activity.findViewById(R.id.v_refresh_layout);
        page.call("controlRefreshHandler", "setRefreshType", "{\"refreshType\":3,\"isShowToast\":1}");
        assertTrue((Boolean) ReflectionHelpers.getField(layout, "isEnableRefresh"));
        assertTrue((Boolean) ReflectionHelpers.getField(layout, "isEnableLoadMore"));
        page.call("controlRefreshHandler", "setRefreshType", "{\"refreshType\":0}");
        assertFalse((Boolean) ReflectionHelpers.getField(layout, "isEnableRefresh"));
        assertFalse((Boolean) ReflectionHelpers.getField(layout, "isEnableLoadMore"));
    }

    @Test
    public void loginResultStoresTheTokenThatGetUserInfoReturns() throws Exception {
        H5 page = H5.open();
        page.call("appinfoHandler", "login_result", "{\"token\":\"T9\"}");
        assertEquals("T9", LocalInfoControlCenter.INSTANCES.getToken());
        page.call("appinfoHandler", "getUserInfo", "{}");
        JSONObject reply = page.reply();
        assertEquals(0, reply.getInt("state"));
        assertEquals("T9", reply.getJSONObject("data").getString("token"));
    }

    @Test
    public void statusBarColourAndScanner() throws Exception {
        H5 page = H5.open();
        page.call("setStatusBarHandler", "setStatusBar", "{\"background\":\"#F23030\"}");
        assertEquals(0xFFF23030, page.activity.getWindow().getStatusBarColor());

        // the host app's scan page, as the router's manifest scan would list it
        ActivityInfo capture = new ActivityInfo();
        capture.packageName = page.activity.getPackageName();
        capture.name = "com.cyvirel.webcloud.zxing.activity.CaptureActivity";
        RootComponentsCenter.INSTANCES.getSubRouterMap().get("EASA").getComponentsInfoMaps()
                .put(capture.name, new ComponentsInfo<>(capture, capture.name));
        page.call("scannerHandler", "scanCode", "{\"needResult\":\"1\"}");
        Intent scan = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("com.cyvirel.webcloud.zxing.activity.CaptureActivity", scan.getComponent().getClassName());
        assertEquals("1", scan.getStringExtra("needResult"));
        EventBus.getDefault().post("6901234567892");
        JSONObject reply = page.reply();
        assertEquals(0, reply.getInt("state"));
        assertEquals("6901234567892", reply.getJSONObject("data").getString("resultStr"));
    }
}
