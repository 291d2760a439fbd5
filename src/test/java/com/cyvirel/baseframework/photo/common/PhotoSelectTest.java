/*
 * Exercises, under Robolectric, the photo picker's choice dialog and the shared image loader. The
 * first test drives a BasePhotoSelect through its dialog: the album button must start
 * PhotoSelectActivity, and the camera button must first start a permission request and only then
 * an image-capture intent. That capture intent's output URI path must match the path the select
 * records. The other two tests write real JPEGs into the activity's cache directory with
 * writeJpeg, then poll the main looper until ImageLoader.getInstance() has put a bitmap in each
 * view, and each ends by calling release on that shared loader.
 */
package com.cyvirel.baseframework.photo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.photo.activity.PhotoActivitiesTest;
import com.cyvirel.baseframework.photo.activity.PhotoSelectActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectTest {

    /** Writes a real JPEG of the given size, of noise so that it is not tiny. */
    public static File writeJpeg(File file, int w, int h) throws Exception {
        // An RGB image with no alpha channel, which the JPEG writer can encode.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeding with the pixel count makes the noise repeat for a given size, so 400 by 200
        // always seeds 80000 and writes the same picture on every run.
        Random random = new Random(w * h);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Any int is accepted because an RGB image ignores the top alpha byte of each
                // value.
                image.setRGB(x, y, random.nextInt());
            }
        }
        // The parent folder is created first because ImageIO.write does not create directories; a
        // false return from mkdirs when the folder already exists is ignored.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @Test
    public void dialogOffersAlbumAndCameraAndCameraAsksPermissionFirst() {
        // Robolectric reports external storage as mounted from here on, for the code under test to
        // read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePhotoSelect select = new BasePhotoSelect(activity);
        // The maximum is checked below as the "max" extra of the album intent.
        select.setMax(3);

        select.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.album_photo).performClick();
        // Choosing an entry must close the dialog before anything is started.
        assertFalse(dialog.isShowing());
        // getNextStartedActivityForResult removes the intent it returns, so each call sees the
        // next started activity.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(3, album.intent.getIntExtra("max", 0));
        assertEquals(PhotoHelper.PICK_REQUEST, album.requestCode);

        // The second click goes to the dialog fetched earlier, so this test relies on show reusing
        // that same Dialog.
        select.show();
        dialog.findViewById(R.id.take_photo).performClick();
        // Runs 100 ms of main-looper time so work posted or delayed after the click has happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        // Nothing else may be started yet: the camera must wait for the answer to the permission
        // request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The grant is recorded on the application first, so a permission check made while the
        // answer is handled sees the camera allowed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // an app that targets 23 hands the camera its file through the media store
        Robolectric.setupContentProvider(PhotoActivitiesTest.Media.class, "media");
        // The extras mirror the names and results that the platform returns for a permission
        // request, here a single granted camera permission.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED});
        // Delivers this answer for the request intent, as the system permission screen would.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, data);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(PhotoHelper.TAKE_REQUEST, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The first recorded image path must equal the path part of the content URI handed to the
        // camera.
        assertEquals(output.getPath(), select.getImgPath().get(0));
    }

    @Test
    public void imageLoaderShowsASquareThumbnailAndServesItFromItsCache() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 400 by 200 image shown in a 100 by 100 view, so the square check below shows the
        // loader crops the wide picture.
        String path = writeJpeg(new File(activity.getCacheDir(), "wide.jpg"), 400, 200).getPath();
        ImageView first = new ImageView(activity);
        ImageLoader.getInstance().display(first, path, 100, 100);
        // Polls up to 100 times with 20 ms sleeps, about two seconds, idling the main looper so a
        // result posted from the worker reaches the view; the cast needs display to have already
        // set a BitmapDrawable.
        for (int i = 0; i < 100 && ((BitmapDrawable) first.getDrawable()).getBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BitmapDrawable shown = (BitmapDrawable) first.getDrawable();
        assertNotNull(shown.getBitmap());
        assertEquals(shown.getBitmap().getWidth(), shown.getBitmap().getHeight());

        ImageView second = new ImageView(activity);
        // The second call is checked without idling, so a cached path must be shown at once, as
        // the very same Bitmap object.
        ImageLoader.getInstance().display(second, path, 100, 100);
        assertEquals(shown.getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
        ImageLoader.getInstance().release();
    }

    @Test
    public void twoViewsAskingForTheSamePathBothShowIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = writeJpeg(new File(activity.getCacheDir(), "same.jpg"), 200, 200).getPath();
        ImageLoader loader = ImageLoader.getInstance();
        // the loader's worker waits until both views have asked
        Field pool = ImageLoader.class.getDeclaredField("imageLoaderThreadPool");
        pool.setAccessible(true);
        CountDownLatch asked = new CountDownLatch(1);
        ((ExecutorService) pool.get(loader)).execute(() -> {
            try {
                asked.await();
            } catch (InterruptedException ignored) {
            }
        });
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        loader.display(first, path, 100, 100);
        loader.display(second, path, 100, 100);
        asked.countDown();
        // Only the second view is polled; the first is then checked too, so a repeated request for
        // one path must not leave the earlier view empty.
        for (int i = 0; i < 100 && ((BitmapDrawable) second.getDrawable()).getBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(((BitmapDrawable) second.getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
        loader.release();
    }
}
