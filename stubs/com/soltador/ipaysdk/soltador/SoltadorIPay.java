// Stand-in for the Soltador iPay payment SDK (a billing service, not rebuilt): it keeps the
// listener and answers every payment as unpaid.
package com.soltador.ipaysdk.soltador;

import android.app.Activity;

public class SoltadorIPay {

    private static final SoltadorIPay INSTANCE = new SoltadorIPay();

    private OnPayMentResultListener listener;

    public interface OnPayMentResultListener {
        void onSuccess(String resultInfo);

        void onError(String errorInfo);
    }

    public static SoltadorIPay getInstance() {
        return INSTANCE;
    }

    public void initSDK(Activity activity, boolean isRelease) {
    }

    public void setOnPayMentResultListener(OnPayMentResultListener listener) {
        this.listener = listener;
    }

    public void doPayment(String params, String sign, String itrusDate) {
        if (listener != null) {
            listener.onError("未支付");
        }
    }
}
