package com.cyvirel.baseframework.mvp.interfaces;

/**
 * Model
 */
public interface MvpModel {

    /* 可添加通用的关于Model层的接口 */

}
