/*
 * Drives a RefreshLayout that wraps a 30-row ListView with synthetic touch drags under
 * Robolectric, and checks which listener calls it makes. Each test lays the layout out at a fixed
 * 300x400 size, drags, and then reads the shared calls list that listLayout fills with "refresh"
 * and "load" tags. A bottom load needs the list already scrolled to its last row. That means
 * setSelection, a second layout pass and an idle main looper must all come before the upward drag.
 * The second test also checks that a load adds one footer to the list and that HIDE_BOTTOM_VIEW
 * removes it.
 */
package com.cyvirel.baseframework.common.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    /**
     * Sends down, two moves and up with one shared downTime, 10 ms apart at x 100. The middle move
     * sits halfway, so 50 to 300 moves through 175 and then 300, a 250 px pull.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Measures at exactly 300x400 and lays out at the origin. Without this the list has no size
     * and no laid-out rows, so the layout has nothing to judge a top or bottom position by.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 400);
    }

    /** A refresh layout around listView with 30 rows; refreshes and bottom loads are noted in calls. */
    private static RefreshLayout listLayout(ListView listView, final List<String> calls) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        RefreshLayout refreshLayout = new RefreshLayout(listView.getContext());
        refreshLayout.addView(listView);
        // The listener and the adapter are handed over together. Each callback appends its tag, so
        // the list keeps the order of refreshes and loads.
        refreshLayout.setOnInitRefreshLayoutListener(new RefreshLayout.OnInitRefreshLayoutListener() {
            @Override
            public void onDropDownRefresh(RefreshLayout layout) {
                calls.add("refresh");
            }

            @Override
            public void onBottomLoad(RefreshLayout layout) {
                calls.add("load");
            }
        }, new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
        return refreshLayout;
    }

    @Test
    public void pullDownRefreshesAndPullUpAtTheBottomLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ListView listView = new ListView(activity);
        RefreshLayout refreshLayout = listLayout(listView, calls);
        layout(refreshLayout);

        // A 250 px downward drag while the list shows its first row must give exactly one refresh
        // and leave the layout in the refreshing state.
        drag(refreshLayout, 50, 300);
        assertEquals("[refresh]", calls.toString());
        assertTrue(refreshLayout.isRefreshing());
        // Ends the refresh and resets bottom loading, so the next gesture starts from an idle
        // layout.
        refreshLayout.showRefreshing(false);
        refreshLayout.setBottomLoading(false);

        // Jumps to the last row and then lays out again, so the list's children reflect the new
        // position. Idling then runs any work the selection posted before the drag.
        listView.setSelection(listView.getCount() - 1);
        layout(refreshLayout);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Drags up 200 px at the bottom. Only the last entry is checked because calls already
        // holds the earlier "refresh".
        drag(refreshLayout, 300, 100);
        assertEquals("load", calls.get(calls.size() - 1));
        // The last laid-out child of the list must be visible after the load.
        assertEquals(View.VISIBLE, listView.getChildAt(listView.getChildCount() - 1).getVisibility());
    }

    @Test
    public void aBottomLoadShowsOneFooterAndTheHideConstantEndsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ListView listView = new ListView(activity);
        RefreshLayout refreshLayout = listLayout(listView, calls);
        layout(refreshLayout);
        // Same order as the first test, with no refresh beforehand: scroll to the end, lay out
        // again and idle before dragging.
        listView.setSelection(listView.getCount() - 1);
        layout(refreshLayout);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        drag(refreshLayout, 300, 100);
        assertEquals("[load]", calls.toString());
        // A single load must add exactly one footer view to the list.
        assertEquals(1, listView.getFooterViewsCount());

        // Passing HIDE_BOTTOM_VIEW instead of a boolean takes the footer off the list again.
        refreshLayout.setBottomLoading(RefreshLayout.HIDE_BOTTOM_VIEW);
        assertEquals(0, listView.getFooterViewsCount());
    }
}
