/*
 * Contract for handling a response HeaderModel with a context and a UI error handler, returning a
 * String result.
 */
package com.calrezo.commonframework.common.http.filter.interfaces;

import android.content.Context;

import com.cyvirel.baseframework.network.api.model.HeaderModel;

public interface IErrorCodeHandler {

    String onHandle(HeaderModel headerModel,Context context,UiShowErrorCode mUiShowErrorCode);

}
