/*
 * Tracks one Activity through a weak reference, replacing it whenever any Activity is created or
 * resumed and clearing it only when that same Activity is destroyed. The weak reference lets a
 * finished Activity be collected even if no destroy callback clears it, so getCurrentActivity can
 * return null.
 */
package com.cyvirel.baseframework.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyvirel.baseframework.common.event.ExitEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the Activity in the foreground; the Application registers it as lifecycle callbacks and on
 * the default EventBus, where an ExitEvent finishes the app's activities.
 */
public enum ActivityManager implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private WeakReference<Activity> current = new WeakReference<>(null);

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Subscribe
    public void onEvent(ExitEvent event) {
        // finishAffinity closes the tracked Activity and the ones beneath it in its task that
        // share its affinity; with nothing tracked the event is ignored.
        Activity activity = current.get();
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Example: A resumed, then B created, then B destroyed leaves null until A's resume sets A
        // again; destroying A while B is tracked changes nothing.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
