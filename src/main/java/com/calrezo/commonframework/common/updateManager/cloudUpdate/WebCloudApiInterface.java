/*
 * Retrofit declaration of the upgrade query: a form-encoded POST whose fields come from the given
 * map, answered with a wrapped upgrade entity.
 */
package com.calrezo.commonframework.common.updateManager.cloudUpdate;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WebCloudApiInterface {

    @FormUrlEncoded
    @POST("/customer//mobile/mversion")
    public Flowable<WebCloudResponse<EsunnyUpgradeEntity>> getUpGradeInfo(@FieldMap Map<String, String> parmars);
}
