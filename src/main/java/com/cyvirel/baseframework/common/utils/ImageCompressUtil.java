/*
 * Shrinks an image file in two stages and writes the result as a JPEG to a temporary folder on
 * external storage. compress first decodes at a reduced sample size so that neither side greatly
 * exceeds the size limit. It then lowers JPEG quality until the encoded bytes fit the kilobyte
 * limit and saves at that quality under a time-based name. deleteAll empties the same folder.
 */
package com.cyvirel.baseframework.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressUtil {

    /**
     * Built once when the class loads, from the external storage root.
     */
    private static final String DIR = Environment.getExternalStorageDirectory() + "/ImageLoaderCache/tmp/";

    private ImageCompressUtil(){

    }

    /**
     * 压缩图像的自身的显示尺寸和kb
     *
     * @param fromFile      从源文件中加载图像
     * @param widthOrHeight 最大尺寸
     * @param kbMax         最大kb
     * @return 返回压缩好的图像地址，tmp目录为外部存储下的ImageLoaderCache/tmp
     */
    public static String compress(String fromFile, int widthOrHeight, int kbMax) {
        if (widthOrHeight <= 0 || kbMax <= 0) {
            return null;
        }
        //尝试创建目标目录
        new File(DIR).mkdirs();
        //检查源文件是否存在
        File file = new File(fromFile);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        // 只解析图片边沿
        BitmapFactory.decodeFile(fromFile, options);
        // 计算缩放比
        if (options.outHeight > widthOrHeight || options.outWidth > widthOrHeight) {

            // Integer ratios: a 4000 x 3000 image with limit 1000 gives 4 and 3, so inSampleSize
            // is 4 and the result is roughly 1000 x 750.
            int sampleW = options.outWidth / widthOrHeight;
            int sampleH = options.outHeight / widthOrHeight;

            // A side smaller than the limit gives a ratio of 0, raised to 1 so the sample size
            // never becomes zero.
            sampleW = sampleW < 1 ? 1 : sampleW;
            sampleH = sampleH < 1 ? 1 : sampleH;

            options.inSampleSize = Math.max(sampleW, sampleH);
        }

        options.inJustDecodeBounds = false;

        // 缩放加载
        int scaleTry = 0;
        Bitmap out = null;
        // On OutOfMemoryError, the sample size grows by one and decoding is retried until it
        // succeeds.
        do {
            try {
                out = BitmapFactory.decodeFile(fromFile, options);
                break;
            } catch (OutOfMemoryError e) {
                if (scaleTry != 0) {
                    out.recycle();
                }
                options.inSampleSize++;
            }
        } while (true);
        // A file that is not a decodable image gives no bitmap.
        if (out == null) {
            return null;
        }

        // 质量压缩至
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        out.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is compared in whole kilobytes, so 1023 bytes counts as 0. Quality drops by 2 per
        // pass and stops at 0 even if the limit is still exceeded.
        while (baos.toByteArray().length / 1024 > kbMax && quality > 0) {
            quality -= 2;
            baos.reset();
            out.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        baos.reset();
        FileOutputStream fos = null;
        // The file name is the millisecond clock plus .jpg, and the returned path is DIR plus that
        // name.
        String name = System.currentTimeMillis() + ".jpg";
        try {
            File toFile = new File(DIR + name);
            if (!toFile.exists()) {
                toFile.createNewFile();
            }
            fos = new FileOutputStream(toFile);
            // The bitmap is encoded again straight to the file, at the quality found above.
            out.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return DIR + name;
        } catch (Exception e) {
            // Any failure while creating or writing the file gives null instead of a path.
            return null;
        } finally {
            CloseUtils.close(fos);
        }

    }

    /**
     * 清除目录里面所有文件
     */
    public static void deleteAll() {
        File dir = new File(DIR);
        File[] fs = dir.listFiles();
        // Deletes the files directly inside the folder; a missing folder yields null and is
        // skipped.
        if (fs != null && fs.length > 0) {
            for (File f : fs) {
                if (f != null) {
                    f.delete();
                }
            }
        }
    }

}
