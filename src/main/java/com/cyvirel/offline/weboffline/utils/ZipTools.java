/*
 * Extracts a zip stream into a folder entry by entry, reporting success as a boolean and logging
 * the error instead of throwing.
 */
package com.cyvirel.offline.weboffline.utils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 资源包解压
 */
public enum ZipTools {
    INSTANCE;

    /**
     * 把压缩流解压到 folderPath 目录下，保持包内的目录结构
     *
     * @return 读到至少一个条目且全部写出时为 true；损坏或不是压缩包的流为 false
     */
    public boolean unZip(InputStream inputStream, String folderPath) {
        int count = 0;
        byte[] buffer = new byte[8192];
        // Closing the ZipInputStream also closes the caller's inputStream.
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names are resolved against folderPath, so "css/a.css" becomes
                // folderPath/css/a.css.
                File target = new File(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Archives may list files without their directory entries, so the parent is
                    // made here as well.
                    target.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(target)) {
                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    }
                }
                // Directory entries count too; an empty archive leaves count at 0 and yields
                // false.
                count++;
            }
        } catch (Exception e) {
            Logger.e("webVieCache 解压失败::" + e.getMessage());
            return false;
        }
        return count > 0;
    }
}
