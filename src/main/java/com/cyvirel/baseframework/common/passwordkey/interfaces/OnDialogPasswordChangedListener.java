package com.cyvirel.baseframework.common.passwordkey.interfaces;

/**
 * onChanged fires after each key or delete; onMaxLength also fires then.
 */
public interface OnDialogPasswordChangedListener {
    void onChanged(String psw);

    void onMaxLength(String psw);
}
