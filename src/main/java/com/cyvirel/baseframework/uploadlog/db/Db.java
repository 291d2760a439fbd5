/*
 * Static helpers that read one column of the cursor's current row by name; a name missing from the
 * result set makes getColumnIndexOrThrow throw IllegalArgumentException.
 */
package com.cyvirel.baseframework.uploadlog.db;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by its name.
 */
public final class Db {

    private Db() {
    }

    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Only a stored 1 reads as true; 0, 2 or -1 all read as false.
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        return getInt(cursor, columnName) == 1;
    }

    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }
}
