/*
 * Runs runtime-permission requests for one Activity by pairing a new EAPermissionFragment per
 * request with a single headless LifeFragment kept in the activity's FragmentManager under a fixed
 * tag. LifeFragment forwards attach, detach, destroy, activity results and permission results to
 * whatever listener it currently holds, so only the newest request receives them.
 */
package com.cyvirel.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import com.cyvirel.sdk.base.lifecycle.SimpleOnLifeListener;

import java.util.List;

/**
 * Requests runtime permissions for an activity through EAPermissionFragment, which a headless
 * fragment added to the activity feeds with its lifecycle and results.
 */
public class EAPermissions {

    private static final String FRAGMENT_TAG = "EAPermissionsFragment";
    /**
     * 0x1024 is 4132; every request uses this same code.
     */
    private static final int REQUEST_CODE = 0x1024;

    private Activity activity;

    public EAPermissions(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(PermissionGrant permissionGrant, String... permissions) {
        EAPermissionFragment permissionFragment = new EAPermissionFragment(activity);
        FragmentManager fm = activity.getFragmentManager();
        LifeFragment lifeFragment = (LifeFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (lifeFragment == null) {
            // Attached later, when the transaction runs; the request waits for it.
            lifeFragment = new LifeFragment();
            lifeFragment.listener = permissionFragment;
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
            // activity state is saved.
            fm.beginTransaction().add(lifeFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            lifeFragment.listener = permissionFragment;
            // A fragment already present will not run onAttach again, so the new listener is
            // attached right away with isAdded true.
            permissionFragment.attach(lifeFragment, true);
        }
        // A single permission goes to requestOnePermisson; two or more, and also an empty array,
        // go to requestMorePermisson.
        if (permissions.length == 1) {
            permissionFragment.requestOnePermisson(permissions[0], REQUEST_CODE, permissionGrant);
        } else {
            permissionFragment.requestMorePermisson(permissions, REQUEST_CODE, permissionGrant);
        }
    }

    public interface PermissionGrant {
        void onPermissionGranted(List<PermissionModel> permissionList);

        void onActivityResultSetting();
    }

    /**
     * Headless fragment that hands its lifecycle and results on to the current listener.
     */
    public static class LifeFragment extends Fragment {
        /**
         * Set before the fragment is added, so onAttach already sees the listener; replaced on
         * each request.
         */
        SimpleOnLifeListener listener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (listener != null) {
                // Passes false, whereas requestPermission passes true when it reuses an existing
                // fragment.
                listener.attach(this, false);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (listener != null) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            if (listener != null) {
                listener.detach();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (listener != null) {
                listener.onDestroy();
            }
        }
    }
}
