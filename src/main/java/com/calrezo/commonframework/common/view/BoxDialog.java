/*
 * Shows a one- or two-button dialog configured through Builder. Builder fills a DialogParams
 * holding defaults, and build hands it to the constructor. onCreate inflates the layout, applies
 * the params to the views, and sizes the window. A button click runs the listener at that button's
 * index and then dismisses. dismiss fires the dismiss listener before closing, and back only
 * closes when canBackDismiss allows it.
 */
package com.calrezo.commonframework.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrezo.commonframework.R;

/**
 * 自定义Dialog
 * 目前支持 1 2个按钮弹窗，带标题 不带标题，消息提示
 */

@DialogStyle({Style.OneButton, Style.TwoButton})
public class BoxDialog extends Dialog {
    // This is the same object the Builder holds. Builder calls made after build, before the dialog
    // is first shown, still change this dialog.
    private DialogParams dialogParams;

    public BoxDialog(@NonNull Context context, @NonNull DialogParams dialogParams) {
        super(context, R.style.DialogStyle);
        this.dialogParams = dialogParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two-button layout is always used; the one-button style just hides the divider and
        // right button.
        setContentView(R.layout.dialog_with_two_button);
        initViews();
        initWinAttr();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        //内容
        TextView content = (TextView) findViewById(R.id.content);
        //左边按钮
        TextView left = (TextView) findViewById(R.id.left);
        //分割线
        View vDivider = findViewById(R.id.v_divider);
        //右边按钮
        TextView right = (TextView) findViewById(R.id.right);

        setCanceledOnTouchOutside(dialogParams.touchCancel);
        //判断是几个按钮
        if (dialogParams.style == Style.OneButton) {
            vDivider.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            // The colors are resource ids resolved through getColor, not ARGB values.
            left.setTextColor(content.getResources().getColor(dialogParams.leftColor));
        } else {
            right.setTextColor(content.getResources().getColor(dialogParams.rightColor));
            left.setTextColor(content.getResources().getColor(dialogParams.leftColor));
        }

        //没有标题
        if (!dialogParams.withTitle) {
            title.setVisibility(View.GONE);
        }
        // The title text is set even when it is hidden, so toggling its visibility later would
        // show it.
        title.setText(dialogParams.title);
        content.setText(dialogParams.content);

        // Index 0 is the left button and index 1 the right, matching buttonContents and
        // buttonListeners.
        final TextView[] views = {left, right};
        if (dialogParams.buttonContents != null) {
            int len = dialogParams.buttonContents.length;
            // Extra labels are ignored. A shorter array, such as {"OK"}, sets only the left
            // button, and the right keeps its text from the layout.
            for (int i = 0; i < len && i < views.length; i++) {
                views[i].setText(dialogParams.buttonContents[i]);
            }
        }
        for (int i = 0; i < views.length; i++) {
            final int position = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // buttonListeners must hold an entry for every clicked index; a one-element
                    // array throws when the right button is clicked.
                    OnClickListener listener = dialogParams.buttonListeners[position];
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    // Clicking always closes the dialog, whether or not a listener is set, and
                    // only after that listener has run.
                    dismiss();//默认点击消失
                }
            });
        }
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A translucent grey shows while the button is pressed, and it is cleared
                        // on release. Returning false lets the click listener still fire.
                        v.setBackgroundColor(0x55D8D8D8);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundColor(Color.TRANSPARENT);
                        break;
                }
                return false;
            }
        };
        left.setOnTouchListener(touchListener);
        right.setOnTouchListener(touchListener);
    }

    private void initWinAttr() {
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            //对话框的宽度
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // The dialog spans the screen width minus 56dp. For example, 1080px at density 3 gives
            // 1080 - 168 = 912px.
            lp.width = displayMetrics.widthPixels - Math.round(56 * displayMetrics.density);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when canBackDismiss is true or no params exist.
        if (dialogParams == null || dialogParams.canBackDismiss) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss path, including button clicks, calls this listener before the window
        // closes.
        if (dialogParams.dismissListener != null) {
            dialogParams.dismissListener.onDismiss();
        }
        super.dismiss();
    }

    // With no setters called, these defaults produce a titled two-button dialog with placeholder
    // text and no click listeners.
    private static class DialogParams {
        int style = Style.TwoButton;
        //点击空白部分是否可隐藏弹窗
        boolean touchCancel = true;
        //是否显示标题
        boolean withTitle = true;
        //是否触摸返回按钮取消
        boolean canBackDismiss = true;

        String title = "提示";
        String content = "展示的消息内容";

        /**
         * The first label goes on the left button and the second on the right.
         */
        String[] buttonContents = {"取消", "确定"};

        int rightColor = R.color.Seller_066B89, leftColor = R.color.Seller_066B89;
        OnClickListener[] buttonListeners = {null, null};

        OnDismissListener dismissListener;
    }

    // Each setter writes into the one DialogParams and returns this builder, so calls can be
    // chained.
    public static class Builder {
        private Context context;
        private DialogParams dialogParams;

        public Builder(@NonNull Context context) {
            this.context = context;
            dialogParams = new DialogParams();
        }

        /**
         * 设置点击空白部分是否可隐藏弹窗
         *
         * @param touchCancel true
         */
        public Builder touchCancel(boolean touchCancel) {
            dialogParams.touchCancel = touchCancel;
            return this;
        }

        /**
         * 设置是否显示标题
         *
         * @param withTitle true
         */
        public Builder withTitle(boolean withTitle) {
            dialogParams.withTitle = withTitle;
            return this;
        }

        /**
         * 设置弹窗标题
         *
         * @param title
         */
        public Builder title(String title) {
            dialogParams.title = title;
            return this;
        }

        /**
         * 设置弹窗消息提示
         *
         * @param content
         */
        public Builder content(String content) {
            dialogParams.content = content;
            return this;
        }

        /**
         * 设置按钮个数 1或2个
         *
         * @param style
         */
        public Builder style(int style) {
            dialogParams.style = style;
            return this;
        }

        /**
         * The right color comes first in the parameters, even though the left button is index 0.
         */
        public Builder buttonColor(int rightColor, int leftColor) {
            dialogParams.rightColor = rightColor;
            dialogParams.leftColor = leftColor;
            return this;
        }


        /**
         * 设置弹窗的按钮内容与@buttonsListener 两个必须一一对应
         *
         * @param buttonContents
         */
        public Builder buttons(@NonNull String[] buttonContents) {
            // The array replaces the defaults, and its order must match the one given to
            // buttonsListener.
            dialogParams.buttonContents = buttonContents;
            return this;
        }

        /**
         * 设置弹窗的按钮点击
         *
         * @param buttonListeners
         */
        public Builder buttonsListener(OnClickListener[] buttonListeners) {
            dialogParams.buttonListeners = buttonListeners;
            return this;
        }

        /**
         * dismiss的时候回调
         *
         * @param dismissListener
         */
        public Builder addDismissListener(OnDismissListener dismissListener) {
            dialogParams.dismissListener = dismissListener;
            return this;
        }

        /**
         * 设置是否在触摸返回键时弹窗隐藏
         *
         * @param canBackDismiss
         */
        public Builder backDissmiss(boolean canBackDismiss) {
            dialogParams.canBackDismiss = canBackDismiss;
            return this;
        }

        /**
         * Each call creates a new dialog, but all of them share this builder's single
         * DialogParams.
         */
        public Dialog build() {
            return new BoxDialog(context, dialogParams);
        }
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
