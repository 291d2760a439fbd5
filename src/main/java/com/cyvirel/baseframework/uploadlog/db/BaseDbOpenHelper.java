/*
 * Opens the app's SQLite database and creates its tables from caller-supplied CREATE TABLE
 * statements, dropping and recreating all of them on a version upgrade.
 */
package com.cyvirel.baseframework.uploadlog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseDbOpenHelper extends SQLiteOpenHelper {

    /**
     * 默认的数据库版本号(创建数据库时默认的版本号)
     */
    protected static final int VERSION = 1;

    /**
     * 数据库名称
     */
    protected static final String DATABASE_NAME = "starLine.db";
    private List<String> tableList = new ArrayList<>();

    public BaseDbOpenHelper(Context context, List<String> tables) {
        super(context, DATABASE_NAME, null, VERSION);
        this.tableList = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Statements run in list order; an exception stops the remaining ones and is only
            // printed.
            for (String table : tableList) {
                db.execSQL(table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // For CREATE TABLE IF NOT EXISTS statistics (...) the replace yields statistics, and
            // the (?is) flags let it match in any case and across line breaks; an error on any
            // entry ends the loop, and onCreate still runs afterwards.
            for (String table : tableList) {
                // The entries are CREATE TABLE statements; the table name follows "TABLE" and an
                // optional "IF NOT EXISTS".
                db.execSQL("DROP TABLE IF EXISTS "
                        + table.replaceFirst("(?is)^\\s*CREATE\\s+TABLE\\s+(IF\\s+NOT\\s+EXISTS\\s+)?([^\\s(]+).*", "$2") + ";");
            }
        } catch (Exception e) {

        }
        onCreate(db);
    }
}
