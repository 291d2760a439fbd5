/*
 * Shows a bottom-anchored, full-width dialog that holds a GridPasswordView, an optional amount
 * row, a forget-password text and a shuffled digit KeyBoard. The isShow flag picks one of two
 * modes. With isShow true, the dialog wires the keyboard to its own grid. Once six characters are
 * entered, a Handler first reveals the amount row, then passes the amount and password to
 * RequestNetwork, clears the grid and dismisses. With isShow false, the caller hands an outside
 * GridPasswordView to setFocus, and each change is forwarded to the registered
 * OnDialogPasswordChangedListener. In either mode, once the complete listener is wired, the
 * keyboard's complete text dismisses the dialog.
 */
package com.cyvirel.baseframework.common.passwordkey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.passwordkey.interfaces.CompleteListener;
import com.cyvirel.baseframework.common.passwordkey.interfaces.ForgetPassWodr;
import com.cyvirel.baseframework.common.passwordkey.interfaces.OnDialogPasswordChangedListener;
import com.cyvirel.baseframework.common.passwordkey.interfaces.RequestNetwork;
import com.cyvirel.baseframework.common.passwordkey.view.GridPasswordView;
import com.cyvirel.baseframework.common.passwordkey.view.KeyBoard;
import com.cyvirel.baseframework.common.passwordkey.view.PasswordUtil;
import com.orhanobut.logger.Logger;

/**
 * 自定义密码协助弹窗(有动画效果)
 */
public class PassDialog implements View.OnClickListener {

    private Dialog dialog; // 弹窗
    private KeyBoard keyBoard; // 自定义键盘
    private RequestNetwork requestNetwork; // 网络请求接口
    private ForgetPassWodr forgetPassWodr;// 忘记密码
    private OnDialogPasswordChangedListener changedListener;
    private GridPasswordView gridPasswordView;
    private Context context;
    private LinearLayout layout_frame;
    private TextView tv_money;
    private String money;
    private TextView tv_forgetpass;

    /**
     * Chooses the mode and the dialog style. Constructors that take showDialog assign it before
     * initData, because the complete callback and cleanPassword read this field rather than the
     * parameter.
     */
    boolean isShow = false; // 是否显示金额

    /**
     * Color resource id for the forget-password and complete texts; -1 keeps the layout's color.
     * It is assigned before initData because init reads this field, while the KeyBoard receives
     * the parameter.
     */
    private int keyBordRightTextColor = -1;

    private boolean isVisibleForgetPwsText = true;


    /**
     * Defaults: amount mode off, no custom complete label, complete and forget-password texts
     * visible, no color override.
     */
    public PassDialog(Context context) {
        this.context = context;
        initData(isShow, null, true, true, keyBordRightTextColor);
    }

    public PassDialog(Context context, int keyBordRightTextColor) {
        this.context = context;
        this.keyBordRightTextColor = keyBordRightTextColor;
        initData(isShow, null, true, true, keyBordRightTextColor);
    }

    /**
     * isVisibleRightText only controls the keyboard's complete text; the forget-password text
     * stays visible.
     */
    public PassDialog(Context context, boolean isVisibleRightText) {
        this.context = context;
        initData(isShow, null, isVisibleRightText, true, keyBordRightTextColor);
    }

    public PassDialog(Context context, boolean isVisibleRightText, int keyBordRightTextColor) {
        this.context = context;
        this.keyBordRightTextColor = keyBordRightTextColor;
        initData(isShow, null, isVisibleRightText, true, keyBordRightTextColor);
    }

    /**
     * text replaces the keyboard's complete label; null or empty keeps the default label.
     */
    public PassDialog(Context context, boolean showDialog, String text) {
        isShow = showDialog;
        this.context = context;
        initData(isShow, text, true, true, keyBordRightTextColor);
    }

    public PassDialog(Context context, boolean showDialog, String text, int keyBordRightTextColor) {
        isShow = showDialog;
        this.context = context;
        this.keyBordRightTextColor = keyBordRightTextColor;
        initData(isShow, text, true, true, keyBordRightTextColor);
    }

    public PassDialog(Context context, boolean showDialog, boolean isVisibleForgetPwsText, String text) {
        isShow = showDialog;
        this.context = context;
        this.isVisibleForgetPwsText = isVisibleForgetPwsText;
        initData(isShow, text, true, isVisibleForgetPwsText, keyBordRightTextColor);
    }


    /**
     * Builds the Dialog with a style chosen by mode, inflates the layout and creates the KeyBoard
     * on its keyboard view. It then sizes the window and lets init bind the views and, in amount
     * mode, the keyboard listeners, before setting the content.
     */
    private void initData(boolean isShow, String text, boolean isVisibleRightText, boolean isVisibleForgetPwsText, int keyBordRightTextColor) {
        // HasGridPasswordStyle为显示背景的样式
        dialog = new Dialog(context, isShow ? R.style.HasGridPasswordStyle : R.style.NotGridPasswordStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout, null); // 弹窗主界面
        // 自定义键盘
        keyBoard = new KeyBoard(context, text, isVisibleRightText, keyBordRightTextColor, view.findViewById(R.id.keyboard));
        // 以下两段为弹窗底部配置
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.mystyle); // 添加动画
        // Clearing the decor padding and using MATCH_PARENT width lets the panel span the screen
        // edge to edge at the bottom, with its height fitting the content.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // 加载界面
        init(view, isShow, text, isVisibleForgetPwsText);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // 允许点击空白消失
        dialog.setCancelable(true); // 允许按返回键消失
    }

    private void init(View view, boolean isShow, String text, boolean isVisibleForgetPwsText) {
        // 界面组件
        gridPasswordView = (GridPasswordView) view.findViewById(R.id.gridPasswordView2);
        layout_frame = (LinearLayout) view.findViewById(R.id.layout_frame);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_forgetpass = (TextView) view.findViewById(R.id.tv_forgetpass); // 忘记密码
        if (keyBordRightTextColor != -1) {
            tv_forgetpass.setTextColor(context.getResources().getColor(keyBordRightTextColor));
        }
        tv_forgetpass.setVisibility(isVisibleForgetPwsText ? View.VISIBLE : View.INVISIBLE);
        // 金额层先隐藏，显示对话框后再显示
        layout_frame.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        tv_forgetpass.setOnClickListener(this);
        // Only amount mode wires the keyboard here; otherwise key presses do nothing until
        // setFocus supplies a target.
        if (isShow) {
            // 设置焦点
            keyBoard.setFocus(gridPasswordView);
            // 初始化键盘
            initPassView();
        }
    }

    private void initPassView() {
        // 监听键盘回调，密码填满后自动请求网络
        keyBoard.setOnDialogPasswordChangedListener(new OnDialogPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // Fires on the keystroke that brings the text to exactly six characters, e.g.
                // after 1,2,3,4,5,6 the string "123456" triggers one submit.
                if (psw.length() == 6) {
                    Message msg = handler.obtainMessage(1);
                    handler.sendMessage(msg);
                    // Message 2 is queued behind message 1 on the same looper, so the amount row
                    // is shown before the request runs and the grid is cleared.
                    handler.sendEmptyMessageDelayed(2, 0);
                }
            }

            @Override
            public void onMaxLength(String psw) {
            }

        });
        // 点击完成回调
        this.complete();
    }

    /**
     * 设置输入焦点，可获取键盘各项事件
     * 使用前需先初始化键盘
     *
     * @param gridPasswordView 密码输入布局
     */
    public void setFocus(GridPasswordView gridPasswordView) {
        // Replaces the keyboard listeners set earlier, including the six-character auto-submit
        // from amount mode, so change events now go only to changedListener.
        keyBoard.setFocus(gridPasswordView);
        complete();
        keyBoard.setOnDialogPasswordChangedListener(new OnDialogPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // changedListener is read when each event fires, so it can be registered before or
                // after setFocus.
                if (changedListener != null) {
                    changedListener.onChanged(psw);
                }
            }

            @Override
            public void onMaxLength(String psw) {
                if (changedListener != null) {
                    changedListener.onMaxLength(psw);
                }
            }


        });
        show();
    }

    /**
     * Returns null until the keyboard has been given a target by amount-mode init or by setFocus.
     */
    public GridPasswordView getFocus() {
        return keyBoard.getFocus();
    }

    /**
     * 完成回调事件
     */
    public void complete() {
        keyBoard.setCompleteListener(new CompleteListener() {
            @Override
            public void complete() {
                // Amount mode also clears the grid and hides the amount row; the other mode only
                // dismisses, leaving entered text in the outside view.
                if (isShow) {
                    cleanPassword();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 清空密码
     */
    private void cleanPassword() {
        gridPasswordView.clearPassword();
        // Restores the amount row to its pre-show state, so the next show starts with it hidden
        // again.
        layout_frame.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        dismiss();
    }

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the dialog. Message 1 reveals the amount row; message 2 submits and clears.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    layout_frame.setVisibility(View.VISIBLE);
                    // A null amount leaves the row visible with its existing text; a formatting
                    // failure is logged and the text is left unchanged.
                    if (money != null) {
                        try {
                            tv_money.setText(PasswordUtil.doubleDigit(money));
                        } catch (Exception e) {
                            Logger.e("WarningException %s", "Type conversion error,The amount can't be empty");
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // Without a RequestNetwork, the password is still cleared and the dialog
                    // dismissed, so the input is discarded.
                    if (requestNetwork != null) {
                        requestNetwork.requestNetwork(money, gridPasswordView.getPassWord());
                    }
                    cleanPassword(); // 清空密码
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_forgetpass.getId()) {
            // Without a ForgetPassWodr, the tap is ignored and the dialog stays open.
            if (forgetPassWodr != null) {
                forgetPassWodr.forgetPassWord();
                cleanPassword();
            }
        }
    }

    /**
     * 显示对话框（String money不为NULL，则显示下面金额）
     *
     * @param money 金额
     */
    public void show(String money) {
        this.money = money;
        // Each call reshuffles the digit labels, so key positions change between showings.
        keyBoard.randomkey(); // 随机生成按键
        if (isShow) {
            // In amount mode, the amount row appears 700 ms after the dialog opens; the show below
            // is not guarded by isShowing.
            handler.sendMessageDelayed(handler.obtainMessage(1), 700);
        }
        dialog.show();
    }

    /**
     * 显示对话框
     */
    private void show() {
        keyBoard.randomkey(); // 随机生成按键
        // The isShowing check keeps repeated setFocus calls from re-showing an open dialog, though
        // the keys are still reshuffled.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置网络请求接口
     *
     * @param requestNetwork 网络请求接口
     */
    public void setRequestNetwork(RequestNetwork requestNetwork) {
        // Read when message 2 is handled, so it may be set at any time before the sixth character.
        this.requestNetwork = requestNetwork;
    }

    /**
     * 忘记密码
     */
    public void setForgetPassWodr(ForgetPassWodr forgetPassWodr) {
        this.forgetPassWodr = forgetPassWodr;
    }

    public void setOnDialogPasswordChangedListener(OnDialogPasswordChangedListener changedListener) {
        this.changedListener = changedListener;
    }
}
