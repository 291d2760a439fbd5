/*
 * Shows a TimePickerView and an OptionsPickerView in an activity and turns their WheelViews
 * through a private method called by reflection. It checks that linked columns follow each other:
 * the day count follows month and year, years stay inside the set range, and each options column
 * lists the children of the item selected to its left. The submit button hands the chosen values
 * to the listener.
 */
package com.cyvirel.baseframework.common.view.pickerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.view.pickerview.lib.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    /** Turns a wheel as a finger does, which tells the wheel's listener. */
    static void turn(View root, int wheelId, int index) {
        // The index is a position in the wheel's values, not a calendar value. For example, year
        // 2023 in a range starting at 2000 is index 23.
        ReflectionHelpers.callInstanceMethod(root.findViewById(wheelId), "setValueInternal",
                ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    static View content(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The picker's view is taken as the last child of the content frame, so this must run
        // after show().
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void daysFollowTheMonthAndYearsStayInTheRange() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final Date[] picked = new Date[1];
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        // The range 2000..2030 gives 31 year entries, at indices 0 to 30.
        picker.setRange(2000, 2030);
        // 2099 lies past the range, and is expected to land on the last entry, index 30, shown as
        // "2030".
        picker.setTime(df.parse("2099-05-01"));
        picker.show();
        View root = content(activity);
        assertEquals("2030", ((WheelView) root.findViewById(R.id.year)).getDisplayedValues()[30]);
        assertEquals(30, ((WheelView) root.findViewById(R.id.year)).getCurrentItem());
        // The date is set to the 31st before turning the wheels, so the day has to shrink when the
        // month changes.
        picker.setTime(df.parse("2024-01-31"));
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                picked[0] = date;
            }
        });
        turn(root, R.id.month, 1);
        // Month index 1 is February, and 2024 is a leap year, so there are 29 days. The max value
        // is the last 0-based index, hence the + 1.
        assertEquals(29, ((WheelView) root.findViewById(R.id.day)).getMaxValue() + 1);
        // Index 23 is 2023, not a leap year. The expected submit of 2023-02-28 shows the day
        // pulled back from 29 to 28.
        turn(root, R.id.year, 2023 - 2000);
        root.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2023-02-28", df.format(picked[0]));
    }

    @Test
    public void linkedColumnsShowTheChildrenOfTheSelectedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = new int[3];
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        // A has one child A1 with A1x. B has B1 with B1x and B2 with B2x and B2y. The last
        // argument is true.
        picker.setPicker(list("A", "B"),
                list(list("A1"), list("B1", "B2")),
                list(list(list("A1x")), list(list("B1x"), list("B2x", "B2y"))), true);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                picked[0] = options1;
                picked[1] = option2;
                picked[2] = options3;
            }
        });
        picker.show();
        View root = content(activity);
        // Choosing B and then B2 must fill the third column with B2's two children. Choosing B2y
        // gives indices [1, 1, 1].
        turn(root, R.id.options1, 1);
        turn(root, R.id.options2, 1);
        WheelView third = root.findViewById(R.id.options3);
        assertEquals(Arrays.asList("B2x", "B2y"), Arrays.asList(third.getDisplayedValues()));
        turn(root, R.id.options3, 1);
        root.findViewById(R.id.btnSubmit).performClick();
        assertEquals("[1, 1, 1]", Arrays.toString(picked));

        // Going back to A leaves a third column with one entry, so its old index 1 no longer fits
        // and it must reset to 0.
        turn(root, R.id.options1, 0);
        assertEquals(Arrays.asList("A1x"), Arrays.asList(third.getDisplayedValues()));
        assertEquals(0, third.getCurrentItem());
    }

    @SafeVarargs
    static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
