/*
 * Sets text on the custom input widgets and checks what each keeps. PriceEditText keeps its
 * previous text when new text breaks its integer or fraction digit limits, and the cases show
 * defaults of 6 and 2. NoEmojiEditText drops characters outside its allowed set. EffectTextView
 * sets paint flags from its effect attribute.
 */
package com.cyvirel.baseframework.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;

import com.cyvirel.baseframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the text as it stands once setText and the view's text watchers have run.
     */
    private static String type(BaseEditText view, String text) {
        view.setText(text);
        return view.getText().toString();
    }

    @Test
    public void priceEditTextRollsBackInputBeyondItsDigitLimits() {
        PriceEditText byDefault = new PriceEditText(activity);
        assertEquals("123456", type(byDefault, "123456"));
        // Seven integer digits exceed the default, so the text stays "123456".
        assertEquals("123456", type(byDefault, "1234567"));
        assertEquals("123456.78", type(byDefault, "123456.78"));
        assertEquals("123456.78", type(byDefault, "123456.789"));

        PriceEditText small = new PriceEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.integerDigits, "3").addAttribute(R.attr.fractionDigits, "1").build());
        // A trailing point with no fraction yet is accepted.
        assertEquals("12.", type(small, "12."));
        assertEquals("12.3", type(small, "12.3"));
        assertEquals("12.3", type(small, "12.34"));
        // A leading point is refused, and the previous "12.3" stays, which shows a rollback rather
        // than a trim.
        assertEquals("12.3", type(small, ".5"));
        assertEquals("999", type(small, "999"));
        // 1000 needs four integer digits, so the earlier "999" is kept.
        assertEquals("999", type(small, "1000"));
    }

    @Test
    public void noEmojiEditTextKeepsOnlyWhitelistedCharacters() {
        NoEmojiEditText view = new NoEmojiEditText(activity);
        assertEquals("好的, ok!", type(view, "好的, ok!"));
        // The emoji's surrogate pair is dropped and the rest of the text kept.
        assertEquals("好的, ok!", type(view, "好的, ok!\uD83D\uDE00"));
        view.setContent("价格\uD83D\uDE00\uFFE510");
        // setContent filters in the same way. The U+FFE5 sign survives, so it is in the allowed
        // set.
        assertEquals("价格\uFFE510", view.getText().toString());
        // After setContent the cursor sits at the end of the filtered text.
        assertEquals(view.getText().length(), view.getSelectionEnd());
    }

    @Test
    public void effectTextViewDrawsTheEffectItIsGiven() {
        EffectTextView struck = new EffectTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.effect, "strikethrough").build());
        EffectTextView underlined = new EffectTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.effect, "underline").build());
        assertTrue((struck.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue((underlined.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // With no effect attribute, neither flag is set.
        assertEquals(0, new EffectTextView(activity).getPaint().getFlags()
                & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));
    }
}
