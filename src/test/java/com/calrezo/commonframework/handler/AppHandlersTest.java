/*
 * Checks bridge handlers that a web page can call in the app. Each test gets a page from H5.open,
 * calls a handler by name with an apiName and a JSON params string, and reads the JSON answer
 * through page.reply. The handlers covered set refresh modes, store and return the login token,
 * set the status bar colour, start the scanner and return its result, turn album photos into local
 * ids, and report system info and the stored location.
 */
package com.calrezo.commonframework.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.utils.location.ConstantsLocation;
import com.cyvirel.baseframework.jsbridge.constant.Constant;
import com.cyvirel.baseframework.jsbridge.handler.ImageHandler;
import com.cyvirel.webcloud.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppHandlersTest {

    @Test
    public void refreshTypeSwitchesPullAndLoadMore() {
        H5 page = H5.open();
        RefreshWebLayout layout = page.activity.findViewById(R.id.v_refresh_layout);
        // refreshType 3 is expected to enable both pull-to-refresh and load-more, and 0 to disable
        // both. The flags are private, so they are read by reflection.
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
        // login_result stores the token in the shared LocalInfoControlCenter, and getUserInfo is
        // expected to read it back from there.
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
        // "#F23030" has no alpha, so it becomes the opaque ARGB int 0xFFF23030.
        assertEquals(0xFFF23030, page.activity.getWindow().getStatusBarColor());
        page.call("setStatusBarHandler", "setStatusBar", "{\"background\":\"#0000FF\"}");
        // After blue is set, an empty params object and a literal null each bring the bar back to
        // #F23030, so a missing background falls back to that colour.
        page.call("setStatusBarHandler", "setStatusBar", "{}");
        assertEquals(0xFFF23030, page.activity.getWindow().getStatusBarColor());
        page.call("setStatusBarHandler", "setStatusBar", "{\"background\":\"#0000FF\"}");
        page.call("setStatusBarHandler", "setStatusBar", "null");
        assertEquals(0xFFF23030, page.activity.getWindow().getStatusBarColor());

        page.call("scannerHandler", "scanCode", "{\"needResult\":\"1\"}");
        Intent scan = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // needResult "1" is passed on as an extra, and the scan result is then expected to come
        // back to the page.
        assertEquals("1", scan.getStringExtra("needResult"));
        // the system creates the preview surface, then the camera delivers a frame showing a QR code
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric creates no real surface, so each registered callback is told the surface now
        // exists, which runs the capture setup that waits for it.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // A frame sized to the camera's preview size carries the code. Decoding it is expected to
        // finish the activity and send resultStr to the page.
        shadowOf(camera).invokePreviewCallback(frame(camera.getParameters().getPreviewSize(), "6901234567892"));
        assertTrue(capture.isFinishing());
        JSONObject reply = page.reply();
        assertEquals(0, reply.getInt("state"));
        assertEquals("6901234567892", reply.getJSONObject("data").getString("resultStr"));
    }

    /** A preview frame (NV21) of the given size: the text as a QR code on white. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 stores a full-size luminance plane and then a half-size interleaved chroma plane,
        // so a 640x480 frame needs 640*480*3/2 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Setting every byte to 0xFF makes the luminance white, and only the luminance plane is
        // drawn on below.
        Arrays.fill(nv21, (byte) 0xFF);
        // The matrix is 200x200, and true marks a dark pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark pixels are placed 10 pixels in from the top-left corner, and row y
                    // starts at y*width, so the preview must be at least 210 pixels wide and high.
                    nv21[(y + 10) * size.width + x + 10] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void chosenPhotosReachThePageAsLocalIds() throws Exception {
        H5 page = H5.open();
        page.call("imageHandler", "chooseImage", "{}");
        // Picking the album option starts the picker for a result, which is answered here with one
        // path in the data extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(page.activity).getNextStartedActivityForResult();
        shadowOf(page.activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("/photos/a.jpg"))));
        JSONObject reply = page.reply();
        assertEquals(0, reply.getInt("state"));
        String localId = reply.getJSONObject("data").getJSONArray("localIds").getString(0);
        // The page gets an id that starts with the image protocol instead of the file path, and
        // Constant.mImgMappings maps that id back to the path.
        assertTrue(localId.startsWith(ImageHandler.IMG_REQUEST_PROTOCOL));
        assertEquals("/photos/a.jpg", Constant.mImgMappings.get(localId));
    }

    @Test
    public void systemInfoAndLocationAnswerThePage() throws Exception {
        H5 page = H5.open();
        page.call("systemHandler", "getSystemInfo", "{}");
        JSONObject info = page.reply().getJSONObject("data");
        // pixelRatio is expected to equal screenWidth divided by screenHeight, within 1e-4.
        assertEquals(Float.parseFloat(info.getString("screenWidth")) / Float.parseFloat(info.getString("screenHeight")),
                Float.parseFloat(info.getString("pixelRatio")), 1e-4);
        assertEquals("1", info.getString("version"));

        // The location comes from stored preferences, not a live fix, and both values are stored
        // and returned as strings.
        SharePreferenceUtils.setValue(page.activity, ConstantsLocation.LONGITUDE_LOCATION_KEY, "116.3975");
        SharePreferenceUtils.setValue(page.activity, ConstantsLocation.LATITUDE_LOCATION_KEY, "39.9087");
        page.call("locationHandler", "getLocation", "{}");
        JSONObject location = page.reply().getJSONObject("data");
        assertEquals("116.3975", location.getString("longitude"));
        assertEquals("39.9087", location.getString("latitude"));
    }
}
