/*
 * Scheme handler whose onParse returns false for every input without touching the context, request
 * or fallback, so any request sent here counts as unhandled.
 */
package com.cyvirel.baseframework.router.interfaces.impl;

import android.content.Context;

import com.cyvirel.baseframework.router.interfaces.ISchemeHandler;
import com.cyvirel.baseframework.router.model.PageRouterRequest;

public class ImplWebSchemeHandler implements ISchemeHandler {
// TODO: Web 待实现
    @Override
    public boolean onParse(Context context, PageRouterRequest uriRequestInfo, ISchemeHandler backUpSchemeHandler) {
        return false;
    }
}
