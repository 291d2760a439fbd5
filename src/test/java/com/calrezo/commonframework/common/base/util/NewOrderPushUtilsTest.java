/*
 * Robolectric tests of the new-order push path and its helpers. They cover a push handled in the
 * foreground, the rule that only one of these dialogs shows at a time, queued sounds sharing one
 * MediaPlayer, and a dialog stranded on a destroyed activity. VoiceUtil's private singleton and
 * player fields are reset and read by reflection, and a counting media-info provider tallies every
 * data source given to a player.
 */
package com.calrezo.commonframework.common.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.media.MediaPlayer;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.push.EaIntentServiceTest;
import com.calrezo.commonframework.push.model.TargetCondition;
import com.calrezo.commonframework.push.untils.PushUtils;
import com.igexin.sdk.message.GTTransmitMessage;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NewOrderPushUtilsTest {

    /**
     * Counts data sources set on shadow MediaPlayers; it is static, so each counting test calls
     * set(0) after installing the provider.
     */
    private static final AtomicInteger players = new AtomicInteger();

    @Before
    public void freshVoice() throws Exception {
        // other tests' pushes leave the singleton's queue behind
        Field instance = VoiceUtil.class.getDeclaredField("voiceUtil");
        // The field is static, so set takes a null owner, and every test starts with no VoiceUtil
        // instance.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void sound() {
        // Robolectric asks this provider about each data source it is given; MediaInfo(100, 0)
        // means 100 ms of playback and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            players.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /**
     * Reads a private field declared on the object's own class, not on a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void newOrderPushInTheForegroundShowsTheDialogAndPlaysTheSound() throws Exception {
        sound();
        players.set(0);
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Signed in with a token before the push arrives.
        LocalInfoControlCenter.INSTANCES.setToken("tk1");
        String tc = "{\"tc\":{\"tm\":\"31002\",\"td\":\"o1\"}}";

        // The push arrives as the payload built by EaIntentServiceTest.message around tc, encoded
        // as UTF-8 bytes.
        PushUtils.getIntance().getPushSdkIntance().handleMessage(app, null,
                new GTTransmitMessage("t9", "m9", EaIntentServiceTest.message(tc).getBytes(StandardCharsets.UTF_8)));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // In the foreground the order appears as a dialog with no posted notification and exactly
        // one sound.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals(1, players.get());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneDialogAtATimeAndQueuedSoundsShareOnePlayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TargetCondition order = new TargetCondition();
        order.setTm("31002");
        // While the order dialog is showing, the audit call shows nothing new, so the latest
        // dialog is still the first.
        NewOrderPushUtils.shopNewOrderDialog(activity, order);
        Dialog first = ShadowDialog.getLatestDialog();
        NewOrderPushUtils.qualificationsAuditThroughDialog(activity, order);
        assertSame(first, ShadowDialog.getLatestDialog());
        // Once the first dialog is confirmed and closed, the same call shows a separate dialog
        // with its own confirm text.
        first.findViewById(R.id.tv_confirm).performClick();
        assertFalse(first.isShowing());
        NewOrderPushUtils.qualificationsAuditThroughDialog(activity, order);
        Dialog audit = ShadowDialog.getLatestDialog();
        assertTrue(audit != first && audit.isShowing());
        assertEquals("资质审核已通过，去查看", ((TextView) audit.findViewById(R.id.tv_confirm)).getText().toString());
        audit.findViewById(R.id.tv_cancel).performClick();

        sound();
        players.set(0);
        VoiceUtil voice = VoiceUtil.getInstance();
        // Two plays in a row set only one data source, so they share one player.
        voice.playNewVoice(activity);
        voice.playNewVoice(activity);
        MediaPlayer player = (MediaPlayer) field(voice, "mediaPlayer");
        assertEquals(1, players.get());
        // Waits up to five seconds of wall-clock time, checking every 50 ms, for the player field
        // to be cleared.
        long end = System.currentTimeMillis() + 5000;
        while (field(voice, "mediaPlayer") != null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNull(field(voice, "mediaPlayer"));
        // The player kept from before ends in END state, the count is back to zero, and still only
        // one data source was set, so no second player was made for the queued sound.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(0, field(voice, "count"));
        assertEquals(1, players.get());
    }

    @Test
    public void aDialogLeftOpenOnADestroyedScreenLetsTheNextOneShow() {
        // A screen that is destroyed, as in a rotation, while its dialog is still unanswered.
        ActivityController<Activity> rotated = Robolectric.buildActivity(Activity.class).setup();
        TargetCondition order = new TargetCondition();
        order.setTm("31002");
        NewOrderPushUtils.shopNewOrderDialog(rotated.get(), order);
        Dialog unanswered = ShadowDialog.getLatestDialog();
        rotated.destroy();
        // as on a device, the destroyed screen's windows are closed with it
        WindowManagerGlobal.getInstance().closeAll(rotated.get().getActivityToken(), null, null);

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // The new screen must get its dialog even though the earlier one was never answered, only
        // closed along with its window.
        NewOrderPushUtils.qualificationsAuditThroughDialog(next, order);
        Dialog audit = ShadowDialog.getLatestDialog();
        assertTrue(audit != unanswered && audit.isShowing());
        audit.findViewById(R.id.tv_cancel).performClick();
    }
}
