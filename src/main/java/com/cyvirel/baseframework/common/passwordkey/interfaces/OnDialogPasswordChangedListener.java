package com.cyvirel.baseframework.common.passwordkey.interfaces;

/**
 * onChanged fires after each key or delete; onMaxLength also fires once the password is full.
 */
public interface OnDialogPasswordChangedListener {
    void onChanged(String psw);

    void onMaxLength(String psw);
}
