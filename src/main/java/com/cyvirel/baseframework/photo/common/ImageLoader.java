/*
 * Loads local image files into ImageViews as square thumbnails, backed by a memory LRU cache and a
 * disk cache. display() runs on the main thread: a memory hit is shown at once, while a miss
 * records which view waits for the path and queues a decode on one worker thread. The worker skips
 * paths no view still wants, reads the disk copy or decodes and centre-crops the source, caches
 * the result and posts back to the main thread, which sets it on the views still bound to that
 * path. release() drops the caches, the maps and the singleton.
 */
package com.cyvirel.baseframework.photo.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvirel.baseframework.common.utils.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built loader.
     */
    private static volatile ImageLoader instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Disk cache folder; each entry is named by the MD5 of the source path.
     */
    private final String dir = Environment.getExternalStorageDirectory() + "/ImageLoaderCache/cache/";
    /**
     * Used only to read disk-cache files, decoded in RGB_565 at half width and height.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private LruCache<String, Bitmap> imageCache;
    /**
     * imageMap and pathMap form a two-way binding so a recycled ImageView only shows the last path
     * requested for it. pathMap is also read by the worker thread, so it is used under this
     * loader's lock.
     */
    private ArrayMap<ImageView, String> imageMap;
    private ArrayMap<String, ImageView> pathMap;
    private ExecutorService imageLoaderThreadPool;

    private ImageLoader() {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inSampleSize = 2;//inSampleSize 的取值应该总是2的指数
        new File(dir).mkdirs();
        imageMap = new ArrayMap<>();
        pathMap = new ArrayMap<>();
        // A single worker decodes one request at a time, in the order they were queued.
        imageLoaderThreadPool = Executors.newSingleThreadExecutor();
        int mCacheSize = (int) Runtime.getRuntime().maxMemory();
        // Capacity is in kilobytes to match sizeOf: a 256 MB heap gives 268435456 / 16 / 1024 =
        // 16384 KB, a sixteenth of the heap.
        mCacheSize = mCacheSize / 16 / 1024;
        imageCache = new LruCache<String, Bitmap>(mCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param path      图片资源的绝对路径，不要传资源ID或者网络URL
     */
    public synchronized void display(ImageView imageView, String path, int width, int height) {
        String oldPath = imageMap.get(imageView);
        // Rebinding a view to the path it already shows does nothing, so repeated calls start no
        // new load.
        if (!TextUtils.isEmpty(oldPath)) {
            if (oldPath.equals(path)) {
                return;
            } else {
                // The old path no longer maps to this view, so a late decode for it will not
                // overwrite the view; it is still loaded while another view waits for it.
                imageMap.remove(imageView);
                if (!imageMap.containsValue(oldPath)) {
                    pathMap.remove(oldPath);
                }
            }
        }
        imageMap.put(imageView, path);
        Bitmap bitmap = imageCache.get(path);
        // On a miss the view is set to a null bitmap, clearing its old image until the decode
        // arrives.
        if (bitmap == null) {
            pathMap.put(path, imageView);
            loadImage(path, width, height);
        }
        imageView.setImageBitmap(bitmap);
    }

    private void loadImage(final String path, final int width, final int height) {
        imageLoaderThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                decodeBitmap(path, width, height);
            }
        });
    }

    private void decodeBitmap(String path, int width, int height) {
        // isWanted is checked again before each costly step, since the main thread may rebind
        // views or call release() while this request waits in the queue.
        if (!isWanted(path)) {
            return;
        }
        String newPath = dir + CommonUtil.md5(path.getBytes());
        if (new File(newPath).exists()) {
            if (!isWanted(path)) {
                return;
            }
            // Disk copies were already cropped and scaled when written; reading them applies only
            // decodeOptions.
            Bitmap bitmap = BitmapFactory.decodeFile(newPath, decodeOptions);//从缓存读取
            // The cache write and the post share the loader's lock with display() and release();
            // the null check covers a release() made while decoding.
            synchronized (this) {
                if (bitmap != null && imageCache != null) {
                    imageCache.put(path, bitmap);
                    postMain(path);
                }
            }
        } else {
            if (!isWanted(path)) {
                return;
            }
            Bitmap bitmap = decodeImg(path, newPath, width, height);
            synchronized (this) {
                if (bitmap != null && imageCache != null && !TextUtils.isEmpty(path)) {
                    imageCache.put(path, bitmap);
                    postMain(path);
                }
            }
        }
    }

    /**
     * Whether a view still waits for the path; read under the loader's lock, as display() and
     * release() change pathMap on the main thread.
     */
    private synchronized boolean isWanted(String path) {
        return pathMap != null && pathMap.containsKey(path);
    }

    private void postMain(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread because the path may have been dropped between
                // the post and its run.
                if (pathMap == null || !pathMap.containsKey(path)) {
                    return;
                }
                onUIHandle(path);
            }
        });
    }

    private void onUIHandle(String path) {
        if (!TextUtils.isEmpty(path) && pathMap.containsKey(path)) {
            // Every view still bound to the path shows it, not only the last one that asked; a
            // view rebound to another path since the request is left alone.
            for (Map.Entry<ImageView, String> entry : imageMap.entrySet()) {
                if (TextUtils.equals(path, entry.getValue())) {
                    if (imageCache != null) {
                        entry.getKey().setImageBitmap(imageCache.get(path));
                    }
                }
            }
        }
    }


    private Bitmap createSquare(Bitmap bitmap, String path, boolean isSave) {
        if (bitmap == null) return null;
        Bitmap resultBitmap = bitmap;
        int width = resultBitmap.getWidth();
        int height = resultBitmap.getHeight();
        // The square's side is the shorter edge, and x or y centres it: a 400 by 300 bitmap gives
        // max 300, x 50, y 0.
        int max = width > height ? height : width;
        int x = (width - max) / 2;
        int y = (height - max) / 2;
        if (x < 0 || y < 0) {
            return null;
        }
        try {
            resultBitmap = Bitmap.createBitmap(bitmap, x, y, max, max);
            // Saving writes JPEG at quality 80 only when no file exists yet, then re-decodes those
            // bytes so the returned bitmap matches the disk copy.
            if (isSave) {
                File file = new File(path);
                if (!file.exists()) {
                    FileOutputStream out = null;
                    ByteArrayOutputStream outputStream = null;
                    try {
                        if (file.createNewFile()) {
                            out = new FileOutputStream(file);
                            outputStream = new ByteArrayOutputStream();
                            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                            out.write(outputStream.toByteArray(), 0, outputStream.size());
                            resultBitmap = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        CloseUtils.close(outputStream);
                        CloseUtils.close(out);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // keep whatever bitmap was produced before running out of memory
        }
        return resultBitmap;
    }

    private int getSampleSize(String file, BitmapFactory.Options opts, int maxW, int maxH) {
        // A bounds-only decode reads the size without allocating pixels; the factor is the larger
        // rounded ratio, so 4000 by 3000 into 400 by 400 gives max(10, 8) = 10.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);
        int w = Math.max(1, Math.round(opts.outWidth * 1f / maxW));
        int h = Math.max(1, Math.round(opts.outHeight * 1f / maxH));
        return Math.max(w, h);
    }

    private Bitmap decodeImg(String path, String cachePath, int width, int height) {
        // A non-positive target size returns null, so nothing is cached or shown for that request.
        if (width <= 0 || height <= 0) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sampleSize = getSampleSize(path, opts, width, height);
        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // Only images reduced by a factor above 3 are saved to the disk cache; the others are
        // decoded from the source each time.
        return createSquare(bitmap, cachePath, sampleSize > 3);
    }

    public synchronized void release() {
        if (imageCache != null) {
            imageCache.evictAll();
            imageCache = null;
        }
        imageMap = null;
        pathMap = null;
        // Clearing instance makes getInstance build a new loader; queued work on this one finds
        // pathMap null and stops.
        instance = null;
    }
}
