/*
 * Static factory that cannot be instantiated, because its constructor is private; each call
 * returns a new CommonImplCenterApi.
 */
package com.calrezo.commonframework.common.externalimplementation;

import com.calrezo.commonframework.common.externalimplementation.interfaces.ICommonImplCenterApi;

public class CommonControlCenterFactory {
    private CommonControlCenterFactory() {
    }

    public static ICommonImplCenterApi createControlCenter() {
        return new CommonImplCenterApi();
    }
}
