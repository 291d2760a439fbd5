package com.cyvirel.baseframework.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes each stream that is not null, ignoring close failures.
     */
    public static void close(Closeable... closeables) {
        // Null entries are skipped, and one failed close does not stop the rest from being closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
