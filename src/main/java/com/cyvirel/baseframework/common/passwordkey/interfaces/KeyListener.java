/*
 * Callback for a digit key press, given the key's view id and label.
 */
package com.cyvirel.baseframework.common.passwordkey.interfaces;

/**
 * 键盘按键监听
 */
public interface KeyListener {
    void onPressKey(int keyId, String keyName);
}
