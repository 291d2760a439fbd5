/*
 * Checks that CommonPresenter forwards calls to its view only while a view is attached. A dynamic
 * proxy stands in for MvpCommonView. onFailure before dropView reaches the view once as
 * loadingfalse, and the same call after dropView adds nothing.
 */
package com.cyvirel.baseframework.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.cyvirel.baseframework.mvp.interfaces.MvpCommonView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonPresenterTest {

    @Test
    public void aReplyAfterDropViewNoLongerReachesTheView() {
        final List<String> calls = new ArrayList<>();
        MvpCommonView view = (MvpCommonView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MvpCommonView.class}, (proxy, method, args) -> {
                    // Each call is logged as the method name joined to its first argument, so
                    // loading(false) reads loadingfalse.
                    calls.add(method.getName() + args[0]);
                    return null;
                });
        CommonPresenter<MvpCommonView> presenter = new CommonPresenter<>();
        presenter.takeView(view);
        presenter.onFailure(null, null);
        presenter.dropView();
        presenter.onFailure(null, null);

        assertEquals("[loadingfalse]", calls.toString());
    }
}
