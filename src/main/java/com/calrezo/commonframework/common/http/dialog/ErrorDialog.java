/*
 * The message is stored by the constructor and put into the content view only in onCreate, so the
 * text is fixed for the dialog's lifetime. Both buttons share one click handler.
 */
package com.calrezo.commonframework.common.http.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrezo.commonframework.R;

/**
 * 后台返回错误的提示弹窗：取消关闭，确定关闭后回调 ConfirmListener
 */
public class ErrorDialog extends Dialog implements View.OnClickListener {
    private String msg;
    private ConfirmListener confirmListener;

    public ErrorDialog(Activity activity, String msg) {
        super(activity, R.style.DialogStyle);
        this.msg = msg;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_with_two_button);
        ((TextView) findViewById(R.id.content)).setText(msg);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the confirm callback runs after the dialog has closed; a tap on
        // the left button, or a dialog with no listener, only closes it.
        dismiss();
        if (v.getId() == R.id.right && confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
