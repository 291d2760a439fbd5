/*
 * Ties the camera's lifetime to the activity: onCreate opens it and installs a SurfaceView,
 * surfaceCreated starts the preview with this class as the frame callback, and onPreviewFrame
 * tries each frame until one decodes. onResult posts once and finishes, after which onDestroy
 * detaches the callback and releases the camera.
 */
package com.cyvirel.webcloud.zxing.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码页: opens the back camera, decodes its preview frames with zxing and posts the text as a
 * String on the default EventBus (QRScannerHandler answers the page with it), then finishes; ""
 * when the camera cannot be opened.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Camera.open() throws RuntimeException when the camera cannot be connected and
            // returns null when the device has no back camera; both cases end in the empty result.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            onResult("");
            return;
        }
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            // The frame callback is registered before startPreview, so no early frame is missed; a
            // failure in any of these three calls posts the empty result.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            onResult("");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving after finish() until onDestroy clears the callback, and this check
        // stops a second result from being posted.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is the crop rectangle and is not mirrored; only the leading width*height
        // luminance bytes of the preview data are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            onResult(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (NotFoundException e) {
            // 此帧无码, 等下一帧
        } finally {
            // Reset after every attempt, whether or not a code was found.
            reader.reset();
        }
    }

    private void onResult(String text) {
        EventBus.getDefault().post(text);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
