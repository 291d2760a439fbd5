/*
 * Configures and drives log upload as an enum instance. Setup runs in order: with stores the
 * Application, sqliteOpenHelper uses that context to open the database, baseUrl and appName fill
 * LogConstants, and start binds UploadService. upload hands a record to the bound service, or
 * stores it as a pending row before binding completes. terminate stops the service, clears the
 * context and closes the database helper, which must have been created.
 */
package com.cyvirel.baseframework.uploadlog.common;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;

import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.uploadlog.component.UploadService;
import com.cyvirel.baseframework.uploadlog.db.BaseDbOpenHelper;
import com.cyvirel.baseframework.uploadlog.db.StatisticsDb;
import com.cyvirel.baseframework.uploadlog.entities.Statistics;
import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public enum UploadLogManager {
    instance;
    private Application context;
    private AlarmManager alarmManager;
    private UploadService uploadService;
    private Intent intent;
    private SQLiteOpenHelper sqLiteOpenHelper;
    private BriteDatabase db;
    private SqlBrite sqlBrite;
    private String[] sqls;
    private static final long ONE_MINUTE = 60 * 1000;
    private static final long TWO_MINUTE = ONE_MINUTE * 2;

    public static UploadLogManager getInstance() {
        return instance;
    }

    /**
     * A second call throws while a context is set; after terminate clears it, with can run again.
     */
    public static UploadLogManager with(Application context) {
        if (instance.context != null) {
            throw new UnsupportedOperationException("UploadLogManager can not be init twice");
        }
        instance.context = context;
        return instance;
    }

    /**
     * StatisticsDb.CREATE_TABLE always comes first. Every statement is also run directly through
     * db.execute after wrapping, whatever the helper does, so each must tolerate a database where
     * its tables already exist.
     */
    public UploadLogManager sqliteOpenHelper(String... sqls) {
        this.sqls = sqls;
        List<String> allsqls = new ArrayList<String>();
        allsqls.add(StatisticsDb.CREATE_TABLE);
        for (String sql : sqls) {
            allsqls.add(sql);
        }
        sqLiteOpenHelper = new BaseDbOpenHelper(context, allsqls);
        sqlBrite = new SqlBrite.Builder().build();
        // Schedulers.single() is the scheduler SqlBrite uses to deliver query notifications.
        db = sqlBrite.wrapDatabaseHelper(sqLiteOpenHelper, Schedulers.single());
        for (String sql : allsqls) {
            db.execute(sql);
        }
        return instance;
    }

    public UploadLogManager baseUrl(String url) {
        // Writes a global static, so it must run before any request that builds on the base URL.
        LogConstants.BASE_HTTP_URL = url;
        return instance;
    }

    public UploadLogManager appName(String name) {
        LogConstants.APP_NAME = name;
        return instance;
    }

    public UploadLogManager start() {
        intent = new Intent(context, UploadService.class);
        // Binding is asynchronous; until onServiceConnected runs, uploadService stays null and
        // upload() stores records in the database instead. Once bound, the service sends the
        // waiting records in batches.
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Assumes the bound service returns an UpLoadBinder; the cast fails otherwise.
                uploadService = ((UploadService.UpLoadBinder) service).getService();
                uploadService.uploadOnce();
            }

            // uploadService keeps its reference after a disconnect, so upload still goes to that
            // service rather than the database.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, context.BIND_AUTO_CREATE);
        return instance;
    }

    /**
     * 后台服务日志上传退出
     */
    public void terminate() {
        // uploadService is not cleared, so later upload calls still go to the service.
        context.stopService(intent);
        context = null;
        intent = null;
        sqLiteOpenHelper.close();
    }

    public BriteDatabase getDb() {
        return db;
    }

    public SqlBrite getSqlBrite() {
        return sqlBrite;
    }

    public SQLiteOpenHelper getSqLiteOpenHelper() {
        return sqLiteOpenHelper;
    }

    /**
     * 将数据插入到数据库
     */
    public void insertIntoDataBase(Statistics statistics) {
        if (statistics != null) {
            String json = JsonUtils.toJson(statistics);
            try {
                String time = statistics.getTm();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                // Parses the "yyyy-MM-dd HH:mm:ss.SSS" time set by EAClickAgent and keeps whole
                // seconds, so a time ending in "00:00:01.500" stores 1 second past the minute. A
                // null or unparsable time, or a failed insert, is caught and printed, and the
                // record is not stored.
                long update_time = format.parse(time).getTime() / 1000;
                String id = statistics.getTid();
                // The generated tid becomes the row id, and uploaded(false) marks the row as still
                // waiting to be sent.
                db.insert(StatisticsDb.TABLE,
                        new StatisticsDb.Builder().id(id).content(json).uploaded(false).updateTime(update_time).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void upload(Statistics statistics) {
        if (statistics != null) {
            // uploadService is null until onServiceConnected in start runs, which decides between
            // direct upload and storage.
            if (uploadService == null) {
                insertIntoDataBase(statistics);
            } else {
                uploadService.upload(statistics);
            }
        }
    }
}
