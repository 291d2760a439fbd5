package com.cyvirel.epay.payments;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvirel.epay.callback.IPayCallback;

public class BasePay {
    protected Activity activity;
    protected IPayCallback payCallback;

    public BasePay(Activity activity, IPayCallback payCallback) {
        this.activity = activity;
        this.payCallback = payCallback;
    }

    protected boolean checkString(String str, String errorTips) {
        if (TextUtils.isEmpty(str)) {
            if (payCallback == null) {
                throw new IllegalArgumentException(errorTips);
            } else {
                payCallback.onPayError(0, errorTips);
                return false;
            }
        }
        return true;
    }

    protected static boolean checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
        return true;
    }

    protected boolean checkActivity(Activity activity) {
        checkNotNull(activity, "");
        if (activity.isFinishing()) {
            if (payCallback == null) {
                throw new IllegalArgumentException("Activity 已经finish了");
            } else {
                payCallback.onPayError(0, "Activity 已经finish了");
            }
        }
        return true;
    }

    /**
     * 返回应用包名, 获取失败时返回 null
     */
    protected String getPackageName2() {
        String result = null;
        try {
            result = activity.getApplication().getPackageName();
        } catch (Exception e) {
        }
        return result;
    }
}
