/*
 * Checks that RefreshScrollView and RefreshScrollView2 act the same through RefreshLayoutBase. A
 * downward pull at the top calls the refresh listener. After refreshComplete and a scroll to the
 * end, an upward pull calls the load listener. Each view gets its content, a TextView at least
 * 3000 px tall, from an OnScrollViewContent callback. pullBothWays hosts each layout in turn in
 * one shared activity and returns the listener calls in order.
 */
package com.cyvirel.baseframework.common.ui.widget.refreshView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvirel.baseframework.common.ui.refreshview.base.RefreshLayoutBase;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnLoadListener;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RefreshScrollViewTest {
    /**
     * JUnit builds a fresh test instance per test method, so each test gets its own activity from
     * this initializer.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The first y is the down event, each later y is a move 10 ms after the one before, and the up
     * comes at t+100 on the last y. At least one value is needed, since ys[0] is read.
     */
    private static void drag(View view, int... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    private View tall() {
        TextView content = new TextView(activity);
        // A minimum height of 3000 px gives the scroll view content to scroll through, so its top
        // and its end are different positions.
        content.setMinHeight(3000);
        return content;
    }

    /** Pulls down from the top, then scrolls to the end and pulls up; returns what the listeners heard. */
    private List<String> pullBothWays(RefreshLayoutBase<? extends ScrollView> layout) {
        final List<String> heard = new ArrayList<>();
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                heard.add("refresh");
            }
        });
        layout.setOnLoadListener(new OnLoadListener() {
            @Override
            public boolean onLoadMore() {
                heard.add("load");
                // The test only records the call; the true result is just handed back to the
                // layout.
                return true;
            }
        });
        // Attaching the layout as the content view and idling the looper lets its layout pass run
        // before any touch arrives.
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        // A 400 px downward pull in three moves, starting at the top of the content.
        drag(layout, 50, 100, 400, 450);
        layout.refreshComplete();
        // Idling two seconds of main-looper time lets any delayed work the layout posted after
        // refreshComplete finish before the next gesture.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // ScrollView clamps scrollTo to its furthest position, so 5000 lands at the end of the
        // 3000 px content.
        layout.getContentView().scrollTo(0, 5000);
        // A 350 px upward pull from the end must reach the load listener.
        drag(layout, 500, 450, 200, 150);
        return heard;
    }

    @Test
    public void bothScrollViewsRefreshWhenPulledDownAndLoadMoreAtTheEnd() {
        RefreshScrollView view = new RefreshScrollView(activity);
        view.setOnScrollViewContent(new RefreshScrollView.OnScrollViewContent() {
            @Override
            public View returnScrollViewContent() {
                return tall();
            }
        });
        assertEquals("[refresh, load]", pullBothWays(view).toString());

        RefreshScrollView2 view2 = new RefreshScrollView2(activity);
        view2.setOnScrollViewContent(new RefreshScrollView2.OnScrollViewContent() {
            @Override
            public View returnScrollViewContent() {
                return tall();
            }
        });
        // The same activity is reused. setContentView replaces the first layout with the second,
        // and a new heard list starts.
        assertEquals("[refresh, load]", pullBothWays(view2).toString());
    }
}
