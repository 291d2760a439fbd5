/*
 * Declares two Retrofit POST calls to the same upload path, relative to the base URL given to
 * Retrofit. One sends string pairs as a form-encoded body and returns an Observable. The other
 * sends a BaseStatistics as the request body through the configured converter and returns a
 * Flowable.
 */
package com.cyvirel.baseframework.uploadlog.api;

import com.cyvirel.baseframework.uploadlog.common.LogConstants;
import com.cyvirel.baseframework.uploadlog.entities.BaseStatistics;
import com.cyvirel.baseframework.uploadlog.network.base.BaseResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadApi {

    @FormUrlEncoded
    @POST(LogConstants.UPLOAD_URL)
    Observable<BaseResult<Object>> upload(@FieldMap Map<String, String> params);

    @POST(LogConstants.UPLOAD_URL)
    Flowable<BaseResult<Object>> upload(@Body BaseStatistics statistics);
}
