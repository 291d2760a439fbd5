/*
 * Contract for a view that holds a PresenterFactory and a Presenter, both typed to the same
 * Presenter subtype P. The factory can be replaced through its setter.
 */
package com.cyvirel.baseframework.mvp.interfaces;

import com.cyvirel.baseframework.mvp.presenter.Presenter;

public interface ViewWithPresenter<P extends Presenter> {
    /**
     * 获取Presenter工厂的对象
     * @return 工厂对象
     */
    PresenterFactory<P> getPresenterFactory();

    /**
     * 设置Presenter工厂
     * @param presenterFactory Presenter工厂
     */
    void setPresenterFactory(PresenterFactory<P> presenterFactory);

    /**
     * 获取Presenter对象
     */
    P getPresenter();
}
