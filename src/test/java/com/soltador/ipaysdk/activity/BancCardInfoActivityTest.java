/*
 * Robolectric tests for BancCardInfoActivity, which is opened with a BindCardRequest under the
 * BCReq extra. For a known card number the screen shows the bank name and card type, and its
 * second field asks for the ID number. When the request already holds a name and ID, that field
 * asks for the bank phone number instead. Each tap on next is checked by its toast. A valid entry
 * must start SendBindVerifyCodeActivity with the filled request, store the typed values in
 * preferences and finish the screen.
 */
package com.soltador.ipaysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.soltador.ipaysdk.R;
import com.soltador.ipaysdk.api.BankCardBinService;
import com.soltador.ipaysdk.model.BankCardBin;
import com.soltador.ipaysdk.model.BindCardRequest;
import com.soltador.ipaysdk.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BancCardInfoActivityTest {

    @Before
    public void setUp() {
        // Any AsyncTask background work now runs inline on the calling thread; results posted back
        // still wait for the main looper, which open() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Only this card number is known to the lookup; the third test uses one that is not.
        BankCardBinService.putForTest("6222020200000000001", new BankCardBin("DC", "牡丹卡", "工商银行"));
    }

    /**
     * Idling the main looper after setup lets the lookup result and any toast land before the test
     * reads the screen.
     */
    private BancCardInfoActivity open(BindCardRequest request) {
        Intent intent = new Intent().putExtra("BCReq", request);
        BancCardInfoActivity activity = Robolectric.buildActivity(BancCardInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The second field takes either the ID number or the phone number, depending on the mode the
     * request put the screen in.
     */
    private static void next(BancCardInfoActivity activity, String name, String value) {
        ((EditText) activity.findViewById(R.id.bank_card_info_et_woner_name)).setText(name);
        ((EditText) activity.findViewById(R.id.bank_card_info_et_phone_or_id_value)).setText(value);
        activity.findViewById(R.id.bank_card_info_bt_next).performClick();
    }

    @Test
    public void asksNameAndIdNumberRefusesBadOnesAndForwardsGoodOnes() {
        BindCardRequest request = new BindCardRequest();
        request.setCardno("6222020200000000001");
        BancCardInfoActivity activity = open(request);
        assertEquals("工商银行", ((TextView) activity.findViewById(R.id.bank_card_info_tv_bank_name)).getText().toString());
        assertEquals("借记卡", ((TextView) activity.findViewById(R.id.bank_card_info_tv_card_type)).getText().toString());
        assertEquals("身份证", ((TextView) activity.findViewById(R.id.bank_card_info_tv_phone_or_id)).getText().toString());

        // An empty name is refused first, even though this ID number is valid.
        next(activity, "", "11010519491231002X");
        assertEquals("请您输入持卡人姓名...", ShadowToast.getTextOfLatestToast());
        // This number's check character does not fit, so the validator's message is shown, and
        // after both refusals nothing has been started.
        next(activity, "张三", "110101199003077775");
        assertEquals("身份证号码校验码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A lowercase x check character passes: the forwarded request holds it upper-cased, while
        // preferences keep the text as typed.
        next(activity, "张三", "11010519491231002x");
        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendBindVerifyCodeActivity.class.getName(), forwarded.getComponent().getClassName());
        BindCardRequest sent = (BindCardRequest) forwarded.getSerializableExtra("BCReq");
        assertEquals("张三", sent.getName());
        assertEquals("11010519491231002X", sent.getIdentitynum());
        assertEquals("11010519491231002x", PreferenceHelper.of(activity).getString("key_for_certNo", null));
        assertEquals("张三", PreferenceHelper.of(activity).getString("key_for_name", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAGivenIdItAsksTheBankPhoneAndRefusesABadOne() {
        BindCardRequest request = new BindCardRequest();
        request.setCardno("6222020200000000001");
        request.setName("李四");
        request.setIdentitynum("440304199001011233");
        // A request that already carries a name and an ID switches the field to the phone number
        // and disables the name field.
        BancCardInfoActivity activity = open(request);
        assertEquals("手机号", ((TextView) activity.findViewById(R.id.bank_card_info_tv_phone_or_id)).getText().toString());
        assertFalse(activity.findViewById(R.id.bank_card_info_et_woner_name).isEnabled());

        // A ten-digit number starting with 2 is refused; 13800138000 passes and is both forwarded
        // and stored.
        next(activity, "李四", "2380013800");
        assertEquals("您输入手机号的手机号不正确...", ShadowToast.getTextOfLatestToast());
        next(activity, "李四", "13800138000");
        BindCardRequest sent = (BindCardRequest) shadowOf(activity).getNextStartedActivity().getSerializableExtra("BCReq");
        assertEquals("13800138000", sent.getPhone());
        assertEquals("13800138000", PreferenceHelper.of(activity).getString("key_for_phone", null));
    }

    @Test
    public void aCardTheServerDoesNotKnowCannotGoOn() {
        BindCardRequest request = new BindCardRequest();
        request.setCardno("6222020200000000999");
        // An unknown card number gives a toast as soon as the screen opens, and next is refused
        // afterwards even with valid entries.
        BancCardInfoActivity activity = open(request);
        assertEquals("未查询到银行卡信息", ShadowToast.getTextOfLatestToast());
        next(activity, "张三", "11010519491231002X");
        assertEquals("您的银行卡信息不正确...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
