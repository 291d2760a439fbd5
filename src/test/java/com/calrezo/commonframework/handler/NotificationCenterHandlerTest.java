/*
 * Drives the notification center through pages opened with H5: one page registers an observer for
 * a name under its own callback handler, another page posts under that name, and the tests check
 * which pages and which bus subscribers get the userInfo. The test instance subscribes itself on
 * the EventBus to collect the userInfo of native notifications. It is registered only inside each
 * try block and unregistered in finally, so it hears just the posts made in between. Removing an
 * observer is shown to stop delivery to the page that removed it while others keep receiving.
 */
package com.calrezo.commonframework.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calrezo.commonframework.handler.model.NotificationPostObserverParams;
import com.calrezo.commonframework.handler.model.ReceiveNativeNotificationParam;
import com.calrezo.commonframework.handler.utils.NotificationCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterHandlerTest {
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in each test
     * and counts only that test's native deliveries.
     */
    private final List<String> nativeReceived = new ArrayList<>();

    /**
     * Receives the native-side event and keeps its userInfo string, which the assertions parse
     * back as JSON to read the id.
     */
    @Subscribe
    public void onNative(ReceiveNativeNotificationParam param) {
        nativeReceived.add(param.getNotificationPostObserverParams().getUserInfo());
    }

    @Test
    public void observersBetweenTwoPagesAndANativeObserver() throws Exception {
        H5 poster = H5.open();
        H5 observer = H5.open();
        observer.call("notificationCenterHandler", "addObserver", "{\"name\":\"orderChanged\",\"callbackHandlerName\":\"onOrderChanged\"}");
        // The name must be marked as a native notification key before posting, or the native
        // subscriber is not expected to receive anything.
        NotificationCache.INSTANCES.addNativeNotificationKey("orderChanged");
        EventBus.getDefault().register(this);
        try {
            poster.call("notificationCenterHandler", "postNotification", "{\"name\":\"orderChanged\",\"userInfo\":{\"id\":7}}");
            // The observing page is called on the handler name it gave as callbackHandlerName, and
            // the event's userInfo arrives as a JSON string in data, so {"id":7} is read back as
            // 7.
            JSONObject sent = observer.lastMessage();
            assertEquals("onOrderChanged", sent.getString("handlerName"));
            assertEquals(7, new JSONObject(sent.getString("data")).getInt("id"));
            // The posting page did not register an observer, so nothing is sent to it by its own
            // post.
            assertNull("the poster did not observe", poster.lastMessage());
            assertEquals(1, nativeReceived.size());
            assertEquals(7, new JSONObject(nativeReceived.get(0)).getInt("id"));

            observer.call("notificationCenterHandler", "removeObserver", "{\"name\":\"orderChanged\"}");
            poster.call("notificationCenterHandler", "postNotification", "{\"name\":\"orderChanged\",\"userInfo\":{\"id\":8}}");
            // After removeObserver nothing more reaches this page, yet the native key is still
            // set, so the native subscriber's count goes from 1 to 2.
            assertNull(observer.lastMessage());
            assertEquals(2, nativeReceived.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void eachPageIsCalledOnItsOwnHandlerUntilItAloneRemovesIt() throws Exception {
        H5 poster = H5.open();
        H5 first = H5.open();
        H5 second = H5.open();
        // Both pages observe the same name under different handler names, and each is expected to
        // be called on its own one.
        first.call("notificationCenterHandler", "addObserver", "{\"name\":\"stockChanged\",\"callbackHandlerName\":\"onFirst\"}");
        second.call("notificationCenterHandler", "addObserver", "{\"name\":\"stockChanged\",\"callbackHandlerName\":\"onSecond\"}");
        poster.call("notificationCenterHandler", "postNotification", "{\"name\":\"stockChanged\",\"userInfo\":{\"id\":1}}");
        assertEquals("onFirst", first.lastMessage().getString("handlerName"));
        assertEquals("onSecond", second.lastMessage().getString("handlerName"));

        // Only the second page removes its observer; the first still receives the next post, with
        // id 2.
        second.call("notificationCenterHandler", "removeObserver", "{\"name\":\"stockChanged\"}");
        poster.call("notificationCenterHandler", "postNotification", "{\"name\":\"stockChanged\",\"userInfo\":{\"id\":2}}");
        assertEquals(2, new JSONObject(first.lastMessage().getString("data")).getInt("id"));

        // a native post on the bus reaches native listeners and the observing page once
        NotificationCache.INSTANCES.addNativeNotificationKey("stockChanged");
        EventBus.getDefault().register(this);
        try {
            // A post made directly on the bus reaches this subscriber once, so the count is 1, and
            // it also reaches the page still observing, which receives id 3.
            EventBus.getDefault().post(new NotificationPostObserverParams("stockChanged", "{\"id\":3}"));
            assertEquals(1, nativeReceived.size());
            assertEquals(3, new JSONObject(first.lastMessage().getString("data")).getInt("id"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
