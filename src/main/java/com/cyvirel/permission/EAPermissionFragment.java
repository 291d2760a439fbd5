/*
 * Runs runtime permission requests for an Activity through a host fragment it is attached to, and
 * reports results to an EAPermissions.PermissionGrant callback. requestOnePermisson and
 * requestMorePermisson first check what is already granted. They then either ask the system
 * through the attached fragment or show a dialog that leads to the app's settings page. The choice
 * depends on the rationale flag and, when the fragment is not marked added, on two flags kept in
 * the "permission" SharedPreferences. onRequestPermissionsResult updates those flags and hands one
 * PermissionModel per permission to the callback. Requests made before any fragment is attached
 * are retried on the main thread until one is.
 */
package com.cyvirel.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.cyvirel.sdk.base.lifecycle.SimpleOnLifeListener;
import com.cyvirel.sdk.base.log.LOG;

import java.util.ArrayList;
import java.util.List;

public class EAPermissionFragment extends SimpleOnLifeListener {

    public static final String TAG = "EaPermissionFragment";

    /**
     * Preference key that stores whether the last result held a denial without rationale; the
     * request methods read it as "do not ask again".
     */
    public static  final String SP_KEY = "isClickNotAsk";

    /**
     * Preference key that defaults to true and is cleared by the first result with such a denial;
     * while it is true, the not-added path always asks the system.
     */
    public static  final String IS_ONE = "isOne";

    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private final int SETTING_REQUEST = 9876;

    /**
     * Main-thread handler for posting permission requests; onDestroy clears and nulls it, and
     * requestPermissions recreates it if needed.
     */
    private Handler handler ;

    /**
     * Custom texts for the built-in settings dialog; a null or empty value falls back to the
     * defaults in showMessageOkCancleDialog.
     */
    private  String msg;
    private  String positive;
    private  String negative;
    /**
     * Copied from attach; picks between the rationale-only decision and the preference-based
     * decision in the request methods.
     */
    boolean  isAdded ;
     /**
      * Shown instead of the built-in dialog when set; no click handling is added to it here.
      */
     private Dialog dialog;


    /**
     * Written by results and by returning from settings, but the request methods read the stored
     * preference through a local variable of the same name, not this field.
     */
    private boolean isClickNotAsk;

    private Activity activity;

    /**
     * Never changed, so comparing it with the stored IS_ONE value is true exactly while no
     * denial-without-rationale has been recorded.
     */
    private boolean isOne = true;

    /**
     * The handler and preferences exist from construction. With a null activity no preferences are
     * opened, and the request methods skip their preference branch.
     */
    public EAPermissionFragment(Activity activity) {
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        if (activity != null) {
            sharedPreferences = activity.getSharedPreferences("permission", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
    }
    //添加Fragment
    android.app.Fragment fragment;
    /**
     * Each fragment field is set by the matching attach and cleared by detach; permission calls
     * and startActivityForResult go through whichever is non-null.
     */
    android.support.v4.app.Fragment fragmentv4;
     SharedPreferences sharedPreferences;
     SharedPreferences.Editor editor;
    /**
     * isAdded is stored here and later chooses the decision path in both request methods.
     */
    @Override
    public void attach(android.app.Fragment fragment, boolean isAdded) {
        super.attach(fragment, isAdded);
        this.fragment = fragment;
        LOG.i(TAG, "permission11");
        this.isAdded =  isAdded;

    }



    @Override
    public void attach(android.support.v4.app.Fragment fragment, boolean isAdded) {
        super.attach(fragment, isAdded);
        this.fragmentv4 = fragment;
        this.isAdded =  isAdded;
        LOG.i(TAG, "permission11");
    }

    /**
     * The texts and dialog are read only when the settings dialog is shown, so they must be set
     * before a request that may show it.
     */
    public  void  initDialogMessage(String msg, String positive, String negative, Dialog dialog){
        this.msg = msg;
        this.positive = positive;
        this.negative = negative;
        this.dialog = dialog;
    }

    /**
     * The callback is stored first so that later system results reach it. If the permission is
     * already granted, the callback gets one granted model at once.
     */
    public     @TargetApi(Build.VERSION_CODES.M)
    void requestOnePermisson(String requestPermission, int requestCode, EAPermissions.PermissionGrant permissionGrant) {

        this.permissionGrant = permissionGrant;
        boolean granted = isGranted(requestPermission);

        boolean showRequestPermissionRationale = isShowRequestPermissionRationale(requestPermission);
        Log.d(TAG, "requestPermission: granted= " + granted);
        Log.d(TAG, "requestPermission: showRequestPermissionRationale= " + showRequestPermissionRationale);
        if (!granted) {
            //没有权限
            if (isAdded){
                // In the added path, the system is asked only when a rationale is reported;
                // otherwise the settings dialog is shown.
                if (showRequestPermissionRationale) { // 用(attchFragment.方式一)
                    List<String> unrequestedPermissions = new ArrayList();
                    unrequestedPermissions.add(requestPermission);
                    String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                    requestPermissions(strings, requestCode);
                } else {
                    //不可以弹出"允许、拒绝"的权限弹窗；
                    showMessageOkCancleDialog();

                }

            }else {
                // Without preferences nothing is requested and the callback is never called.
                if (sharedPreferences != null) {
                    boolean isClickNotAsk = sharedPreferences.getBoolean(SP_KEY, false);
                    boolean isFirst = sharedPreferences.getBoolean(IS_ONE, true);
                    // The first request always goes to the system. After that, the four branches
                    // below reduce to one rule: the settings dialog when a rationale is reported,
                    // a system request when none is; the stored not-ask flag does not change the
                    // outcome.
                    if (isFirst == isOne) {//第一次请求权限
                        List<String> unrequestedPermissions = new ArrayList();
                        unrequestedPermissions.add(requestPermission);
                        String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                        requestPermissions(strings, requestCode);
                    } else {
                        //不是第一次请求权限
                        if (isClickNotAsk == showRequestPermissionRationale) {
                            if (isClickNotAsk) {
                                //不让下次提示，弹出设置Dialog
                                showMessageOkCancleDialog();

                            } else {
                                //弹出提示
                                List<String> unrequestedPermissions = new ArrayList();
                                unrequestedPermissions.add(requestPermission);
                                String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                                requestPermissions(strings, requestCode);

                            }


                        }else {
                            if (showRequestPermissionRationale) {
                                //弹出提示
                                showMessageOkCancleDialog();

                            } else {
                                List<String> unrequestedPermissions = new ArrayList();
                                unrequestedPermissions.add(requestPermission);
                                String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                                requestPermissions(strings, requestCode);

                            }
                        }
                    }
                }
            }
        } else {//您的权限已经开通了
            // Granted path: only the requested permission is reported, and no system dialog
            // appears.
            List<PermissionModel> permissionModelList = new ArrayList<PermissionModel>();
            PermissionModel permissionModel = new PermissionModel();
            permissionModel.setPermissionName(requestPermission);
            permissionModel.setGranted(true);
            permissionModelList.add(permissionModel);
            permissionGrant.onPermissionGranted(permissionModelList);
        }


    }

    /**
     * Holds the last callback passed to a request method; results, a return from settings and
     * grants all go to it, so overlapping requests report to the newest caller.
     */
    private EAPermissions.PermissionGrant permissionGrant;
    /**
     * A return from the settings page only sets the in-memory flag and notifies the callback;
     * permission state is not rechecked here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_REQUEST) {
            isClickNotAsk = true;
            if (permissionGrant != null) {
                permissionGrant.onActivityResultSetting();
            }

        }
    }

    /**
     * Splits the array into granted permissions, collected as granted models, and ungranted ones,
     * which are the only ones requested. If a request is made, the already-granted models are not
     * reported by this method. An empty array reports an empty list.
     */
    public @TargetApi(Build.VERSION_CODES.M)
    void requestMorePermisson(String[] morePermission, int requestCode, EAPermissions.PermissionGrant permissionGrant) {

        this.permissionGrant = permissionGrant;
        List<String> unrequestedPermissions = new ArrayList();
        List<PermissionModel> permissionGrantList = new ArrayList<>();
        for (int i = 0; i < morePermission.length; i++) {
            boolean granted = isGranted(morePermission[i]);
            if (!granted) {
                unrequestedPermissions.add(morePermission[i]);
            }else {
                PermissionModel permissionModel = new PermissionModel();
                permissionModel.setPermissionName(morePermission[i]);
                permissionModel.setGranted(true);
                permissionGrantList.add(permissionModel);
            }
        }
        // isShowRationale ends true only if every ungranted permission reports a rationale, and
        // false when there are none; with rationale flags true then false, it ends false.
        boolean isShowRationale  = false;
        for (int i = 0; i < unrequestedPermissions.size(); i++) {
            boolean  isRationale =  isShowRequestPermissionRationale(unrequestedPermissions.get(i));
            if (!isRationale){
                isShowRationale  = false;
                 break;
            }
            isShowRationale  = true;

        }

        // From here the decision matches requestOnePermisson, with isShowRationale in place of the
        // single rationale flag.
        if (unrequestedPermissions.size() != 0) {
            if (isAdded){
                if (isShowRationale){
                    //说明用户没有点不再询问
                    String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                    requestPermissions(strings, requestCode);
                }else {
                    showMessageOkCancleDialog();
                }
            }else {
                if (sharedPreferences != null) {
                    boolean isClickNotAsk = sharedPreferences.getBoolean(SP_KEY, false);
                    boolean isFirst = sharedPreferences.getBoolean(IS_ONE, true);
                    // As in the single-permission case, after the first request the outcome
                    // depends only on isShowRationale: true shows the dialog, false asks the
                    // system.
                    if (isFirst == isOne) {//第一次请求权限
                        String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                        requestPermissions(strings, requestCode);
                    } else {
                        //不是第一次请求权限
                        if (isClickNotAsk == isShowRationale) {
                            if (isClickNotAsk) {
                                showMessageOkCancleDialog();

                            } else {
                                String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                                requestPermissions(strings, requestCode);

                            }
                        }
                        else {
                            if (isShowRationale) {
                                showMessageOkCancleDialog();

                            } else {
                                String[] strings = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                                requestPermissions(strings, requestCode);

                            }
                        }


                    }
                }
            }

        }else {
            permissionGrant.onPermissionGranted(permissionGrantList);
        }


    }

    /**
     * Dialog提示用户
     */
    private void showMessageOkCancleDialog() {
        // A caller-supplied dialog takes priority over the built-in one.
        if (dialog != null) {
            dialog.show();
        } else {
            // The built-in dialog is built only while the activity exists and is not finishing.
            // Its positive button opens settings; the negative one just dismisses and leaves the
            // callback uncalled.
            if (activity != null && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)

                        .setMessage(!TextUtils.isEmpty(msg) ? msg : "是否前去设置界面开启此权限")
                        .setPositiveButton(!TextUtils.isEmpty(positive) ? positive : "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoSettingActivity();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(!TextUtils.isEmpty(negative) ? negative : "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }

        }
    }

    /**
     * Opens this app's details page in system settings through the attached fragment, so the
     * return reaches onActivityResult; package com.example.app gives the data URI
     * package:com.example.app.
     */
    private void gotoSettingActivity() {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Log.d(TAG, "getPackageName(): " + activity.getPackageName());
            final Uri uri = Uri.fromParts("package",
                    activity.getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, SETTING_REQUEST);
        }

    }

    /**
     * A permission counts as refused for good when it is denied and no rationale is reported. The
     * first such permission sets the flag, clears IS_ONE and stops the scan; otherwise the flag
     * ends false. For example, [granted, denied with rationale] gives false, and [denied without
     * rationale, granted] gives true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i = 0; i < permissions.length; i++) {
            boolean result = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    || isShowRequestPermissionRationale(permissions[i]);
            if (!result) {
                isClickNotAsk = true;
                // IS_ONE is never set back to true in this class, so once cleared the
                // first-request shortcut is gone for good.
                editor.putBoolean(IS_ONE,false);
                break;
            } else {
                isClickNotAsk = false;
            }
        }

        // Both values are committed synchronously before the callback runs.
        editor.putBoolean(SP_KEY,isClickNotAsk);//是否点击不在提醒
        editor.commit();
        List<PermissionModel> permissionModelList = new ArrayList<PermissionModel>();
        // One model per entry in grantResults, granted or not, in the order the system returned
        // them; empty arrays give an empty list.
        for (int i1 = 0; i1 < grantResults.length; i1++) {

            if (grantResults[i1] == PackageManager.PERMISSION_GRANTED) {
                //允许授予权限
                PermissionModel permissionModel = new PermissionModel();
                permissionModel.setPermissionName(permissions[i1]);
                permissionModel.setGranted(true);
                permissionModelList.add(permissionModel);
            } else {
                PermissionModel permissionModel = new PermissionModel();
                permissionModel.setPermissionName(permissions[i1]);
                permissionModel.setGranted(false);
                permissionModelList.add(permissionModel);
                //不允许授予权限了

            }

        }
        // No null check here, so a request method must have stored the callback before a result
        // arrives.
        permissionGrant.onPermissionGranted(permissionModelList);

    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        // Below Android M, permissions are granted at install and this returns true; with no
        // activity it returns false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (activity != null && activity.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Always false below M; from M on, the attached fragment is asked.
     */
    @TargetApi(Build.VERSION_CODES.M)
    boolean isShowRequestPermissionRationale(String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permission);
    }


    /**
     * With the fragments cleared, later requests wait in the retry loop of requestPermissions and
     * rationale checks return false.
     */
    @Override
    public void detach() {
        super.detach();
        this.fragment = null;
        this.fragmentv4 = null;
        LOG.i(TAG, "permission=detach");
    }

    private boolean shouldShowRequestPermissionRationale(String permission) {
        // The framework fragment is used only from M on, the support fragment on any version, and
        // false is returned when neither applies.
        if (fragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return fragment.shouldShowRequestPermissionRationale(permission);
        } else if (fragmentv4 != null) {
            return fragmentv4.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * Starts the intent through each attached fragment; with none attached, nothing happens.
     */
    private void startActivityForResult(Intent intent, int requstCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requstCode);
        }

        if (fragmentv4 != null) {
            fragmentv4.startActivityForResult(intent, requstCode);
        }
    }

    /**
     * Counts retry-runnable runs for all requests and is never reset; after 101 runs in total,
     * every later request is dropped with a log message.
     */
    int count =0;
    /**
     * Posts the request to the main thread, with no delay when a fragment is attached at call time
     * and 10 ms otherwise. The same delay is reused for each retry.
     */
    private void requestPermissions(final String permissions[], final int requestCode) {

       long  delay = 0;
       if (fragment == null && fragmentv4 == null){
            delay =10;
       }
        final    long  finalDelay = delay;
        if (handler == null){
            handler =  new Handler(Looper.getMainLooper());
        }
          handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  // Past the limit the request is abandoned and the callback is not called.
                  if (count > 100){
                      LOG.i(TAG,"超過100次，當前請求權限失敗");
                      handler.removeCallbacksAndMessages(null);
                  } else {
                      count++;

                      // Fragment not attached yet: retry later
                      if (fragment == null && fragmentv4 == null) {
                          // The runnable reposts itself until attach supplies a fragment.
                          handler.postDelayed(this, finalDelay);
                      }else {
                          if (fragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                              fragment.requestPermissions(permissions, requestCode);

                          }

                          if (fragmentv4 != null) {
                              fragmentv4.requestPermissions(permissions, requestCode);
                          }
                          // Removes every pending callback on the handler, including other queued
                          // request runnables, not only this one.
                          handler.removeCallbacksAndMessages(null);
                      }
                  }




              }
          }, delay);

    }


    /**
     * Cancels pending retries and drops the activity, so later dialogs and settings calls do
     * nothing; requestPermissions would create a new handler if called afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler !=  null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        activity = null;
    }
}
