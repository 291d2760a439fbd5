/*
 * Runs the album, crop and rotate-crop screens in Robolectric, against a fake media provider and
 * real JPEG files in the cache folder. Media answers every query with the rows in its static list,
 * so each test decides what the album sees. image writes a JPEG of a given size through
 * PhotoSelectTest.writeJpeg. The crop tests click the finish button and then poll the main looper,
 * because finishing happens only after asynchronous work. The last test feeds synthetic touches to
 * both zoom views and compares their image matrix with one built by hand.
 */
package com.cyvirel.baseframework.photo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.photo.common.BasePhotoSelect;
import com.cyvirel.baseframework.photo.common.PhotoHelper;
import com.cyvirel.baseframework.photo.common.PhotoSelectTest;
import com.cyvirel.baseframework.photo.widget.HighLightView;
import com.cyvirel.baseframework.photo.widget.RotateLightView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivitiesTest {

    /** The device's media store: the rows that {@link #rows} holds; a scanned file gets a content URI. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds a path, a size and a MIME type, in the order of the three columns that
         * query returns.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort arguments and returns every row.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_size", "mime_type"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority("media").path(path).build());
            return out;
        }
    }

    private static File image(String name, int w, int h) throws Exception {
        return PhotoSelectTest.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h);
    }

    @Test
    public void albumListsDeviceImagesAndReturnsOneOnTapOrSeveralOnOk() throws Exception {
        File a = image("a.jpg", 300, 200);
        File b = image("b.jpg", 200, 300);
        // Of these four rows only a and b are shown: the 8x8 file listed at 100 bytes and the
        // missing /gone.jpg are left out, while b stays in spite of its image/png type.
        Media.rows.add(new Object[]{a.getPath(), a.length(), "image/jpeg"});
        Media.rows.add(new Object[]{image("tiny.jpg", 8, 8).getPath(), 100L, "image/jpeg"});
        Media.rows.add(new Object[]{"/gone.jpg", 50000L, "image/jpeg"});
        Media.rows.add(new Object[]{b.getPath(), b.length(), "image/png"});
        // Registers Media under the authority media, so the album's queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");

        PhotoSelectActivity single = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        ViewGroup grid = single.findViewById(R.id.rv_photos);
        assertEquals(2, grid.getChildCount());
        // With no max extra, one tap returns that photo. Child 1 is b, and the activity finishes
        // with RESULT_OK.
        grid.getChildAt(1).performClick();
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertEquals(Arrays.asList(b.getPath()), shadowOf(single).getResultIntent().getStringArrayListExtra("data"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectActivity.class).putExtra("max", 2);
        PhotoSelectActivity multi = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        grid = multi.findViewById(R.id.rv_photos);
        // With max 2, tapping an item does not finish the activity. Selection goes through each
        // item's iv_handle, and tv_select_ok then returns both paths in grid order.
        grid.getChildAt(0).performClick();
        assertTrue(!multi.isFinishing());
        grid.getChildAt(0).findViewById(R.id.iv_handle).performClick();
        grid.getChildAt(1).findViewById(R.id.iv_handle).performClick();
        multi.findViewById(R.id.tv_select_ok).performClick();
        assertEquals(Arrays.asList(a.getPath(), b.getPath()),
                shadowOf(multi).getResultIntent().getStringArrayListExtra("data"));
    }

    private static void awaitFinish(Activity activity) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about 5 s, each one sleeping while background work runs
        // and then draining the main looper.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static void assertJpegOfSize(File file, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header dimensions, without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals(w, options.outWidth);
        assertEquals(h, options.outHeight);
    }

    @Test
    public void cropScreensWriteTheCroppedJpegAtTheRequestedSize() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop/out.jpg");
        Bundle extras = new Bundle();
        // Input and output paths are passed as one-item lists, and OUTPUT_X and OUTPUT_Y ask for
        // 200x100 from a 640x480 source.
        extras.putStringArrayList(PhotoCropActivity.INPUT_PATH, new ArrayList<>(Arrays.asList(image("in.jpg", 640, 480).getPath())));
        extras.putStringArrayList(PhotoCropActivity.OUTPUT_PATH, new ArrayList<>(Arrays.asList(out.getPath())));
        extras.putInt(PhotoCropActivity.OUTPUT_X, 200);
        extras.putInt(PhotoCropActivity.OUTPUT_Y, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCropActivity.class).putExtras(extras);
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, intent).setup().visible().get();
        crop.findViewById(R.id.tv_crop_over).performClick();
        awaitFinish(crop);
        assertJpegOfSize(out, 200, 100);

        // rotate-and-crop as the picker asks for it, on the photo the album gave
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper is given the album's pick result as if PhotoSelectActivity had returned it,
        // and then asks for a rotate-crop to 300x150.
        BasePhotoSelect select = new BasePhotoSelect(host);
        select.onActivityResult(PhotoHelper.PICK_REQUEST, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(image("in2.jpg", 480, 640).getPath()))));
        select.cropImageWithRotate(300, 150);
        // The activity is rebuilt from the intent the helper started, so it gets exactly the
        // extras the helper set.
        intent = shadowOf(host).getNextStartedActivityForResult().intent;
        RotateCropActivity rotate = Robolectric.buildActivity(RotateCropActivity.class, intent).setup().visible().get();
        // One rotation turns the 480x640 portrait before the crop, and the output is still
        // 300x150.
        rotate.findViewById(R.id.iv_rotate).performClick();
        rotate.findViewById(R.id.tv_crop_over).performClick();
        awaitFinish(rotate);
        // The output path comes from the helper's crop list rather than from the test.
        assertJpegOfSize(new File(select.getCropImgList().get(0)), 300, 150);
    }

    @Test
    public void aCropThatCannotBeWrittenIsNotReportedAsDone() throws Exception {
        File notAFolder = image("plain.jpg", 8, 8);
        // The output path lies under a regular file, so no folder can be created there and the
        // write fails.
        String out = new File(notAFolder, "out.jpg").getPath();
        Bundle extras = new Bundle();
        extras.putStringArrayList(PhotoCropActivity.INPUT_PATH, new ArrayList<>(Arrays.asList(image("in3.jpg", 640, 480).getPath())));
        extras.putStringArrayList(PhotoCropActivity.OUTPUT_PATH, new ArrayList<>(Arrays.asList(out)));
        extras.putInt(PhotoCropActivity.OUTPUT_X, 200);
        extras.putInt(PhotoCropActivity.OUTPUT_Y, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCropActivity.class).putExtras(extras);
        Activity crop = Robolectric.buildActivity(PhotoCropActivity.class, intent).setup().visible().get();

        extras = new Bundle();
        extras.putString(RotateCropActivity.INPUT_PATH, image("in4.jpg", 480, 640).getPath());
        extras.putString(RotateCropActivity.OUTPUT_PATH, out);
        intent = new Intent(RuntimeEnvironment.getApplication(), RotateCropActivity.class).putExtras(extras);
        Activity rotate = Robolectric.buildActivity(RotateCropActivity.class, intent).setup().visible().get();
        for (Activity activity : new Activity[]{crop, rotate}) {
            activity.findViewById(R.id.tv_crop_over).performClick();
            // Waits a fixed 1 s, since nothing signals a failure; after that the activity must
            // still be open.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(activity.isFinishing());
        }
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds one x,y pair per pointer, and the pointer ids run 0, 1, and so on.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        // Both times are zero, meta and button state are 0, precision is 1, and device, edge
        // flags, source and flags are 0.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchAfterADragInOneGestureKeepsTheDrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (ImageView view : new ImageView[]{new HighLightView(activity), new RotateLightView(activity)}) {
            view.setScaleType(ImageView.ScaleType.MATRIX);
            view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
            view.layout(0, 0, 400, 400);
            View.OnTouchListener listener = (View.OnTouchListener) view;
            // A down at (100,100) followed by a move to (150,100) drags the image 50 px to the
            // right.
            listener.onTouch(view, touch(MotionEvent.ACTION_DOWN, 100, 100));
            listener.onTouch(view, touch(MotionEvent.ACTION_MOVE, 150, 100));
            // The second pointer goes down as index 1, 100 px from the first, with their midpoint
            // at (200,100). The next move spreads them to 200 px apart, which is a scale of 2.
            listener.onTouch(view, touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 100, 250, 100));
            listener.onTouch(view, touch(MotionEvent.ACTION_MOVE, 150, 100, 350, 100));
            // Keeps the 50 px drag and then scales by 2 about (200,100). That gives x' = 2x - 100
            // and y' = 2y - 100, so the expected matrix has scale 2 and translation (-100,-100).
            Matrix expected = new Matrix();
            expected.postTranslate(50, 0);
            expected.postScale(2, 2, 200, 100);
            float[] want = new float[9];
            float[] got = new float[9];
            expected.getValues(want);
            view.getImageMatrix().getValues(got);
            assertArrayEquals(want, got, 0.01f);
        }
    }
}
