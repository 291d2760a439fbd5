/*
 * Base for payment classes; it holds the Activity and IPayCallback that subclasses use. The
 * instance checks report failure through callback.onPayError with code 0 and return false when a
 * callback is set, and throw IllegalArgumentException otherwise. The static checks always throw on
 * null. getAppPackageName reads the package name through the stored activity.
 */
package com.cyvirel.epay.payments;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvirel.epay.callback.IPayCallback;

public class BasePay {
    protected Activity activity;
    protected IPayCallback callback;

    public BasePay(Activity activity, IPayCallback payCallback) {
        this.activity = activity;
        this.callback = payCallback;
    }

    /**
     * Null and empty strings both fail. For example, checkParam("", "no key") with a callback set
     * calls onPayError(0, "no key") and returns false.
     */
    protected boolean checkParam(String str, String errorTips) {
        if (TextUtils.isEmpty(str)) {
            if (callback == null) {
                throw new IllegalArgumentException(errorTips);
            } else {
                callback.onPayError(0, errorTips);
                return false;
            }
        }
        return true;
    }

    /**
     * Overload chosen when the argument's static type is not String; it ignores the callback and
     * throws on null.
     */
    protected static boolean checkParam(Object reference, String errorMessage) {
        return checkNotNull(reference, errorMessage);
    }

    protected static boolean checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
        return true;
    }

    protected boolean checkActivity(Activity activity) {
        // A null activity throws even when a callback is set, because checkNotNull never consults
        // the callback.
        checkNotNull(activity, "");
        if (activity.isFinishing()) {
            if (callback == null) {
                throw new IllegalArgumentException("Activity 已经finish了");
            } else {
                callback.onPayError(0, "Activity 已经finish了");
                return false;
            }
        }
        return true;
    }

    /**
     * 返回应用包名, 获取失败时返回 null
     */
    protected String getAppPackageName() {
        String result = null;
        try {
            // Any exception, such as one caused by a null activity, is swallowed and null is
            // returned.
            result = activity.getApplication().getPackageName();
        } catch (Exception e) {
        }
        return result;
    }
}
