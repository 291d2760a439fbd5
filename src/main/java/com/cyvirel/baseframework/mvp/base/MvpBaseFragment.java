/*
 * Binds a presenter to a support fragment's lifecycle through a PresenterLifecycleDelegate. The
 * delegate is built from the RequiresPresenter annotation of the runtime subclass, and each
 * lifecycle callback forwards to it, with saved presenter state kept under one key of the
 * fragment's bundle.
 */
package com.cyvirel.baseframework.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvirel.baseframework.mvp.interfaces.MvpCommonView;
import com.cyvirel.baseframework.mvp.interfaces.PresenterFactory;
import com.cyvirel.baseframework.mvp.interfaces.ViewWithPresenter;
import com.cyvirel.baseframework.mvp.presenter.Presenter;
import com.cyvirel.baseframework.mvp.presenter.PresenterLifecycleDelegate;
import com.cyvirel.baseframework.mvp.presenter.ReflectionPresenterFactory;

/**
 * The fragment twin of {@link MvpBaseActivity}: annotate the subclass with the presenter class
 * and the presenter follows the fragment's lifecycle, with the fragment's arguments as its bundle.
 */
public abstract class MvpBaseFragment<P extends Presenter> extends Fragment implements
        ViewWithPresenter<P>, MvpCommonView {

    /**
     * Key of the presenter's saved bundle inside the fragment's own saved state.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * getClass() is the concrete subclass, so its annotation is read; without one the factory is
     * null and every delegate call does nothing.
     */
    private PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory
                    .<P>fromViewClass(getClass()));

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is handed over only on recreation, and the delegate uses it just if the
        // presenter does not exist yet.
        if (savedInstanceState != null) {
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here on first use and gets the fragment's arguments before it
        // takes the view.
        presenterDelegate.onAttachView(this, getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's onResume runs on the fragment's start, not on its resume.
        presenterDelegate.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenterDelegate.onStop();
    }

    @Override
    public void onDestroyView() {
        // The view is dropped before super so the presenter lets go of it while the fragment's
        // views still exist.
        presenterDelegate.onDropView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes false during a configuration change, so the delegate keeps the presenter; a null
        // activity counts as final.
        presenterDelegate.onDestroy(getActivity() == null || !getActivity().isChangingConfigurations());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenterDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenterDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
