/*
 * Lets shared logic drive a seller screen: finish it, set results, read its Bundle and Context,
 * and show loading, toast or dialog feedback.
 */
package com.calrezo.commonframework.common.base.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;

public interface ISellerCommonView {
    void finish();

    void setResult(int resultcode);

    void setResult(int resultCode, Intent data);

    Bundle getBundle();

    Context getContext();

    void showLoading();

    void dismissLoading();

    void showToast(String toastText);

    void showToast(@StringRes int stringId);

    void showDialog(String str);
}
