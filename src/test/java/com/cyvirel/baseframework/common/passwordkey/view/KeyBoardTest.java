/*
 * Drives PassDialog's key pad into a GridPasswordView and records the listener calls. The keys are
 * shuffled, so tap finds a key by its label. The grid takes six digits. onMaxLength fires when the
 * sixth digit is entered, and again when a seventh key is pressed, which leaves the grid
 * unchanged. The cancel key deletes the last digit and reports the shorter password through
 * onChanged.
 */
package com.cyvirel.baseframework.common.passwordkey.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.passwordkey.dialog.PassDialog;
import com.cyvirel.baseframework.common.passwordkey.interfaces.OnDialogPasswordChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardTest {
    /**
     * The ten digit key ids; a key's label need not match its id because the pad shuffles the
     * labels.
     */
    private static final int[] KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
            R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    /** Taps the key labelled with digit: the pad shuffles its keys. */
    public static void tap(Dialog dialog, char digit) {
        for (int id : KEYS) {
            Button key = dialog.findViewById(id);
            if (key.getText().toString().equals(String.valueOf(digit))) {
                key.performClick();
                return;
            }
        }
        // Reached only if no digit key carries that label.
        throw new AssertionError("no key " + digit);
    }

    @Test
    public void maxLengthFiresOnlyWhenTheGridIsFullAndDeleteShortensIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built without attributes; the assertions show it holds six digits by default.
        GridPasswordView grid = new GridPasswordView(activity, null);
        final List<String> changed = new ArrayList<>();
        final List<String> full = new ArrayList<>();
        PassDialog passDialog = new PassDialog(activity);
        passDialog.setOnDialogPasswordChangedListener(new OnDialogPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                changed.add(psw);
            }

            @Override
            public void onMaxLength(String psw) {
                full.add(psw);
            }
        });
        // setFocus ties the pad to the grid and shows the dialog that getLatestDialog then
        // returns.
        passDialog.setFocus(grid);
        Dialog dialog = ShadowDialog.getLatestDialog();

        for (char c : "12345".toCharArray()) {
            tap(dialog, c);
        }
        assertEquals("12345", grid.getPassWord());
        assertEquals(0, full.size());
        tap(dialog, '6');
        // A seventh digit on a full grid is dropped, but onMaxLength fires again, so full holds
        // 123456 twice.
        tap(dialog, '7');
        assertEquals("123456", grid.getPassWord());
        assertEquals("[123456, 123456]", full.toString());

        // key_cancel deletes the last digit: 123456 becomes 12345, and onMaxLength does not fire
        // again.
        dialog.findViewById(R.id.key_cancel).performClick();
        assertEquals("12345", changed.get(changed.size() - 1));
        assertEquals(2, full.size());
    }
}
