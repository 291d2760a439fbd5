/*
 * Calls each uiHandler api a page can use and works the dialog, toast, loading, text input,
 * over-limit and cart widgets it opens, checking what reaches the page. A dialog button calls the
 * page handler named in its callback. The text input sends its content to its callback handler.
 * The cart dialog answers the call itself through its callbackId. Input checks show a toast and
 * keep the dialog open, and H5.idle() is run after clicks whose results are posted to the main
 * looper.
 */
package com.calrezo.commonframework.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.view.NetProgressBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiBridgeHandlerTest {

    private static String dialog(String buttons) {
        // Builds dialog params with a fixed title and content; buttons is the inner part of the
        // button array, so it can hold one or more button objects.
        return "{\"msgTitle\":\"提示\",\"msgContent\":\"确认下架?\",\"dialogStyle\":{\"button\":[" + buttons + "]}}";
    }

    @Test
    public void dialogButtonsCallThePageHandlerTheyName() throws Exception {
        H5 page = H5.open();
        page.call("uiHandler", "dialog", dialog("{\"text\":\"知道了\",\"callback\":\"onKnown\"}"));
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals("确认下架?", ((TextView) one.findViewById(R.id.content)).getText().toString());
        // A dialog with one button puts it in the left slot.
        assertEquals("知道了", ((TextView) one.findViewById(R.id.left)).getText().toString());
        one.findViewById(R.id.left).performClick();
        // The page call after a button click is posted to the main looper, so it is run before
        // lastMessage is read.
        H5.idle();
        assertFalse(one.isShowing());
        assertEquals("onKnown", page.lastMessage().getString("handlerName"));

        // With two buttons the second goes to the right slot; the first has an empty callback, and
        // only the right one is clicked here.
        page.call("uiHandler", "dialog", dialog("{\"text\":\"取消\",\"callback\":\"\"},{\"text\":\"下架\",\"callback\":\"onSoldOut\"}"));
        Dialog two = ShadowDialog.getLatestDialog();
        assertEquals("下架", ((TextView) two.findViewById(R.id.right)).getText().toString());
        two.findViewById(R.id.right).performClick();
        H5.idle();
        assertEquals("onSoldOut", page.lastMessage().getString("handlerName"));
    }

    @Test
    public void toastLoadingAndTextInput() throws Exception {
        H5 page = H5.open();
        page.call("uiHandler", "toast", "{\"msgContent\":\"已保存\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        page.call("uiHandler", "loading", "{\"option\":\"show\"}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof NetProgressBar && loading.isShowing());
        // A second show adds another loading dialog, and the single hide below is expected to
        // close both the first and the second one.
        page.call("uiHandler", "loading", "{\"option\":\"show\"}");
        Dialog again = ShadowDialog.getLatestDialog();
        page.call("uiHandler", "loading", "{\"option\":\"hide\"}");
        assertFalse(loading.isShowing());
        assertFalse(again.isShowing());

        page.call("uiHandler", "textInput", "{\"title\":\"备注\",\"content\":\"请输入备注\",\"callback\":\"onRemark\",\"wordLength\":\"4\"}");
        Dialog input = ShadowDialog.getLatestDialog();
        EditText content = input.findViewById(R.id.et_text_input_content);
        assertEquals("请输入备注", content.getHint().toString());
        // Whitespace alone counts as empty and is refused with a toast, keeping the dialog open.
        content.setText("  ");
        input.findViewById(R.id.tv_text_input_makesure).performClick();
        assertEquals("备注信息不能为空", ShadowToast.getTextOfLatestToast());
        content.setText(" 加急配送 ");
        input.findViewById(R.id.tv_text_input_makesure).performClick();
        H5.idle();
        JSONObject sent = page.lastMessage();
        assertEquals("onRemark", sent.getString("handlerName"));
        // wordLength is 4. The test expects the text to be cut to four characters, the leading
        // space included, and then trimmed, so " 加急配送 " becomes " 加急配" and then "加急配".
        assertEquals("加急配", new JSONObject(sent.getString("data")).getJSONObject("params").getString("content"));
        assertFalse(input.isShowing());
    }

    @Test
    public void overLimitDialogOpensTheStoreLevelPageOrDialsAndCartCountIsChecked() throws Exception {
        H5 page = H5.open();
        page.call("uiHandler", "goodsUploadOverLimit", "{\"message\":\"商品数量已达上限\"}");
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("商品数量已达上限", ((TextView) limit.findViewById(R.id.tv_message)).getText().toString());
        limit.findViewById(R.id.limit_dialog_know_details_tv).performClick();
        H5.idle();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), details.getComponent().getClassName());
        // The details link opens a WebActivity whose url extra is HOST_WAP followed by the
        // store-level page path.
        assertEquals(Constants.HOST_WAP + "/m-store/assets/pages/store-level.html", details.getStringExtra("url"));

        // Empty params still open the dialog, and its contact button starts a dial intent for a
        // fixed number.
        page.call("uiHandler", "goodsUploadOverLimit", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.limit_dialog_contact_service_tv).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        page.call("uiHandler", "qyShoppingCartDialog", "{}");
        Dialog cart = ShadowDialog.getLatestDialog();
        // An empty count is refused, then "0" is refused, and neither closes the dialog; only a
        // count above zero is sent back.
        cart.findViewById(R.id.ok).performClick();
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.isShowing());
        ((EditText) cart.findViewById(R.id.number)).setText("0");
        cart.findViewById(R.id.ok).performClick();
        assertEquals("商品数量必须大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) cart.findViewById(R.id.number)).setText("3");
        cart.findViewById(R.id.ok).performClick();
        H5.idle();
        assertEquals("3", page.reply().getString("count"));
        assertFalse(cart.isShowing());

        page.call("uiHandler", "qyShoppingCartDialog", "{}");
        Dialog big = ShadowDialog.getLatestDialog();
        ((EditText) big.findViewById(R.id.number)).setText("30000000000");
        big.findViewById(R.id.ok).performClick();
        H5.idle();
        assertEquals("30000000000", page.reply().getString("count"));
    }
}
