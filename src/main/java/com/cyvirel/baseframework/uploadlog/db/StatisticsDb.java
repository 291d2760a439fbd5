/*
 * Defines the statistics table: its column names, its schema, the SQL that reads pending rows, a
 * Cursor-to-object mapper and a builder of ContentValues for inserts and updates. Each row holds
 * one JSON event keyed by its id, with uploaded as 0 or 1 and update_time in seconds.
 */
package com.cyvirel.baseframework.uploadlog.db;

import android.content.ContentValues;
import android.database.Cursor;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class StatisticsDb {

    public static final String TABLE = "statistics";
    public static final String ID = "_id";
    public static final String CONTENT = "content";
    public static final String UPLOADED = "uploaded";
    public static final String UPDATE_TIME = "update_time";
    /**
     * Pending rows only, newest update_time first; QUREY_LIST caps at 10 and QUERY_LIST_ALL at
     * 100, while QUERY ends in LIMIT so a count must be appended, as in QUERY + 20.
     */
    public static final String QUREY_LIST = "SELECT * FROM statistics WHERE uploaded= 0 ORDER BY update_time DESC LIMIT 10";
    public static final String QUERY_LIST_ALL = "SELECT * FROM statistics WHERE uploaded= 0 ORDER BY update_time DESC LIMIT 100";
    public static final String QUERY = "SELECT * FROM statistics WHERE uploaded= 0 ORDER BY update_time DESC LIMIT ";

    /**
     * content and update_time are NOT NULL with no default, so an insert must set both; uploaded
     * falls back to 0.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + ID + " TEXT NOT NULL PRIMARY KEY,"
            + CONTENT + " TEXT NOT NULL, "
            + UPLOADED + " INTEGER NOT NULL DEFAULT 0,"
            + UPDATE_TIME + " INTEGER NOT NULL)";

    /**
     * Reads the row the cursor is on into a StatisticsDb by the column names above; it does not
     * move the cursor.
     */
    public static final Function<Cursor, StatisticsDb> MAPPER = new Function<Cursor, StatisticsDb>() {
        @Override
        public StatisticsDb apply(@NonNull Cursor cursor) throws Exception {
            String id = Db.getString(cursor, ID);
            String content = Db.getString(cursor, CONTENT);
            boolean uploaded = Db.getBoolean(cursor, UPLOADED);
            long updateTime = Db.getLong(cursor, UPDATE_TIME);
            return new StatisticsDb(content, id, updateTime, uploaded);
        }
    };
    private String content;
    private String id;
    private long updateTime;
    private boolean uploaded;

    public StatisticsDb() {
    }

    public StatisticsDb(String content, String id, long updateTime, boolean uploaded) {
        this.content = content;
        this.id = id;
        this.updateTime = updateTime;
        this.uploaded = uploaded;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isUploaded() {
        return uploaded;
    }


    public static final class Builder {
        /**
         * One ContentValues per builder: build returns this same instance rather than a copy, so
         * later setter calls also change values already returned.
         */
        private final ContentValues values = new ContentValues();

        public Builder id(String id) {
            values.put(ID, id);
            return this;
        }

        public Builder content(String content) {
            values.put(CONTENT, content);
            return this;
        }

        public Builder uploaded(boolean uploaded) {
            // A boolean is stored in SQLite as 1 or 0, which is what the uploaded= 0 queries test.
            values.put(UPLOADED, uploaded);
            return this;
        }

        public Builder updateTime(long updateTime) {
            values.put(UPDATE_TIME, updateTime);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
