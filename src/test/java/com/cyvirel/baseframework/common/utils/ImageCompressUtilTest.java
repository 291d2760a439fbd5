/*
 * Writes an 800x600 red PNG into the cache directory and runs it through
 * ImageCompressUtil.compress(path, size, kb). It checks the output's decoded bounds and its byte
 * size against the 30 KB limit. It then checks null results for a zero size, a missing file and a
 * file that is no image, and that deleteAll removes the compressed output.
 */
package com.cyvirel.baseframework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressUtilTest {

    @Test
    public void compressScalesDownToTheSizeAskedAndRefusesBadInput() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Asks for 200 px and at most 30 KB; the returned path names the compressed copy, not the
        // source.
        String path = ImageCompressUtil.compress(source.getPath(), 200, 30);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // 800/200 and 600/200: the larger sample, 4
        assertEquals(200, bounds.outWidth);
        // Both sides are divided by the same sample, so the 4:3 ratio is kept.
        assertEquals(150, bounds.outHeight);
        // 30 * 1024 bytes is the kb argument converted to bytes.
        assertTrue(new File(path).length() <= 30 * 1024);

        // A size of 0 must give null rather than a file.
        assertNull(ImageCompressUtil.compress(source.getPath(), 0, 30));
        assertNull(ImageCompressUtil.compress(source.getPath() + ".missing", 200, 30));
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        // decoded as a device does: a file that is no image gives no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertNull(ImageCompressUtil.compress(text.getPath(), 200, 30));
        // deleteAll must remove the file compress wrote at path.
        ImageCompressUtil.deleteAll();
        assertTrue(!new File(path).exists());
    }
}
