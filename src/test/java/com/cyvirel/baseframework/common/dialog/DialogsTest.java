/*
 * Tests DialogArrayUtil's static dialog queue and XDialog's click and close behaviour. The queue
 * and its pause flag are static, so tearDown clears both; otherwise one test's dialogs would leak
 * into the next. The dismiss helper idles the main looper so that dismiss listeners, and the queue
 * showing its next dialog, run before the asserts.
 */
package com.cyvirel.baseframework.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.cyvirel.baseframework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        DialogArrayUtil.clean();
        DialogArrayUtil.setPause(false);
    }

    private static void dismiss(Dialog dialog) {
        dialog.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogArrayShowsByLevelThenInOrderAndStopsAtATerminatingOne() {
        final List<String> dismissed = new ArrayList<>();
        Dialog low = new Dialog(activity);
        Dialog high = new Dialog(activity);
        Dialog highLater = new Dialog(activity);
        Dialog after = new Dialog(activity);
        // Lower levels show first: -1, then 0, then 3. The true flag marks highLater as
        // terminating, and high carries a listener that runs when it is dismissed.
        DialogArrayUtil.put(3, low);
        DialogArrayUtil.put(-1, high, false, new DialogArrayUtil.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                dismissed.add("high");
            }
        });
        DialogArrayUtil.put(0, highLater, true);

        // show() starts the queue with the lowest level.
        DialogArrayUtil.show();
        assertTrue(high.isShowing());
        assertFalse(low.isShowing());
        dismiss(high);
        assertEquals("high", dismissed.get(0));
        assertTrue(highLater.isShowing());
        dismiss(highLater);
        // terminating: the next one waits for show()
        assertFalse(low.isShowing());
        // After a terminating dialog is dismissed, only another show() brings up the next one.
        DialogArrayUtil.show();
        assertTrue(low.isShowing());
        dismiss(low);

        // once shown, a dialog put later shows at once unless paused
        DialogArrayUtil.setPause(true);
        // While paused, put does not show the dialog; after unpausing, show() brings it up.
        DialogArrayUtil.put(1, after);
        assertFalse(after.isShowing());
        DialogArrayUtil.setPause(false);
        DialogArrayUtil.show();
        assertTrue(after.isShowing());
    }

    @Test
    public void xDialogShowsItsLayoutReportsClicksAndClosesAsAsked() {
        final List<Integer> clicked = new ArrayList<>();
        XDialog.OnClickListener listener = new XDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, android.view.View view) {
                clicked.add(view.getId());
            }
        };
        // Clicks on views in the layout are reported with the clicked view. A click on the content
        // area outside them closes the dialog by default.
        XDialog dialog = XDialog.buildDialog(activity, R.layout.item, listener);
        dialog.show();
        dialog.findViewById(R.id.tv).performClick();
        assertEquals(Integer.valueOf(R.id.tv), clicked.get(0));
        dialog.findViewById(android.R.id.content).performClick();
        assertFalse(dialog.isShowing());

        // With both flags false, neither a tap on the content area nor back closes the dialog.
        XDialog kept = XDialog.buildDialog(activity, R.layout.item, listener, false, false);
        kept.show();
        kept.findViewById(android.R.id.content).performClick();
        kept.onBackPressed();
        assertTrue(kept.isShowing());
    }
}
