/*
 * Works out where the app keeps cached files: a fixed folder under external storage when it is
 * mounted and has room, otherwise the same folder name under the app's internal files directory.
 * Files and any missing directories are then built beneath that root. getCacheFile calls
 * getCacheDir, which calls getRootPath with no buffer, so the one-megabyte free-space check
 * decides which storage is used.
 */
package com.cyvirel.webcloud.utils;

import android.os.Environment;
import android.os.StatFs;

import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

import java.io.File;

public class AttPathUtils {

    /**
     * 上传路径
     */
    public final static String FILE_DIR = "eaec";

    /**
     * 1,048,576 bytes, the least free external space required when no buffer is given.
     */
    private final static long SIZE_1M = 1 * 1024 * 1024;


    /**
     * 获取缓存文件，如果该文件所在目录不存在，则先创建目录
     *
     * @param fileName 文件名称
     * @param type     文件类型
     * @param filePath 文件路径
     */
    public static File getCacheFile(String fileName, String type, String filePath) {
        File file = null;
        String catchDir = getCacheDir(filePath);
        File dir = new File(catchDir);
        // Returns null when the directory neither exists nor can be created, so callers must check
        // the result. For example, fileName "a", type "jpg" and filePath "img" give
        // <root>img/a.jpg.
        if (dir.exists() || makeDir(dir)) {
            String path = catchDir + "/" + fileName + "." + type;
            file = new File(path);
        }
        return file;
    }

    /**
     * 获取缓存文件路径
     *
     * @param filePath 目录名称
     */
    public static String getCacheDir(String filePath) {

        // The root already ends with a slash, so a filePath that starts with one produces a double
        // slash.
        return getRootPath(null) + filePath;
    }

    public static boolean makeDir(File dir) {
        //如果父文件不存在则创建父文件
        if (!dir.getParentFile().exists()) {
            // Recurses up to the first existing ancestor and creates each level on the way back
            // down. The parent's result is not checked, so a failure there shows up as mkdir
            // returning false.
            makeDir(dir.getParentFile());
        }

        return dir.mkdir();
    }

    /**
     * 获取文件根目录 eg.mnt/sdcard/eaec/
     */
    public static String getRootPath(byte[] buffer) {

        // External storage is chosen only when it is mounted and free space covers the need: 1 MiB
        // with no buffer, or buffer.length bytes otherwise. For example, a 2 MiB buffer with 1.5
        // MiB free falls back to internal storage.
        boolean hasSDKard = true;

        if (!hasStorageCard()) {
            hasSDKard = false;
        } else if (buffer == null) {
            if (SIZE_1M > getAvailableStore()) {
                hasSDKard = false;
            }
        } else if (buffer != null && buffer.length > getAvailableStore()) {
            hasSDKard = false;
        }

        return hasSDKard ? getSDCardDir() + "/" + FILE_DIR + "/" : getInternalDir() + "/" + FILE_DIR + "/";
    }

    /**
     * 判断是否存在外部储存卡
     */
    public static boolean hasStorageCard() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取外部存储卡的可用空间
     */
    public static long getAvailableStore() {
        String root = Environment.getExternalStorageDirectory().getPath();
        if (root == null)
            return 0;
        StatFs stateFs = new StatFs(root);
        long blocSize = stateFs.getBlockSize();
        long blockCount = stateFs.getBlockCount();
        long availaBlock = stateFs.getAvailableBlocks();
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes gives
        // 4,096,000.
        return availaBlock * blocSize;
    }

    /**
     * 获取内部存储地址dir eg./data/data/
     */
    public static File getInternalDir() {
        String path = LocalInfoControlCenter.INSTANCES.getContext().getFilesDir().getPath();
       return  new File(path);
    }

    /**
     * 获取外部存储根目录
     */
    public static File getSDCardDir() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        return new File(sdcard);
    }
}
