/*
 * Shows a centered dialog with a title, a text field and cancel and confirm buttons, set up from a
 * JSON params object. onCreate inflates the layout, sizes the window and reads title, content,
 * value and wordLength; addEvent then wires the buttons. Confirm trims the input and, if it is not
 * empty, hands it to the ChangeContentListener before dismissing. Empty input shows a toast and
 * keeps the dialog open.
 */
package com.calrezo.commonframework.handler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.view.MyToast;
import com.calrezo.commonframework.R;

/**
 * 输入框弹框
 */

public class TextInputDialog extends Dialog implements View.OnClickListener{
    private Context context;

    private EditText etContent;
    private TextView tvTitle;
    private TextView tvCancle;
    private TextView tvMakesure;
    /**
     * Read in initView during onCreate, not at construction.
     */
    private JSONObject paramsObj;

    /**
     * Set by the caller and read only when the confirm button is tapped.
     */
    private ChangeContentListener changeContentListener;

    public void setChangeContentListener(ChangeContentListener changeContentListener) {
        this.changeContentListener = changeContentListener;
    }

    public interface ChangeContentListener{
        void changeContent(String content);
    }

    public TextInputDialog(Context context, JSONObject paramsObj) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        this.paramsObj=paramsObj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_input_dialog_layout);

        setWindowAttributes();
        initView();

        addEvent();
    }

    private void initView() {
        tvTitle= (TextView) findViewById(R.id.tv_text_input_title);
        etContent= (EditText) findViewById(R.id.et_text_input_content);
        tvCancle= (TextView) findViewById(R.id.tv_text_input_cancle);
        tvMakesure= (TextView) findViewById(R.id.tv_text_input_makesure);

        String title=paramsObj.getString("title");
        String content = paramsObj.getString("content");
        String value = paramsObj.getString("value");
        String wordLength = paramsObj.getString("wordLength");

        // wordLength caps the typed length through LengthFilter; "20" limits the field to 20
        // characters.
        if (!TextUtils.isEmpty(wordLength)){
            int wordLengthInt=Integer.valueOf(wordLength);
            etContent.setFilters(      //设置你所要限制的长度
                    new InputFilter[]{new InputFilter.LengthFilter(wordLengthInt)});
        }
        // Hint and prefilled value are applied only when both title and content are non-empty. A
        // non-empty value replaces the hint and puts the cursor at its end; otherwise content
        // becomes the hint.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            if (!TextUtils.isEmpty(content)) {
                if (TextUtils.isEmpty(value)) {
                    etContent.setHint(content);
                } else {
                    etContent.setText(value);
                    etContent.setSelection(value.length());
                    etContent.requestFocus();
                }
            }
        }
    }

    private void addEvent() {

        tvCancle.setOnClickListener(this);
        tvMakesure.setOnClickListener(this);
    }
/**
 * Toggles: calling this while the dialog is visible closes it rather than showing it again.
 */
public void showDialog() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v==tvCancle){
            dismiss();
        }else if (v==tvMakesure){
            // Trimmed, so whitespace-only input counts as empty; "  " becomes "" and triggers the
            // toast.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                MyToast.show(context,"备注信息不能为空");
            }else {
                // The listener runs before dismiss, so it sees the dialog still open.
                changeContentListener.changeContent(content);

                dismiss();
            }
        }
    }

    /**
     * Same window setup as the over-limit dialog: wrap-content size, centered, rise animation, and
     * skipped without a window.
     */
    private void setWindowAttributes() {
        Window win = this.getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.rise);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
        }
    }

}
