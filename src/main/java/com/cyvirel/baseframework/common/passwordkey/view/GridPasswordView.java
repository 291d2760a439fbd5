/*
 * Shows a six-cell password as a row of TextViews drawn from one stored string. Changes go through
 * setPassword or setPasswordVisibility, and both redraw every cell through refresh. setPassword
 * cuts the input to six characters, reports each change to the listener, and also reports
 * completion whenever the string is full.
 */
package com.cyvirel.baseframework.common.passwordkey.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 格子密码框：每格一位，默认以圆点遮住，由自定义键盘填入
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
    /**
     * Sets both the number of cells built in the constructor and the longest password kept.
     */
    private static final int PASSWORD_LENGTH = 6;
    private static final String MASK = "\u25CF";

    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    /**
     * Never null: setPassword maps null to "", so refresh and the length checks read it directly.
     */
    private String password = "";
    /**
     * False by default, so cells start masked.
     */
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 灰色底透过格子间 1px 的间隙成为分隔线
        setBackgroundColor(Color.parseColor("#CCCCCC"));
        setPadding(1, 1, 1, 1);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(Color.WHITE);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            // Zero width with equal weight splits the row evenly among the six cells.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.leftMargin = i == 0 ? 0 : 1;
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public int getPasswordLength() {
        return PASSWORD_LENGTH;
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPasswordType(PasswordType mPasswordType) {
        // Any type other than TEXTVISIBLE masks the cells.
        setPasswordVisibility(mPasswordType == PasswordType.TEXTVISIBLE);
    }

    @Override
    public void clearPassword() {
        setPassword("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        refresh();
    }

    /**
     * 超出格数的部分不保留
     */
    @Override
    public void setPassword(String strPass) {
        String value = strPass == null ? "" : strPass;
        // For example, "12345678" is stored as "123456", and that set also fires onInputFinish.
        password = value.length() > PASSWORD_LENGTH ? value.substring(0, PASSWORD_LENGTH) : value;
        refresh();
        if (listener != null) {
            listener.onTextChanged(password);
            // Fires on every set that leaves six characters, so setting the same full password
            // twice reports it twice.
            if (password.length() == PASSWORD_LENGTH) {
                listener.onInputFinish(password);
            }
        }
    }

    @Override
    public String getPassWord() {
        return password;
    }

    private void refresh() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Cells past the password's length are blanked; filled cells show their character or
            // the mask dot, depending on visible.
            boxes[i].setText(i < password.length() ? (visible ? String.valueOf(password.charAt(i)) : MASK) : "");
        }
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
