/*
 * Tests three address pickers against the bundled region data. The first is ChooseAddressActivity,
 * with one list per level. The second is the tabbed ChooseAddressDialogUtil dialog. The third is
 * ChooseAddressUtil's wheel picker. Each test picks by tapping entries, or turning a wheel, and
 * checks the names and codes in the Address delivered to a Listener or returned as the activity
 * result. After each tap in the activity, the main looper is idled so that queued UI work runs
 * before the next level is read.
 */
package com.cyvirel.baseframework.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.cyvirel.baseframework.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressTest {

    /**
     * Keeps the last address delivered; the field stays null until a selection is reported.
     */
    static class Listener implements AddressSelectListener {
        Address address;

        @Override
        public void onAddressSelected(Address address) {
            this.address = address;
        }
    }

    /** Taps the entry at position on the level the activity shows. */
    private static ListView tap(ChooseAddressActivity activity, String expected, int position) {
        // fl_root holds one ListView per level, and only the visible one is the level being shown.
        // If several were visible the last would win; if none, level stays null and the assert
        // fails.
        ViewGroup root = activity.findViewById(R.id.fl_root);
        ListView level = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getVisibility() == View.VISIBLE) {
                level = (ListView) root.getChildAt(i);
            }
        }
        // Checks the name before clicking, so a shifted position fails here rather than further
        // down the walk.
        assertEquals(expected, ((AddressModel) level.getAdapter().getItem(position)).getName());
        // No row view is passed; the position also serves as the item id.
        level.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return level;
    }

    @Test
    public void activityWalksProvinceCityAreaAndReturnsTheAddress() {
        ChooseAddressActivity activity = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        // Picks the province at position 1, then presses back, showing that back returns to the
        // province list instead of leaving the activity.
        tap(activity, "浙江省", 1);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Positions in the walk: 2 in the province list, 1 in its city list, 1 in the area list.
        // Picking the area finishes the activity with RESULT_OK.
        tap(activity, "广东省", 2);
        tap(activity, "深圳市", 1);
        tap(activity, "南山区", 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Address address = (Address) shadowOf(activity).getResultIntent().getSerializableExtra(ChooseAddressActivity.RETURN_DATA);
        assertEquals("广东省", address.getProvinceName());
        // The codes come from the region data: 440300 for the city and 440305 for the area.
        assertEquals("440300", address.getCityCode());
        assertEquals("南山区", address.getAreaName());
        assertEquals("440305", address.getAreaCode());
    }

    private static Dialog showDialog(Activity activity, Address init, Listener listener) {
        ChooseAddressDialogUtil util = new ChooseAddressDialogUtil();
        // Every test calls prepare with the activity before show. getLatestDialog then fetches the
        // dialog that show created.
        util.prepare(activity);
        util.show(init, listener);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the entry at position on the dialog's current page. */
    private static void tapPage(Dialog dialog, String expected, int position) {
        ViewPager pager = dialog.findViewById(R.id.vp_address_list);
        // Reads the pager's first child view on every call; the tests expect that view to hold the
        // list of the level being picked.
        ViewGroup list = pager.getChildAt(0).findViewById(R.id.rv_address_list);
        // Position is a child index among laid-out rows, not an adapter position.
        View item = list.getChildAt(position);
        assertEquals(expected, ((android.widget.TextView) item).getText().toString());
        item.performClick();
    }

    @Test
    public void tabbedDialogReportsTheChosenAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        Dialog dialog = showDialog(activity, null, listener);
        View over = dialog.findViewById(R.id.tv_choose_over);
        // The first tap picks the province, and the second picks a city with the same name one
        // level down.
        tapPage(dialog, "北京市", 0);
        tapPage(dialog, "北京市", 0);
        // Finish stays disabled until an area is picked.
        assertFalse(over.isEnabled());
        tapPage(dialog, "朝阳区", 2);
        assertTrue(over.isEnabled());
        over.performClick();

        // Finishing closes the dialog and reports province 110000 and city 110100, both derived
        // from the taps.
        assertFalse(dialog.isShowing());
        assertEquals("110000", listener.address.getProvinceCode());
        assertEquals("110100", listener.address.getCityCode());
        assertEquals("朝阳区", listener.address.getAreaName());
    }

    @Test
    public void tabbedDialogOpensOnAGivenAddressWithItsNamesFilledIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Address init = new Address();
        // Only codes are given; the dialog looks up the three names from the data.
        init.setProvinceCode("330000");
        init.setCityCode("330100");
        init.setAreaCode("330108");
        Listener listener = new Listener();
        Dialog dialog = showDialog(activity, init, listener);
        ViewGroup tabs = dialog.findViewById(R.id.tl_address_title);
        // One tab per level that is filled in: three here.
        assertEquals(3, tabs.getChildCount());
        // Finish is pressed with no taps, so the address reported is the one filled in from init.
        dialog.findViewById(R.id.tv_choose_over).performClick();

        assertEquals("浙江省", listener.address.getProvinceName());
        assertEquals("杭州市", listener.address.getCityName());
        assertEquals("滨江区", listener.address.getAreaName());
    }

    @Test
    public void tabbedDialogShownAtOnceOnAProvinceOnlyAddressListsTheProvincesWithFinishOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Address init = new Address();
        init.setProvinceCode("330000");
        Dialog dialog = showDialog(activity, init, new Listener());
        ViewGroup tabs = dialog.findViewById(R.id.tl_address_title);
        // With only a province set, the dialog opens with a single tab and finish off.
        assertEquals(1, tabs.getChildCount());
        assertFalse(dialog.findViewById(R.id.tv_choose_over).isEnabled());
        ViewPager pager = dialog.findViewById(R.id.vp_address_list);
        ViewGroup list = pager.getChildAt(0).findViewById(R.id.rv_address_list);
        // The same province sits at index 1 here as it does in the activity's list.
        assertEquals("浙江省", ((android.widget.TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void wheelPickerReportsTheChosenAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseAddressUtil util = new ChooseAddressUtil();
        util.prepare(activity);
        Listener listener = new Listener();
        util.show(listener);
        // options3 is the third wheel, holding the areas of the preselected province and city.
        // getMaxValue + 1 gives its count, 3.
        NumberPicker areas = activity.findViewById(R.id.options3);
        assertEquals(3, areas.getMaxValue() + 1);
        // Value 2 selects the third area, whose code the assertions expect to be 110105.
        areas.setValue(2);
        activity.findViewById(R.id.btnSubmit).performClick();

        assertEquals("北京市", listener.address.getProvinceName());
        assertEquals("110100", listener.address.getCityCode());
        assertEquals("朝阳区", listener.address.getAreaName());
        assertEquals("110105", listener.address.getAreaCode());
    }
}
