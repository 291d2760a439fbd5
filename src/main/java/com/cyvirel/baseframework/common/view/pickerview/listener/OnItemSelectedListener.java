/*
 * Callback that receives the index of the item that was selected.
 */
package com.cyvirel.baseframework.common.view.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
