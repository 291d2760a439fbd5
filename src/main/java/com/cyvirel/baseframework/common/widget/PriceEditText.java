/*
 * Limits an EditText to a price: up to integerDigits digits, optionally followed by a point and up
 * to fractionDigits digits. Both limits come from XML attributes, with defaults of 6 and 2. The
 * patterns are built once in initView and then used by checkSpecialSymbol on each edit.
 */
package com.cyvirel.baseframework.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cyvirel.baseframework.R;

import java.util.regex.Pattern;

/**
 * 价格输入框.
 */

public class PriceEditText extends BaseEditText {

    private int integerDigits = 6;//默认整数部分6位
    private int fractionDigits = 2;//默认小数部分2位

    private String integerRegex;
    private String fractionRegex;

    public PriceEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceEditText);
        if (typedArray != null) {
            integerDigits = typedArray.getInt(R.styleable.PriceEditText_integerDigits, 6);
            fractionDigits = typedArray.getInt(R.styleable.PriceEditText_fractionDigits, 2);
            typedArray.recycle();
        }

        integerRegex = "\\d{0," + integerDigits + "}";
        // With the defaults these become \d{0,6} and \d{1,6}[.]\d{0,2}, so a point needs at least
        // one digit before it.
        fractionRegex = "\\d{1," + integerDigits + "}[.]\\d{0," + fractionDigits + "}";
    }

    @Override
    public boolean checkSpecialSymbol(String content) {
        // With the defaults, "" and "123456" pass, "1234567" fails the length check, "12." and
        // "12.34" pass, and ".5" and "12.345" fail.
        if (!content.contains(".")) {
            //没有小数点 只使用整数部分规则
            if (content.length() <= integerDigits) {
                Pattern p = Pattern.compile(integerRegex);
                return p.matcher(content).matches();
            } else {
                return false;
            }
        }

        Pattern p = Pattern.compile(fractionRegex);
        return p.matcher(content).matches();
    }
}
