/*
 * Opens the native time and date pickers from a page, turns their wheels, presses submit, and
 * checks what goes back to the page. The time picker answers by calling a separate page handler
 * with the chosen value. The calendar answers the call itself through its callbackId, and only for
 * a date between minDate and maxDate. Outside that range it shows a toast and sends nothing. The
 * pickers are reached as the last view added to the activity's content, and their wheels are
 * looked up by id.
 */
package com.calrezo.commonframework.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.calrezo.commonframework.R;
import com.cyvirel.baseframework.common.view.pickerview.lib.WheelView;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerHandlersTest {

    /** The picker the page opened: the last view laid over the activity's content. */
    private static View picker(H5 page) {
        ViewGroup content = page.activity.findViewById(android.R.id.content);
        // Each picker is added on top of the content, so the newest one is the last child; a
        // second showCalendar on the same page is found the same way.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static WheelView wheel(View picker, int id) {
        return picker.findViewById(id);
    }

    @Test
    public void timePickerRepliesThroughTheTimePickerHandler() throws Exception {
        H5 page = H5.open();
        // The dateTime is a 14-digit yyyyMMddHHmmss string here: 2024-01-31 23:59:00.
        page.call("uiHandler", "timePicker", "{\"dateTime\":\"20240131235900\",\"serializeName\":\"deliverTime\"}");
        View picker = picker(page);
        wheel(picker, R.id.hour).setCurrentItem(8);
        picker.findViewById(R.id.btnSubmit).performClick();
        JSONObject sent = page.lastMessage();
        assertEquals("timePickerJavascriptHandler", sent.getString("handlerName"));
        JSONObject params = new JSONObject(sent.getString("data")).getJSONObject("params");
        assertEquals("deliverTime", params.getString("serializeName"));
        // Only the hour changes: wheel item 8 gives "08", while the date, minutes and seconds keep
        // their input values, so 20240131235900 becomes 20240131085900.
        assertEquals("20240131085900", params.getString("dateTime"));
    }

    @Test
    public void calendarKeepsToMinAndMaxAndRefusesADateOutOfRange() throws Exception {
        H5 page = H5.open();
        page.call("calendarHandler", "showCalendar", "{\"date\":\"2030-03-20\",\"minDate\":\"2030-01-10\",\"maxDate\":\"2030-02-15\"}");
        View picker = picker(page);
        // The requested 2030-03-20 lies past maxDate 2030-02-15, so the wheels start at the max.
        // The month shows "2", and day index 14 (zero-based) is the 15th.
        assertEquals("2", wheel(picker, R.id.month).getDisplayedValues()[wheel(picker, R.id.month).getCurrentItem()]);
        assertEquals(14, wheel(picker, R.id.day).getCurrentItem());
        // Index 15 is 2030-02-16, one day past maxDate, so submit is refused with the range toast
        // and no message reaches the page.
        wheel(picker, R.id.day).setCurrentItem(15);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("配送时间必须在2030-01-10至2030-02-15之间，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(page.lastMessage());

        page.call("calendarHandler", "showCalendar", "{\"date\":\"2030-01-20\",\"minDate\":\"2030-01-10\",\"maxDate\":\"2030-02-15\"}");
        picker(page).findViewById(R.id.btnSubmit).performClick();
        JSONObject reply = page.reply();
        assertEquals("0", reply.getString("state"));
        // A date inside the range is answered through the call's callbackId with state "0" and the
        // date in yyyy-MM-dd form.
        assertEquals("2030-01-20", reply.getJSONObject("data").getString("date"));
    }

    @Test
    public void calendarWithoutAReadableDateStillKeepsToMinAndMax() throws Exception {
        H5 page = H5.open();
        // With no date given, the test expects the wheels to start outside the range, so submit is
        // refused.
        page.call("calendarHandler", "showCalendar", "{\"minDate\":\"2030-01-10\",\"maxDate\":\"2030-02-15\"}");
        picker(page).findViewById(R.id.btnSubmit).performClick();
        assertEquals("配送时间必须在2030-01-10至2030-02-15之间，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(page.lastMessage());

        page.call("calendarHandler", "showCalendar", "{\"date\":\"2030/01/20\",\"minDate\":\"2030-01-10\",\"maxDate\":\"2030-02-15\"}");
        picker(page).findViewById(R.id.btnSubmit).performClick();
        // A date written with slashes is not taken as given; the test expects the reply to carry
        // minDate 2030-01-10 instead of 2030-01-20.
        assertEquals("2030-01-10", page.reply().getJSONObject("data").getString("date"));

        page.call("calendarHandler", "showCalendar", "null");
        // With params of null, the year wheel starts at the current year; its index is the year
        // minus 1900, so 2030 would be item 130.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1900, wheel(picker(page), R.id.year).getCurrentItem());
    }
}
