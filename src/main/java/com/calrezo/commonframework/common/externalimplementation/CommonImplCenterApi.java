/*
 * Fluent implementation of ICommonImplCenterApi in which pushMsgForwardBuilder stores its argument
 * in the shared CommonImplControlCenter singleton and returns this, so calls can be chained.
 */
package com.calrezo.commonframework.common.externalimplementation;

import com.calrezo.commonframework.common.externalimplementation.interfaces.ICommonImplCenterApi;
import com.calrezo.commonframework.common.externalimplementation.interfaces.ILocalInfoBuilder;
import com.calrezo.commonframework.common.externalimplementation.interfaces.IPushMsgForwardBuilder;

public class CommonImplCenterApi implements ICommonImplCenterApi {

    @Override
    public ICommonImplCenterApi pushMsgForwardBuilder(IPushMsgForwardBuilder pushMsgForwardBuilder) {
        // The builder goes to the enum singleton, so builders registered through any instance from
        // the factory end up in one alias map.
        CommonImplControlCenter.INSTANCE.setPushMsgForwardBuilder(pushMsgForwardBuilder);
        return this;
    }

    @Override
    public ICommonImplCenterApi LocalInfoBuilder(ILocalInfoBuilder localInfoBuilder) {
        return null;
    }

    @Override
    public ICommonImplCenterApi pushMsgForwardInitBuilders() {
        return this;
    }
}
