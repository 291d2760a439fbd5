/*
 * Extends MvpView with the actions a presenter can ask of its view: a loading indicator, dialogs,
 * toasts, result setting, and back or forward navigation by action string.
 */
package com.cyvirel.baseframework.mvp.interfaces;

import android.os.Bundle;

public interface MvpCommonView extends MvpView {

    void loading(boolean show);

    void showNormalDialog(String msg);

    void setResult(int code, Bundle b);

    void back();

    void forward(String action);

    void forward(String action, Bundle bundle);

    void forwardForResult(String action, Bundle b, int requestcode);

    void showToast(String msg);
}
