/*
 * Drives a ten-key digit pad with shuffled labels and feeds a GridPasswordView chosen with
 * setFocus. Each digit button reports its label through an internal KeyListener that appends it to
 * the focused view, and the delete key removes the last character. Both then notify the
 * OnDialogPasswordChangedListener with onChanged, plus onMaxLength when the text reaches the
 * view's password length. The complete text calls the CompleteListener. Listeners are read at
 * click time, so they can be set or replaced after construction.
 */
package com.cyvirel.baseframework.common.passwordkey.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.passwordkey.interfaces.CompleteListener;
import com.cyvirel.baseframework.common.passwordkey.interfaces.DeleteKeyListener;
import com.cyvirel.baseframework.common.passwordkey.interfaces.KeyListener;
import com.cyvirel.baseframework.common.passwordkey.interfaces.OnDialogPasswordChangedListener;

/**
 * 自定义键盘
 */
public class KeyBoard implements View.OnClickListener {

    /**
     * Constant true, so labels are shuffled at init and on every randomkey call.
     */
    private static final boolean RANDOMKEY = true; // 是否随机键盘
    /**
     * keyIds[i], buttons[i] and nums[i] share an index: the button found by keyIds[i] shows
     * nums[i], and the label, not the id, is the digit entered.
     */
    private int[] keyIds = new int[]{R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
            R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
    private Button[] buttons = new Button[10];
    private int[] nums = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private TextView tv_complete;
    private LinearLayout btnDelete;
    private KeyListener keyListener;
    private DeleteKeyListener deleteKeyListener;
    private CompleteListener completeListener;
    private OnDialogPasswordChangedListener listener;
    private Context context;
    private GridPasswordView focusView;

    /**
     * Color resource id for the complete text; -1 keeps the layout's color.
     */
    private int keyBordRightTextColor = -1;

    public KeyBoard(Context context, String text, boolean isVisibleRightText, int keyBordRightTextColor, View root) {
        this.context = context;
        this.keyBordRightTextColor = keyBordRightTextColor;
        init(text, isVisibleRightText, keyBordRightTextColor, root);
    }

    /**
     * Constructors without a Context leave context null and pass -1, so init never reaches the
     * getColor call that needs it.
     */
    public KeyBoard(View root) {
        init(null, true, keyBordRightTextColor, root);
    }


    public KeyBoard(String text, boolean isVisibleRightText, View root) {
        init(text, isVisibleRightText, keyBordRightTextColor, root);
    }

    public KeyBoard(boolean isVisibleRightText, View root) {
        init(null, isVisibleRightText, keyBordRightTextColor, root);
    }

    private void init(String text, boolean isVisibleRightText, int keyBordRightTextColor, View root) {
        btnDelete = (LinearLayout) root.findViewById(R.id.key_cancel);
        tv_complete = (TextView) root.findViewById(R.id.tv_complete);
        tv_complete.setVisibility(isVisibleRightText ? View.VISIBLE : View.INVISIBLE);
        // Null or empty text falls back to the default label 完成.
        tv_complete.setText(TextUtils.isEmpty(text) ? "完成" : text);
        if (keyBordRightTextColor != -1) {
            tv_complete.setTextColor(context.getResources().getColor(keyBordRightTextColor));
        }
        btnDelete.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        if (RANDOMKEY) {
            randomNums(nums);
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (Button) root.findViewById(keyIds[i]);
            buttons[i].setOnClickListener(onClickListener);
            buttons[i].setText("" + nums[i]);
        }
    }

    /**
     * 设置输入焦点，可获取键盘各项事件
     * 使用前需先初始化键盘
     *
     * @param gridPasswordView 密码输入布局
     */
    public void setFocus(final GridPasswordView gridPasswordView) {
        // 实现键盘各按键监听
        focusView = gridPasswordView;
        setKeyListener(new KeyListener() {
            /**
             * 键盘非删除键点击事件
             * @param keyId
             * @param keyName
             */
            @Override
            public void onPressKey(int keyId, String keyName) {
                String oldStr = gridPasswordView.getPassWord();
                gridPasswordView.setPassword(oldStr + keyName);
                // Passes the grid's own length, so onMaxLength fires when the text fills the grid,
                // e.g. on the sixth digit of a six-cell grid.
                notifyTextChanged(gridPasswordView.getPassWord(), gridPasswordView.getPasswordLength());
            }
        });
        setDeleteKeyListener(new DeleteKeyListener() {
            /**
             * 键盘删除键事件
             */
            @Override
            public void deleteKeyListener() {
                String oldStr = gridPasswordView.getPassWord();
                // On an empty text, delete changes nothing but still reports the empty string
                // through onChanged.
                if (oldStr.length() > 0) {
                    oldStr = oldStr.substring(0, oldStr.length() - 1);
                    gridPasswordView.setPassword(oldStr);
                }
                notifyTextChanged(gridPasswordView.getPassWord(), gridPasswordView.getPasswordLength());
            }
        });
    }


    private void notifyTextChanged(String currentPsw, int passwordLength) {
        if (listener != null) {
            listener.onChanged(currentPsw);
            // Nothing is reported while no listener is set; onChanged always comes before
            // onMaxLength.
            if (currentPsw.length() == passwordLength) {
                listener.onMaxLength(currentPsw);
            }
        }
    }

    /**
     * Null until setFocus is called.
     */
    public GridPasswordView getFocus() {
        return focusView;
    }

    /**
     * 键盘随机生成按键
     */
    public void randomkey() {
        if (RANDOMKEY) {
            randomNums(nums);
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setText("" + nums[i]);
            }
        }
    }


    /**
     * 键盘随机排序规则
     *
     * @param values
     */
    private void randomNums(int[] values) {
        // Swaps each position with a random one in 0..9. Because only swaps occur, the array stays
        // a permutation with each digit shown once. The fixed range of 10 needs at least ten
        // entries.
        for (int i = 0; i < values.length; i++) {
            // Math.random() is in [0,1), so multiplying by 10 and truncating gives 0 to 9, e.g.
            // 0.73 becomes 7.
            int random = (int) (Math.random() * 10);
            System.out.println("random:" + random);
            int temp = values[i];
            values[i] = values[random];
            values[random] = temp;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == tv_complete.getId()) {
            if (completeListener != null) {// 点击完成按钮，产生完成回调事件
                completeListener.complete();
            }
        }
        // Taps on the complete text or the delete key are ignored while their listener is null.
        if (view.getId() == btnDelete.getId()) {
            if (deleteKeyListener != null) {// 点击删除按钮，产生删除回调事件
                deleteKeyListener.deleteKeyListener();
            }
        }
    }

    /**
     * Shared by all ten digit buttons; it casts to Button to read the current label, which
     * reflects the latest shuffle.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button b = (Button) v;
            if (keyListener != null) {
                keyListener.onPressKey(v.getId(), b.getText().toString());
            }
        }
    };

    /**
     * 设置键盘按下事件
     *
     * @param keyListener
     */
    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * 设置键盘删除按钮事件
     *
     * @param deleteKeyListener
     */
    public void setDeleteKeyListener(DeleteKeyListener deleteKeyListener) {
        this.deleteKeyListener = deleteKeyListener;
    }

    /**
     * 设置键盘完成按钮事件
     *
     * @param completeListener
     */
    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setOnDialogPasswordChangedListener(OnDialogPasswordChangedListener listener) {
        this.listener = listener;
    }
}
