/*
 * Callback that receives an object when something is dismissed.
 */
package com.cyvirel.baseframework.common.view.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
