/*
 * Callback with the two outcomes of a location request: a LocationSuccessModel on success, or a
 * LocationFailModel with a reason code and message.
 */
package com.cyvirel.baseframework.common.utils.location.interfaces;

import com.cyvirel.baseframework.common.utils.location.model.LocationFailModel;
import com.cyvirel.baseframework.common.utils.location.model.LocationSuccessModel;

/**
 * @Description:经纬度结果
 */
public interface ResultCurrentLocation {

    void onLocationSucess(LocationSuccessModel mLocationSuccessModel);

    void onLocationFail(LocationFailModel mLocationFailModel);
}
