/*
 * Filters typing in an EditText by a rule that subclasses supply in checkSpecialSymbol, and
 * reverts any edit that breaks the rule. Before each change, a TextWatcher saves the cursor and
 * the last text that passed the rule. After the change it checks the whole text unless the
 * inserted part looks like IME composing input. If the check fails, it restores the saved text and
 * cursor. The resetText flag links these callbacks so that the watcher ignores the change caused
 * by its own restore.
 */
package com.cyvirel.baseframework.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Description : 按 checkSpecialSymbol 的规则过滤输入，不符合时恢复为上一次的内容
 */
public abstract class BaseEditText extends EditText {
    /**
     * True only while the watcher's own restoring setText runs; beforeTextChanged then saves
     * nothing, and onTextChanged clears the flag instead of checking.
     */
    private boolean resetText;

    public BaseEditText(Context context) {
        this(context, null);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    /**
     * Selection end saved just before the latest user change, put back after a revert.
     */
    private int cursorPos;
    /**
     * Last content that passed checkSpecialSymbol; it stays null until some content passes.
     */
    private String inputAfterText;

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    String content = s.toString();
                    //符合规则时记录当前内容，用于恢复
                    if (checkSpecialSymbol(content)) {
                        inputAfterText = content;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!resetText) {
                        // A deletion inserts nothing (count 0), so it is checked. An inserted run
                        // of lowercase letters, such as "ni'hao", counts as composing input and
                        // skips the check.
                        if (!isInputing(s, start, count) && !checkSpecialSymbol(s.toString())) {
                            // Set before setText so that the nested watcher callbacks it fires
                            // neither save the rejected text nor check it again; the nested
                            // onTextChanged clears the flag.
                            resetText = true;
                            setText(inputAfterText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // Puts the cursor back where it was before the rejected edit; any
                                // exception thrown while restoring is caught below and ignored.
                                Selection.setSelection(spanText, cursorPos);
                            }
                        }
                    } else {
                        resetText = false;
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 是否是正在输入
     *
     * @param newText newText
     * @param start start
     * @param count count
     * @return true or false
     */
    private boolean isInputing(CharSequence newText, int start, int count) {
        // Limit the input (only last word is replaced)
        CharSequence input = newText //
                .subSequence(start, start + count);
        // Is now separator input(any characters beside
        // english).
        boolean condition = Pattern.compile("[a-z]+['a-z]*") //
                .matcher(input).matches();

        // If it is just normal character input
        if (condition && newText instanceof Spannable) {
            Spannable sp = (Spannable) newText;
            if (sp != null) {
                Object allSpans[] = //
                        sp.getSpans(start, start + count, Object.class);
                if (allSpans != null) {
                    for (int i = 0; i < allSpans.length; i++) {
                        if (allSpans[i] instanceof UnderlineSpan) {
                            // 输入法正在组词的文字带下划线
                            condition = true;
                            break;
                        }
                    }
                }
            }
        }
        return condition;
    }

    /**
     * 检测是否有不符合需求的字符
     * @param content content
     * @return boolean
     */
    public abstract boolean checkSpecialSymbol(String content);


}
