/*
 * Shows a modal loading dialog with an endlessly spinning image and an optional message. The
 * constructor sets up a dialog that cannot be cancelled by touch or by the default back handling,
 * installs a back-key listener that dismisses it, and builds a 900 ms full-turn rotation. onCreate
 * inflates the layout and binds the message and image views. show() starts the rotation only when
 * the dialog was not already visible, and dismiss() stops it before closing. The show overloads
 * first swap the key listener, and optionally the cancelable flag.
 */
package com.calrezo.commonframework.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.commonframework.R;

public class NetProgressBar extends Dialog {
    /**
     * Kept until onCreate, because the message view does not exist yet when the constructor runs.
     */
    private String text;
    private TextView msgTV;
    private ImageView loading;
    private RotateAnimation rotateAnimation;

    public NetProgressBar(Context context) {
        this(context, "");
    }

    /**
     * msgTV is bound only in onCreate, so call this after the dialog has been created; a null or
     * empty string leaves the current message unchanged.
     */
    public void setText(String str) {
        if (!TextUtils.isEmpty(str)) {
            msgTV.setText(str);
        }
    }

    public NetProgressBar(Context context, String text) {
        super(context, R.style.DialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // A repeat count of 0 means a held back key dismisses only on its first event;
                // returning true consumes the key so the platform does not act on it.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getRepeatCount() == 0) {
                    dismiss();
                    result = true;
                }
                return result;
            }
        });
        this.text = text;
        // Pivots at 0.5 of the view's own width and height, so the image turns about its centre,
        // one turn every 900 ms, repeating without end.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(900);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        msgTV = (TextView) findViewById(R.id.loading_tv_msg);
        if (!TextUtils.isEmpty(text)) {
            msgTV.setText(text);
        }
        loading = (ImageView) findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
    }

    @Override
    public void show() {
        try {
            // The isShowing guard stops a second show from restarting the rotation. Any exception
            // from showing is printed rather than thrown.
            if (!isShowing()) {
                super.show();
                loading.startAnimation(rotateAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // The rotation is cleared before the window closes, so it does not keep running after
            // dismissal.
            loading.clearAnimation();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show( OnKeyListener customKeyListener) {
        // This replaces the back-key listener from the constructor, so back dismisses the dialog
        // only if customKeyListener does so itself.
        setOnKeyListener(customKeyListener);
        show();
    }

    public void show( OnKeyListener customKeyListener, boolean cancelable) {
        setOnKeyListener(customKeyListener);
        setCancelable(cancelable);
        show();
    }

}
