/*
 * Robolectric tests for QueueDialogManager, driven through DialogProxy objects whose create
 * callbacks record each dialog in a shared array. Dialogs must show one at a time in the order
 * they were added. A proxy whose isNeedShow is false is skipped without ever being created, and
 * the next dialog appears only after the current one is dismissed and the main looper has run.
 */
package com.cyvirel.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class QueueDialogManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Slot i stays null until the manager calls create, which lets the tests tell skipped or
     * still-pending proxies from shown ones.
     */
    private DialogProxy proxy(final Dialog[] made, final int i, final boolean needShow) {
        return new DialogProxy(new DialogProxy.IDialogCreateListener() {
            @Override
            public Dialog create() {
                // a themed dialog, as the support AlertDialog.Builder makes it
                made[i] = new Dialog(new ContextThemeWrapper(activity, android.R.style.Theme_Dialog));
                return made[i];
            }

            @Override
            public boolean isNeedShow() {
                return needShow;
            }
        });
    }

    @Test
    public void queuedDialogsShowOneAfterAnotherSkippingThoseNotNeeded() {
        Dialog[] made = new Dialog[3];
        QueueDialogManager manager = new QueueDialogManager();
        manager.addDialog("first", proxy(made, 0, true));
        manager.addDialog("skipped", proxy(made, 1, false));
        manager.addDialog("last", proxy(made, 2, true));

        manager.show();
        assertTrue(made[0].isShowing());
        // A second show() while the first dialog is up must not create the next one.
        manager.show();
        assertTrue(made[2] == null);

        made[0].dismiss();
        // Dialog delivers its dismiss listener through a message on the main looper, so the queue
        // advances only after idle().
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.getDialogByTag("first").isDismiss());
        // The proxy whose isNeedShow is false was passed over without create being called.
        assertTrue(made[1] == null);
        assertTrue(made[2].isShowing());
        made[2].dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.hasOtherDialogShow());
        assertTrue(manager.getNext() == null);
    }

    @Test
    public void aDialogThatCannotShowGivesWayToTheNextOnItsActivity() {
        final Dialog[] made = new Dialog[1];
        QueueDialogManager manager = new QueueDialogManager();
        // A proxy built without a create listener must not block the queue; the next proxy on the
        // same activity still shows.
        manager.addDialog("no maker", new DialogProxy());
        manager.addDialog("plain", new DialogProxy(new DialogProxy.IDialogCreateListener() {
            @Override
            public Dialog create() {
                made[0] = new Dialog(activity);
                return made[0];
            }

            @Override
            public boolean isNeedShow() {
                return true;
            }
        }));

        manager.show();
        assertTrue(made[0].isShowing());
    }
}
