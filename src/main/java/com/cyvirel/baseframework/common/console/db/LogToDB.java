/*
 * Writes each log line to Logcat and, once the application instance exists, as a row in a local
 * SQLite table whose helper is opened lazily on first use. save is synchronized, so the shared
 * helper is created only once even when several threads log at the same time.
 */
package com.cyvirel.baseframework.common.console.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cyvirel.baseframework.common.utils.AppInstanceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps log lines in a small database for the floating console (rows as XuanFuBean: title, log).
 */
public class LogToDB {

    private static final String TABLE = "xuanfu_log";
    /**
     * Null until the first stored line; after that it is reused for every insert.
     */
    private static SQLiteOpenHelper helper;

    public static void i(String tag, String msg) {
        save(Log.INFO, "I", tag, msg);
    }

    public static void w(String tag, String msg) {
        save(Log.WARN, "W", tag, msg);
    }

    private static synchronized void save(int priority, String level, String tag, String msg) {
        // String.valueOf prints a null message as "null" in Logcat; the database row gets the raw
        // value, which may be null.
        Log.println(priority, tag, String.valueOf(msg));
        // Before the application instance is set, lines reach Logcat only and are not kept.
        if (AppInstanceUtils.INSTANCE == null) {
            return;
        }
        if (helper == null) {
            helper = new Helper(AppInstanceUtils.INSTANCE);
        }
        // "yyyy-MM-dd HH:mm:ss" and two spaces put the level letter at index 21 of the title.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        ContentValues values = new ContentValues();
        values.put("title", time + "  " + level + "/" + tag);
        values.put("log", msg);
        // The helper opens the database on the first call and returns the same open handle after
        // that, so each line costs one insert.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "xuanfu_log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id autoincrements, so reading rows by _id returns lines in the order they were
            // logged.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, log TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
