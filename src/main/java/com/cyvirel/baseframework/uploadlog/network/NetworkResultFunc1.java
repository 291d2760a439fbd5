package com.cyvirel.baseframework.uploadlog.network;

import com.cyvirel.baseframework.uploadlog.network.base.BaseResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Turns a server reply into its data; a reply whose code is not success fails the stream, so
 * the caller's error path runs and the queued rows stay.
 */
public class NetworkResultFunc1<T> implements Function<BaseResult<T>, Observable<T>> {

    @Override
    public Observable<T> apply(BaseResult<T> result) throws Exception {
        if (result == null) {
            throw new IllegalStateException("empty reply");
        }
        // Any code other than 0 fails the stream, and the message keeps both the code and msg.
        if (!result.isSuccess()) {
            throw new IllegalStateException(result.getCode() + " " + result.getMsg());
        }
        // Null data completes with no item, so onNext is skipped but onComplete still runs.
        return result.getData() == null ? Observable.<T>empty() : Observable.just(result.getData());
    }
}
