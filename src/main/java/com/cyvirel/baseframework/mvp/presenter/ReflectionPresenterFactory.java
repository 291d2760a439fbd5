package com.cyvirel.baseframework.mvp.presenter;

import com.cyvirel.baseframework.mvp.interfaces.PresenterFactory;
import com.cyvirel.baseframework.mvp.interfaces.RequiresPresenter;

/**
 * Creates the presenter named by the view class's {@link RequiresPresenter} annotation.
 */
public class ReflectionPresenterFactory<P extends Presenter> implements PresenterFactory<P> {

    private final Class<P> presenterClass;

    /**
     * Returns null when the view class carries no {@link RequiresPresenter}, so the view runs
     * without a presenter.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Presenter> ReflectionPresenterFactory<P> fromViewClass(Class<?> viewClass) {
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        // The annotation's class is cast to P without a check.
        return annotation == null ? null : new ReflectionPresenterFactory<>((Class<P>) annotation.value());
    }

    public ReflectionPresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    @Override
    public P createPresenter() {
        try {
            // The presenter class needs an accessible no-argument constructor. Any failure is
            // rethrown unchecked, so it shows up at first use.
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
