/*
 * Restricts an EditText to the characters in one regex class. BaseEditText rejects typed edits
 * that break it, and setContent strips the other characters from text set in code.
 */
package com.cyvirel.baseframework.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.regex.Pattern;

/**
 * Description : 只允许输入中英文、数字及常用符号
 */
public class NoEmojiEditText extends BaseEditText {

    /**
     * Matched against the whole string with *, so the empty string passes.
     */
    private static final String REG = "[ .,!?|\uff0c\u3002\uff01\uff1f~`\u00b7@#\uffe5%\u2026&*\uff08\uff09{}\u3010\u3011$()\\[\\]\"':;\uff1a\uff1b\u201c\u201d\u2018\u2019\u3001\u2014+=/^\u300b\u300a0-9a-zA-Z\\u4e00-\\u9fa5_-]*";

    public NoEmojiEditText(Context context) {
        super(context);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean checkSpecialSymbol(String content) {
        Pattern p = Pattern.compile(REG);
        return p.matcher(content).matches();
    }

    public void setContent(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Splitting on runs of allowed characters leaves only the disallowed pieces; each
            // non-empty piece is then removed from msg wherever it occurs.
            String[] newsList = msg.split(REG);
            if (newsList != null) {
                for (int i = 0; i < newsList.length; i++) {
                    if (!TextUtils.isEmpty(newsList[i])) {
                        msg = msg.replace(newsList[i], "");
                    }
                }
            }
        }
        setText(msg);
        if (getText() != null) {
            // Moves the cursor after the last character of the text just set.
            setSelection(getText().length());
        }
    }
}
