/*
 * Parses a routing request for one kind of scheme and returns true when handled, with an optional
 * fallback handler.
 */
package com.cyvirel.baseframework.router.interfaces;

import android.content.Context;

import com.cyvirel.baseframework.router.model.PageRouterRequest;

public interface ISchemeHandler {

    boolean onParse(Context context, PageRouterRequest uriRequestInfo, ISchemeHandler backUpSchemeHandler);
}
