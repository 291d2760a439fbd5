/*
 * Generic over the MvpView type; detachView takes a retainInstance flag when unbinding.
 */
package com.cyvirel.baseframework.mvp.interfaces;

/**
 * Presenter接口，主要方法为绑定(attach)View与Presenter，以及解除绑定(detach)。
 *
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView(boolean retainInstance);

}
