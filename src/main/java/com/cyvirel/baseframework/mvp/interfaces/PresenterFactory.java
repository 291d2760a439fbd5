/*
 * Factory with one method that produces an instance of a Presenter subtype.
 */
package com.cyvirel.baseframework.mvp.interfaces;

import com.cyvirel.baseframework.mvp.presenter.Presenter;

public interface PresenterFactory<P extends Presenter> {
    P createPresenter();
}
