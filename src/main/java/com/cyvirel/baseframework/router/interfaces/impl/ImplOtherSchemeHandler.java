/*
 * Scheme handler whose onParse returns false for every request and never calls the fallback, so
 * routing through it always reports failure.
 */
package com.cyvirel.baseframework.router.interfaces.impl;

import android.content.Context;

import com.cyvirel.baseframework.router.interfaces.ISchemeHandler;
import com.cyvirel.baseframework.router.model.PageRouterRequest;

public class ImplOtherSchemeHandler implements ISchemeHandler {

    @Override
    public boolean onParse(Context context, PageRouterRequest uriRequestInfo, ISchemeHandler backUpSchemeHandler) {
        return false;
    }
}
