/*
 * Receives the user's cancel or confirm choice from the GPS prompt.
 */
package com.cyvirel.baseframework.common.utils.location.interfaces;

public interface OnGpsDialogClick {
    void onCancel();

    void onConfirm();
}
