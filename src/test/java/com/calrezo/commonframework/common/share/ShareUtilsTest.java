/*
 * Exercises ShareUtils through its share sheet. The first test opens a WebActivity and passes
 * H5.call a uiHandler message for the share API, so the sheet appears, then taps the WeChat,
 * copy-link and QR items. The second test builds ShareUtils directly from a ShareInfo or from
 * Builder fields. tap clicks a sheet item and runs the main looper past the delay before sharing,
 * and clip reads back the clipboard text. Copied links are expected to gain fixed share
 * parameters.
 */
package com.calrezo.commonframework.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.WebActivity;
import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.webcloud.fragment.H5;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    /**
     * The link already has a query string, so the share parameters are expected to join it with
     * '&'.
     */
    private static final String LINK = "http://127.0.0.1:9/goods.html?id=7";

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // the share runs a second after the tap, once the sheet is gone
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    private static String clip(Activity activity) {
        // getPrimaryClip is read without a check, so clip must only run after an item has copied
        // something.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void h5ShareOpensTheSheetAndEachItemShares() throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.URL, "http://127.0.0.1:9/shop.html")).setup().get();
        // Lets the page finish starting before the bridge call, which needs the WebView inside the
        // refresh layout.
        ShadowLooper.idleMainLooper();
        android.webkit.WebView web = (android.webkit.WebView) ((RefreshWebLayout) activity.findViewById(R.id.v_refresh_layout)).getContentView();
        assertNull(activity.findViewById(R.id.wechat));
        // The payload is a one-element message array: a uiHandler call with apiName share, a
        // callback id, and the title, text and link.
        H5.call(web, "[{\"handlerName\":\"uiHandler\",\"callbackId\":\"cb_1\",\"data\":{\"apiName\":\"share\","
                + "\"params\":{\"title\":\"好物\",\"text\":\"快来看\",\"titleUrl\":\"" + LINK + "\"}}}]");
        assertNotNull(activity.findViewById(R.id.wechat));

        // the platform's result comes back through the callback, after the sheet was dismissed
        tap(activity, R.id.wechat);
        // After the tap, the toast is expected to carry the failure text and the sheet to be gone,
        // so R.id.wechat no longer resolves.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.wechat));

        ShareUtils.getInstance().showShare(activity);
        tap(activity, R.id.copyurl);
        // Fixed channel, OS, app type and sub-channel parameters are added after the link's own
        // query.
        assertEquals(LINK + "&shareChannelId=0&shareOs=2&shareAppType=1&shareSubChannelId=8", clip(activity));

        ShareUtils.getInstance().showShare(activity);
        tap(activity, R.id.captcha);
        ImageView qr = activity.findViewById(R.id.img);
        // The QR image is expected to be 225dp wide, converted to pixels for this screen's
        // density.
        int side = Platform.dip2px(activity, 225);
        assertEquals(side, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aBuiltShareTakesItsOwnInfoAndMomentsCopiesTheInviteText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInfo info = new ShareInfo();
        info.setTitle("好物");
        info.setTitleUrl("http://127.0.0.1:9/goods.html");
        ShareUtils built = new ShareUtils.Builder(activity).build();
        // setShareInfo returns the same instance, which is why it can be chained further down.
        assertSame(built, built.setShareInfo(info, "邀请你一起拼"));
        built.showShare(activity);
        tap(activity, R.id.wechatmoments);
        // Moments first copies the invite text given with the info to the clipboard, then shows
        // the same failure toast as WeChat.
        assertEquals("邀请你一起拼", clip(activity));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        new ShareUtils.Builder(activity).title("好物").titleUrl(LINK).build().showShare(activity);
        tap(activity, R.id.copyurl);
        assertEquals(LINK + "&shareChannelId=0&shareOs=2&shareAppType=1&shareSubChannelId=8", clip(activity));

        // a share without a link copies an empty one
        ShareInfo noLink = new ShareInfo();
        noLink.setTitle("好物");
        // The info is replaced on the same built instance. With no titleUrl, copying puts an empty
        // string on the clipboard, not the share parameters alone.
        built.setShareInfo(noLink).showShare(activity);
        tap(activity, R.id.copyurl);
        assertEquals("", clip(activity));
    }
}
