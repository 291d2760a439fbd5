/*
 * Opens the password pad from a page with an amount and a handler name, enters digits on it, and
 * checks the reply. The amount is shown with two decimals. Nothing is sent until the sixth digit.
 * Then the named page handler receives the MD5 of the six digits, and the pad closes.
 */
package com.calrezo.commonframework.handler.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.handler.H5;
import com.cyvirel.baseframework.common.passwordkey.view.KeyBoardTest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExtractDialogHandlerTest {

    @Test
    public void pinPadTakesSixDigitsAndRepliesWithTheirMd5() throws Exception {
        H5 page = H5.open();
        page.call("extractDialogHandler", "extractDialog", "{\"money\":\"12.5\",\"callhandler\":\"onPassword\"}");
        Dialog pad = ShadowDialog.getLatestDialog();
        // The amount is checked only after 700 ms of main looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // "12.5" is shown as "12.50", with two decimal places.
        assertEquals("12.50", ((TextView) pad.findViewById(R.id.tv_money)).getText().toString());
        for (char digit : "13579".toCharArray()) {
            KeyBoardTest.tap(pad, digit);
        }
        H5.idle();
        // Five digits are not yet a full password, so the page has been sent nothing.
        assertEquals(null, page.lastMessage());
        KeyBoardTest.tap(pad, '0');
        H5.idle();

        JSONObject sent = page.lastMessage();
        assertEquals("onPassword", sent.getString("handlerName"));
        // BigInteger drops leading zeros, so %032x pads the digest back to 32 hex digits. The sent
        // value is lowercased below, so the case it was sent in does not matter.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("135790".getBytes("UTF-8"))));
        // "passwork" is the key the handler writes the digest under.
        assertEquals(md5, new JSONObject(sent.getString("data")).getJSONObject("params").getString("passwork").toLowerCase());
        assertFalse(pad.isShowing());
    }
}
