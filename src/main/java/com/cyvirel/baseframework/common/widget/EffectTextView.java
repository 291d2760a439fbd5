/*
 * Text view that draws its text struck through or underlined, as chosen by the effect XML
 * attribute. The attribute is read once during construction.
 */
package com.cyvirel.baseframework.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyvirel.baseframework.R;

public class EffectTextView extends AppCompatTextView {
    /**
     * -1, also the default when the attribute is absent, means no effect; only 0 and 1 change the
     * paint.
     */
    private int effect = -1;

    public EffectTextView(Context context) {
        this(context, null);
    }

    public EffectTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EffectTextView);
        effect = typedArray.getInt(R.styleable.EffectTextView_effect, -1);
        typedArray.recycle();
        // Runs only here, after the attribute is read; since effect has no setter, the paint is
        // not updated again later.
        effectText();
    }

    /**
     * 设置不同的样式
     */
    private void effectText() {
        switch (effect) {
            // 删除线
            case 0:
                getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            // 下划线
            case 1:
                getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            // 无
            default:
                break;
        }
    }
}
