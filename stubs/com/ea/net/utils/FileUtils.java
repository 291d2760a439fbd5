// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * File and folder helpers. The SD path is the external storage folder unless one is set.
 */
public enum FileUtils {
    INSTANCE;

    private String sdPath;

    public String getSDPath() {
        return sdPath != null ? sdPath : Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public void setSDPath(String sdPath) {
        this.sdPath = sdPath;
    }

    /**
     * Makes the folder when it is missing.
     *
     * @return whether the folder exists
     */
    public boolean isExitsPath(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the stream to the file at the full path, making its folders.
     */
    public File createFlieInputSD(String path, InputStream input) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream output = new FileOutputStream(file);
        try {
            copy(input, output);
        } finally {
            output.close();
            input.close();
        }
        return file;
    }

    /**
     * Writes the stream to fileName in the folder dir under the SD path.
     */
    public File inputSD(String dir, String fileName, InputStream input) throws IOException {
        return createFlieInputSD(getSDPath() + dir + File.separator + fileName, input);
    }

    public void fileChannelCopy(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out = new FileOutputStream(target);
        try {
            FileChannel channel = in.getChannel();
            channel.transferTo(0, channel.size(), out.getChannel());
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Copies the assets file or folder at assetsPath to the folder or file at targetPath.
     */
    public void copyFilesAssets(Context context, String assetsPath, String targetPath) throws IOException {
        String[] names = context.getAssets().list(assetsPath);
        if (names != null && names.length > 0) {
            new File(targetPath).mkdirs();
            for (String name : names) {
                copyFilesAssets(context, assetsPath + "/" + name, targetPath + File.separator + name);
            }
        } else {
            createFlieInputSD(targetPath, context.getAssets().open(assetsPath));
        }
    }

    public void deleteFile(String path) {
        delete(new File(path));
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static byte[] streamToJson(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            copy(input, output);
        } finally {
            input.close();
        }
        return output.toByteArray();
    }

    /**
     * @return the folder uniqueName in the app's external cache folder, or in its cache folder
     * when there is no external one
     */
    public static File getDiskCacheDir(String uniqueName) {
        Context context = currentApplication();
        File cache = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return new File(cache != null ? cache : context.getCacheDir(), uniqueName);
    }

    /**
     * @return the MD5 of the key in hex, a name safe for a file
     */
    public static String hashKeyForDisk(String key) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }

    /**
     * The library is given no Context by its callers, so it takes the running Application.
     */
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running Application", e);
        }
    }
}
