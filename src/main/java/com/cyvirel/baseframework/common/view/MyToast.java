/*
 * Shows a short toast on the application context, so no Activity is held; a null context shows
 * nothing.
 */
package com.cyvirel.baseframework.common.view;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
