package com.cyvirel.baseframework.mvp.interfaces;

/**
 * View接口
 */
public interface MvpView {

    /* 可添加通用的关于视图的接口 */

}
