/*
 * Listener that is handed the selected entries as a list of strings.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

import java.util.List;

public interface OnImageReturnListener {
    void onImageReturn(List<String> select);
}
