/*
 * Retrofit service for the version check. It posts the map's entries as form fields to the upgrade
 * endpoint and emits the wrapped JSON reply as a Flowable.
 */
package com.calrezo.commonframework.common.updateManager;

import com.calrezo.commonframework.net.Response;

import io.reactivex.Flowable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AutoUpdateInterface {

    /**
     * 检查版本更新
     */
    @FormUrlEncoded
    @POST("/portal/client/upgrade.do")
    Flowable<Response<JSONObject>> doUpdate(@FieldMap Map<String, String> map);

}
