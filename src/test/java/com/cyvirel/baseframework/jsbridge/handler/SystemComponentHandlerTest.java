/*
 * Drives the system-component bridge handler through the H5 helper and checks that each API starts
 * the matching system activity. The call API opens the dialer on a tel: URI; the message API opens
 * SENDTO on an smsto: URI with the text in the sms_body extra. Each call is expected to reply with
 * state 0.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrezo.commonframework.handler.H5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemComponentHandlerTest {

    @Test
    public void callOpensTheDialerAndMessageTheSmsApp() throws Exception {
        H5 page = H5.open();
        page.call("systemComponentHandler", "call", "{\"telephone\":\"10086\"}");
        // getNextStartedActivity takes intents off the shadow's queue of started activities, so
        // the later read sees only the SMS intent.
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals(0, page.reply().getInt("state"));

        page.call("systemComponentHandler", "message", "{\"telephone\":\"10086\",\"content\":\"到货了\"}");
        Intent sms = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("到货了", sms.getStringExtra("sms_body"));
        assertEquals(0, page.reply().getInt("state"));
    }
}
