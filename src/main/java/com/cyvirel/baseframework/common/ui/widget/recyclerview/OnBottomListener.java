/*
 * Single no-argument callback; when it fires is left to the code that calls onBottom.
 */
package com.cyvirel.baseframework.common.ui.widget.recyclerview;

public interface OnBottomListener {
    void onBottom();
}
