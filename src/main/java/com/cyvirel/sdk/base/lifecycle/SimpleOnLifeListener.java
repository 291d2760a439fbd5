package com.cyvirel.sdk.base.lifecycle;

import android.content.Intent;

/**
 * Listener of a host fragment's lifecycle; every callback does nothing unless overridden.
 */
public class SimpleOnLifeListener {

    /**
     * There is one attach per fragment kind, framework or support library; a listener overrides
     * only the one its host uses.
     */
    public void attach(android.app.Fragment fragment, boolean isAdded) {
    }

    public void attach(android.support.v4.app.Fragment fragment, boolean isAdded) {
    }

    public void detach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }
}
