package com.cyvirel.baseframework.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.cyvirel.baseframework.mvp.interfaces.MvpView;
import com.cyvirel.baseframework.mvp.interfaces.PresenterFactory;

/**
 * Drives a view's {@link Presenter} through the view's lifecycle: created on first use (from the
 * saved state when there is one), given the view and its extras, resumed, stopped, saved, dropped
 * and destroyed. Without a factory every call is a no-op.
 */
public class PresenterLifecycleDelegate<P extends Presenter> {

    private static final String PRESENTER_KEY = "presenter";

    private PresenterFactory<P> presenterFactory;
    private P presenter;
    /**
     * Saved state waiting for the presenter to be created. It is cleared once used.
     */
    private Bundle bundle;

    public PresenterLifecycleDelegate(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    public PresenterFactory<P> getPresenterFactory() {
        return presenterFactory;
    }

    /**
     * Only takes effect before the presenter is created.
     */
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        // Throws once the presenter exists, because a new factory would never be used.
        if (presenter != null) {
            throw new IllegalArgumentException("setPresenterFactory() should be called before the presenter is created");
        }
        this.presenterFactory = presenterFactory;
    }

    public P getPresenter() {
        // Created lazily on the first call from any lifecycle method. The restored bundle, if any,
        // goes to create() only once.
        if (presenter == null && presenterFactory != null) {
            presenter = presenterFactory.createPresenter();
            presenter.create(bundle == null ? null : bundle.getBundle(PRESENTER_KEY));
            bundle = null;
        }
        return presenter;
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Creates the presenter if needed, so with a factory the saved state always holds a
        // presenter bundle.
        getPresenter();
        if (presenter != null) {
            Bundle presenterBundle = new Bundle();
            presenter.save(presenterBundle);
            bundle.putBundle(PRESENTER_KEY, presenterBundle);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle presenterState) {
        if (presenter == null) {
            // Ignored once the presenter exists, which then keeps its own state.
            bundle = presenterState;
        }
    }

    @SuppressWarnings("unchecked")
    public void onAttachView(MvpView view, Bundle extras) {
        getPresenter();
        if (presenter != null) {
            // setBundle runs before takeView, so the presenter has the extras when it gets the
            // view.
            presenter.setBundle(extras);
            presenter.takeView(view);
        }
    }

    /**
     * Only reaches an existing presenter. Unlike onAttachView, it never creates one.
     */
    public void onNewIntent(Bundle extras) {
        if (presenter != null) {
            presenter.newBundle(extras);
        }
    }

    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public void onDropView() {
        if (presenter != null) {
            presenter.dropView();
        }
    }

    /**
     * The presenter is destroyed only when the view goes for good, not when it is recreated.
     */
    public void onDestroy(boolean isFinal) {
        // After this, getPresenter() creates a fresh presenter from the factory, with no saved
        // state.
        if (presenter != null && isFinal) {
            presenter.destroy();
            presenter = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.activityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (presenter != null) {
            presenter.requestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
