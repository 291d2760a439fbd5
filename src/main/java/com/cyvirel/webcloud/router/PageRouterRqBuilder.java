/*
 * Enum singleton that hands out a new PageRouterRequest.Builder on each call, preset with the
 * scheme "EASA", so callers never share builder state.
 */
package com.cyvirel.webcloud.router;

import com.cyvirel.baseframework.router.model.PageRouterRequest;

public enum  PageRouterRqBuilder {
    INSTANCE;

    public PageRouterRequest.Builder getBuilder(){
        PageRouterRequest.Builder builder = new PageRouterRequest.Builder();
        builder.scheme("EASA");
        return builder;
    }
}
