/*
 * Builds a ViewPager in code whose adapter creates one ImageView per list entry and removes it
 * when the page leaves the pager. Each ImageView is filled by a background thread that fetches or
 * decodes the image and posts the bitmap back to the view on the UI thread.
 */
package com.cyvirel.baseframework.common.view.photoview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirel.baseframework.photo.common.BitmapHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the images of IMG_LIST (local paths or web addresses), starting at CURRENT_ITEM.
 */
public class ShowPhotosActivity extends AppCompatActivity {
    public static final String IMG_LIST = "img_list";
    public static final String CURRENT_ITEM = "current_item";

    private List<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, giving a pager with no pages rather than a crash
        // in getCount.
        imgList = getIntent().getStringArrayListExtra(IMG_LIST);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        ViewPager viewPager = new ViewPager(this, null);
        setContentView(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView);
                load(imageView, imgList.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager has pages to select; with no extra it opens on the
        // first image.
        viewPager.setCurrentItem(getIntent().getIntExtra(CURRENT_ITEM, 0));
    }

    private void load(final ImageView imageView, final String url) {
        // Network access and file decoding run off the UI thread; Android rejects opening a URL on
        // the UI thread.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Any address starting with http, https included, is fetched and decoded at
                    // full size; everything else is treated as a file path.
                    if (url.startsWith("http")) {
                        InputStream is = new URL(url).openStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    } else {
                        String path = url.startsWith("file://") ? url.substring(7) : url;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = BitmapHelper.getSampleSize(path, 1024);
                        bitmap = BitmapFactory.decodeFile(path, options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                // Posting returns to the UI thread; if loading failed, result is null and the view
                // is left without an image.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(result);
                    }
                });
            }
        }.start();
    }
}
