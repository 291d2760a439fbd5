/*
 * Starts ShowPhotosActivity with three JPEGs of different widths and a start index of 1. It checks
 * the pager's page count and current item. It then checks which image is on screen by the width of
 * the bitmap the page shows, before and after moving to index 2. The width tells the images apart
 * because each file is written at its own width.
 */
package com.cyvirel.baseframework.common.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirel.baseframework.photo.common.PhotoSelectTest;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowPhotosActivityTest {

    @Test
    public void pagesThroughTheGivenImagesFromTheGivenOne() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "show" + i + ".jpg");
            // The widths are 60 + i * 20, so 60, 80 and 100 px, all 40 px high.
            images.add(PhotoSelectTest.writeJpeg(file, 60 + i * 20, 40).getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPhotosActivity.class)
                .putStringArrayListExtra(ShowPhotosActivity.IMG_LIST, images)
                .putExtra(ShowPhotosActivity.CURRENT_ITEM, 1);
        ShowPhotosActivity activity = Robolectric.buildActivity(ShowPhotosActivity.class, intent).setup().get();
        // The ViewPager is taken as the first child of the activity's content frame.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Item 1 is the second image, 80 px wide.
        assertEquals(80, shownWidth(pager));

        pager.setCurrentItem(2);
        // Item 2 is the third image, 100 px wide.
        assertEquals(100, shownWidth(pager));
    }

    /**
     * Reads the pager's first child as an ImageView. Its drawable can arrive later, so the loop
     * sleeps 20 ms and idles the main looper up to 100 times, about two seconds, before asserting
     * it is there.
     */
    private static int shownWidth(ViewPager pager) throws InterruptedException {
        ImageView page = (ImageView) pager.getChildAt(0);
        for (int i = 0; i < 100 && page.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.getDrawable());
        return ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth();
    }
}
