/*
 * Strategy contract whose single method supplies a CouldUseInfo user-information object.
 */
package com.calrezo.commonframework.handler.interfaces;

import com.calrezo.commonframework.handler.model.CouldUseInfo;

/**
 * Description: 用户信息更新策略接口
 */
public interface IGetUseInfoStrategy {
    CouldUseInfo upDateUseInfo();
}
