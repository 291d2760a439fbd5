/*
 * Checks that an activity marked with RequiresPresenter gets its presenter created, bound to it
 * and driven through its lifecycle. A minimal activity and a presenter that logs each callback
 * into the shared events list let the test compare the exact order of calls. The first run passes
 * an intent extra and tears the activity down after saving state. The second run restores from
 * that saved Bundle, and the presenter reads the saved value before it attaches.
 */
package com.cyvirel.baseframework.mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;

import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.BaseCommonActivity;
import com.cyvirel.baseframework.mvp.interfaces.RequiresPresenter;
import com.cyvirel.baseframework.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MvpBaseActivityTest {
    /**
     * Static, so that a presenter the test never constructs can log to it; each run clears it
     * first.
     */
    static final List<String> events = new ArrayList<>();

    @RequiresPresenter(ShopPresenter.class)
    public static class ShopActivity extends BaseCommonActivity<ShopPresenter> {
        @Override
        public int getLayoutId() {
            return R.layout.activity_common_web;
        }

        @Override
        public void initView() {
        }
    }

    public static class ShopPresenter extends Presenter<ShopActivity> {
        @Override
        protected void onRestoreInstanceState(Bundle state) {
            events.add("restore:" + state.getString("draft"));
        }

        @Override
        protected void onAttachView(ShopActivity view) {
            // On first start getBundle holds the intent extras, so this logs attach:7. After
            // recreation from saved state with no extra, it logs attach:null.
            events.add("attach:" + getBundle().getString("shopId"));
        }

        @Override
        protected void onResume() {
            events.add("resume");
        }

        @Override
        protected void onSaveInstanceState(Bundle state) {
            // The value written here is read back by the restored run as restore:d1.
            state.putString("draft", "d1");
            events.add("save");
        }

        @Override
        protected void onStop() {
            events.add("stop");
        }

        @Override
        protected void onDetachView() {
            events.add("detach");
        }

        @Override
        protected void onDestroy() {
            events.add("destroy");
        }
    }

    @Test
    public void presenterIsCreatedAttachedSavedAndDestroyedWithTheActivity() {
        events.clear();
        ActivityController<ShopActivity> controller =
                Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("shopId", "7")).setup();
        ShopPresenter presenter = controller.get().getPresenter();
        assertSame(controller.get(), presenter.getView());
        Bundle state = new Bundle();
        // ShopPresenter logs nothing for pause, so no event appears between save and stop; the
        // filled Bundle is reused for the second run.
        controller.saveInstanceState(state).pause().stop().destroy();
        // After destroy, the presenter no longer refers to the activity.
        assertNull(presenter.getView());
        assertEquals(Arrays.asList("attach:7", "resume", "save", "stop", "detach", "destroy"), events);

        events.clear();
        // A fresh activity with no extra but with the saved state: restore is logged before
        // attach.
        Robolectric.buildActivity(ShopActivity.class).setup(state);
        assertEquals(Arrays.asList("restore:d1", "attach:null", "resume"), events);
    }
}
