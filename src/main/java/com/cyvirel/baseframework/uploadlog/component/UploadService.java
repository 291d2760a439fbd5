/*
 * Sends statistics events to the server through UploadApi, either one at a time or in batches
 * taken from the local statistics table. Bound clients reach this instance through UpLoadBinder.
 * uploadOnce watches a SqlBrite query of the newest pending rows; when it emits with enough rows
 * and no batch is in flight, the rows are parsed back into Statistics and handed to
 * uploadToServer, which deletes them by id only after a successful response. upload(Statistics)
 * posts one event at once and, if that fails, stores it with insertIntoDataBase so a later batch
 * can carry it. The uploading flag is the shared state that keeps batches from overlapping.
 */
package com.cyvirel.baseframework.uploadlog.component;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.uploadlog.api.UploadApi;
import com.cyvirel.baseframework.uploadlog.common.LogConstants;
import com.cyvirel.baseframework.uploadlog.common.UploadLogManager;
import com.cyvirel.baseframework.uploadlog.db.Db;
import com.cyvirel.baseframework.uploadlog.db.StatisticsDb;
import com.cyvirel.baseframework.uploadlog.entities.BaseStatistics;
import com.cyvirel.baseframework.uploadlog.entities.Statistics;
import com.cyvirel.baseframework.uploadlog.network.NetworkResultFunc1;
import com.cyvirel.baseframework.uploadlog.network.base.BaseNetwork;
import com.cyvirel.baseframework.uploadlog.network.base.BaseResult;
import com.orhanobut.logger.Logger;
import com.squareup.sqlbrite2.QueryObservable;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Publisher;

public class UploadService extends Service {

    public static final int REQ_UPLOAD = 0x01;


    /**
     * Set true by uploadToServer before the request and false again after the rows are deleted or
     * the request fails; while it is true, uploadOnce returns at once and the query callback
     * starts no new batch.
     */
    private boolean uploading;
    private QueryObservable queryList;
    private Disposable disposableAll;
    /**
     * Subscription made by uploadOnce; onDestroy disposes it so later table changes stop reaching
     * this service.
     */
    private Disposable queryDisposable;
    /**
     * Returned from onBind for every binding, so each client's getService gives this same
     * instance.
     */
    private IBinder mBinder = new UpLoadBinder();

    public class UpLoadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        upload();
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
       if(queryDisposable!=null&&!queryDisposable.isDisposed()){
           queryDisposable.dispose();
       }
        super.onDestroy();
    }

    public void upload() {
    }

    /**
     * Each call builds a new query and subscription and stores them in queryList and
     * queryDisposable.
     */
    public void uploadOnce() {
        Logger.d("uploading     " + uploading);
        if (uploading) {
            return;
        }
        // Both lists live as long as the subscription and are refilled on each qualifying
        // emission; no refill happens while uploading is true, so the lists given to
        // uploadToServer stay unchanged until that batch ends.
        final List<String> ids = new ArrayList<>();
        final List<Statistics> list = new ArrayList<>();
        // QUREY_LIST returns at most 10 rows with uploaded = 0, newest update_time first; SqlBrite
        // emits on subscribe and again whenever the table is changed through this database, such
        // as by the insert or delete below.
        queryList = UploadLogManager.getInstance().getDb().createQuery(StatisticsDb.TABLE, StatisticsDb.QUREY_LIST);
        queryDisposable = queryList.subscribe(new Consumer<SqlBrite.Query>() {
            @Override
            public void accept(SqlBrite.Query query) throws Exception {
                Cursor cursor = query.run();
                if (cursor != null) {
                    int count = cursor.getCount();
                    Logger.d("db notify     " + count);
                    // Fewer than 10 pending rows means nothing is sent yet; so does a batch still
                    // in flight. The cursor is closed either way.
                    if (count >= LogConstants.UPLOAD_LINE && !uploading) {
                        // each batch carries only the rows of this query
                        ids.clear();
                        list.clear();
                        // Rows with an empty id are left out of both lists, keeping ids and list
                        // the same length and order.
                        while (cursor.moveToNext()) {
                            String id = Db.getString(cursor, StatisticsDb.ID);
                            String content = Db.getString(cursor, StatisticsDb.CONTENT);
                            if (!TextUtils.isEmpty(id)) {
                                ids.add(id);
                                list.add(JsonUtils.parseJson(content, Statistics.class));
                            }
                        }
                        Logger.d("db ids     " + String.valueOf(ids));
                        uploadToServer(list, ids, false);
                    }
                    cursor.close();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Subscription happens on RxJava's single scheduler and both callbacks run on the Android main
     * thread; an error from the network call or from NetworkResultFunc1 reaches the failure
     * consumer.
     */
    public void uploadToServer(List<Statistics> list, List<String> ids, boolean isStart) {
        uploading = true;
        Flowable
                .just(new BaseStatistics(list))
                .filter(new Predicate<BaseStatistics>() {
                    @Override
                    public boolean test(@NonNull BaseStatistics statistics) throws Exception {
                        // An empty batch is dropped here and no request is made.
                        return statistics.getEVS().size() != 0;
                    }
                })
                .flatMap(new Function<BaseStatistics, Publisher<BaseResult<Object>>>() {
                    @Override
                    public Publisher<BaseResult<Object>> apply(BaseStatistics statistics) {
                        return BaseNetwork.Factory.create(UploadApi.class).upload(statistics);
                    }
                })
                .map(new NetworkResultFunc1<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(new Consumer<Observable<Object>>() {
                    @Override
                    public void accept(Observable<Object> objectObservable) throws Exception {
                        Logger.d("UploadService upload success" + System.currentTimeMillis());
                        Logger.d("UploadLogManager upload success" + list.toString());
                        // Rows are removed only after success, so a failed batch stays in the
                        // table.
                        deleteCompleted(ids, isStart);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("UploadLogManager upload fail" + throwable.getMessage());
                        // Nothing is deleted, so the same rows are offered again on the next table
                        // notification.
                        uploading = false;
                    }
                });
    }


    /**
     * 删除数据
     */
    private void deleteCompleted(List<String> ids, boolean isStart) {
        // One bound argument per id: for ids [a, b, c] the clause is _id IN (?,?,?). An empty ids
        // list makes makePlaceHolders throw before any delete.
        UploadLogManager.getInstance().getDb().delete(StatisticsDb.TABLE, StatisticsDb.ID + " IN (" + makePlaceHolders(ids.size()) + ")", ids.toArray(new String[ids.size()]));
        Logger.d("delete query %s");
        // Cleared only after the delete has run, so a following batch cannot pick up rows that
        // were just sent.
        uploading = false;
        if(isStart){
            if(disposableAll!=null&&!disposableAll.isDisposed()){
                disposableAll.dispose();
            }
        }
    }

    /**
     * 修改数据uploaded字段
     */
    private void updateOne(String tId) {
        UploadLogManager.getInstance()
                .getDb()
                .update(StatisticsDb.TABLE, new StatisticsDb.Builder().uploaded(true).build(), StatisticsDb.ID + " = ?", new String[]{tId});
    }

    /**
     * 根据数据个数拼装字符串
     */
    private String makePlaceHolders(int len) {
        // Builds the placeholder list for an IN clause: len 1 gives ?, len 3 gives ?,?,?. A len
        // below 1 throws RuntimeException.
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // len * 2 - 1 is the exact length, len question marks plus len - 1 commas: 5 for len
            // 3.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * 上报数据至服务器
     */
    public void upload(final Statistics statistics) {
        // Sends one event without touching the table or the uploading flag; the one-element list
        // always passes the empty filter, and on failure the event is stored for a later batch.
        final List<Statistics> list = new ArrayList<>();
        list.add(statistics);
        Flowable
                .just(new BaseStatistics(list))
                .filter(new Predicate<BaseStatistics>() {
                    @Override
                    public boolean test(@NonNull BaseStatistics statistics) throws Exception {
                        return statistics.getEVS().size() != 0;
                    }
                })
                .flatMap(new Function<BaseStatistics, Publisher<BaseResult<Object>>>() {
                    @Override
                    public Publisher<BaseResult<Object>> apply(BaseStatistics statistics) {
                        return BaseNetwork.Factory.create(UploadApi.class).upload(statistics);
                    }
                })
                .map(new NetworkResultFunc1<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(new Consumer<Observable<Object>>() {
                    @Override
                    public void accept(Observable<Object> objectObservable) throws Exception {
                        Logger.d("UploadService upload success" + System.currentTimeMillis());
                        Logger.d("UploadLogManager upload success" + statistics.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("UploadLogManager upload fail" + throwable.getMessage());
                        insertIntoDataBase(statistics);
                    }
                });
    }


    /**
     * Stores the whole event as JSON in content, with tid as row id, uploaded false and tm in
     * seconds as update_time; a null event is ignored.
     */
    public void insertIntoDataBase(Statistics statistics) {
        if (statistics != null) {
            String content = JsonUtils.toJson(statistics);
            try {
                String tm = statistics.getTm();
                // A null tm or any other format makes parse throw, and the catch below drops the
                // event after printing the trace.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                Date date = format.parse(tm);
                long time = date.getTime();
                // Milliseconds to whole seconds: getTime() 1700000123456 gives update_time
                // 1700000123, the value rows are ordered by.
                long updateTime = time / 1000;
                String tId = statistics.getTid();
                UploadLogManager.getInstance()
                        .getDb()
                        .insert(StatisticsDb.TABLE, new StatisticsDb.Builder().id(tId).content(content).uploaded(false).updateTime(updateTime).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
