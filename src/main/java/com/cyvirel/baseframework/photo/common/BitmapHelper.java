package com.cyvirel.baseframework.photo.common;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

/**
 * Decoding helpers: the sample size that fits an image in a size, and its EXIF rotation.
 */
public class BitmapHelper {

    /**
     * Smallest power of two that brings the image's longer side down to maxSize or below.
     */
    public static int getSampleSize(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read, not the pixels. If decoding fails, the sizes are -1 and the
        // result is 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // For example, a longer side of 4000 with maxSize 1000 tries 1, 2, then 4, and stops
        // because 4000 / 4 = 1000 is not above it.
        while (longer / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Degrees the image must be turned clockwise to stand upright, from its EXIF orientation.
     */
    public static int getDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
