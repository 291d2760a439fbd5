/*
 * Connects a web page's named notifications with EventBus. Each instance keeps its own map of the
 * observers its page added, and also records them in the shared NotificationCache that all
 * instances consult. A post first goes out as a native event when the cache marks the key as
 * native, then as an H5 event when the cache holds a named entry; each instance whose map has that
 * name then calls its page back. onRegisterEventBus must run before the onEvent methods receive
 * anything.
 */
package com.calrezo.commonframework.handler.impl;

import android.text.TextUtils;
import android.util.Log;

import com.calrezo.commonframework.handler.interfaces.INotificationEventBusStrategy;
import com.calrezo.commonframework.handler.interfaces.INotificationStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.NotificationAddObserverParams;
import com.calrezo.commonframework.handler.model.NotificationPostObserverParams;
import com.calrezo.commonframework.handler.model.ReceiveH5NotificationParam;
import com.calrezo.commonframework.handler.model.ReceiveNativeNotificationParam;
import com.calrezo.commonframework.handler.utils.NotificationCache;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewNotificationStrategy implements INotificationStrategy, INotificationEventBusStrategy {


    private BridgeHandlerParam bridgeHandlerParam;
    /**
     * Holds the observers this instance's page added, keyed by name; a second add with the same
     * name replaces the entry.
     */
    private Map<String, NotificationAddObserverParams> registeredNotificationMaps = new HashMap<String, NotificationAddObserverParams>();

    public WebViewNotificationStrategy(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
    }

    @Override
    public boolean onRegister(NotificationAddObserverParams addObserverParams) {
        // The shared cache is updated as well, so other instances can see this observer; it counts
        // one observer per instance and name, so a second add here takes back its extra count.
        NotificationCache.INSTANCES.add(addObserverParams);
        if (registeredNotificationMaps.put(addObserverParams.getName(), addObserverParams) != null) {
            NotificationCache.INSTANCES.remove(addObserverParams.getName());
        }
        return true;
    }

    @Override
    public boolean onPost(NotificationPostObserverParams postObserverParams) throws JSONException {
        String key = postObserverParams.getName();
        // The native event carries this instance's bridge parameters along with the post, and is
        // sent whether or not any H5 observer exists.
        if(NotificationCache.INSTANCES.containNativeNotificationKey(key)){
            EventBus.getDefault().post(new ReceiveNativeNotificationParam(bridgeHandlerParam,postObserverParams));
        }
        // The lookup uses the shared cache rather than this instance's map, so a post from one
        // page reaches observers added by other pages; false means no H5 observer had this name.
        NotificationAddObserverParams addObserverParams = NotificationCache.INSTANCES.get(postObserverParams.getName());
        if (addObserverParams != null && !TextUtils.isEmpty(addObserverParams.getName())) {
            ReceiveH5NotificationParam receiveH5NotificationParam = new ReceiveH5NotificationParam(postObserverParams);
            EventBus.getDefault().post(receiveH5NotificationParam);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onRemove(String name) {
        // Removes from this instance's map and takes back its count in the shared cache, which
        // keeps the name while other instances still observe it.
        if (registeredNotificationMaps.remove(name) != null) {
            NotificationCache.INSTANCES.remove(name);
        }
        return true;
    }


    /**
     * Handles a raw JSON string posted on EventBus. callbackHandlerName and name are required: a
     * missing one makes getString throw JSONException, which is printed and ends the handling.
     * userInfo is optional and, when non-empty, goes out as params beside an empty apiName; the
     * call is made only if this page registered the name.
     */
    @Subscribe
    public void onEvent(String h5EventStr) {
        try {
            Log.e("mUrl", String.valueOf(bridgeHandlerParam.getTargetUrl()));
            JSONObject obj = new JSONObject(h5EventStr);
            String callbackHandlerName = obj.getString("callbackHandlerName");
            String name = obj.getString("name");
            String userInfo = "";
            if (obj.has("userInfo")) {
                userInfo = obj.getString("userInfo");
            }
            com.alibaba.fastjson.JSONObject objCommonParam = new com.alibaba.fastjson.JSONObject();
            objCommonParam.put("apiName", "");
            if (!TextUtils.isEmpty(userInfo)) {
                objCommonParam.put("params", userInfo);
            }
            if (registeredNotificationMaps.get(name) != null) {
                bridgeHandlerParam.getmWebViewPresenter().send(objCommonParam, callbackHandlerName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onEvent(NotificationPostObserverParams postObserverParams) throws JSONException {
        if (postObserverParams != null) {
            onPost(postObserverParams);
            // The first instance posts for all: the others would post the same events again.
            EventBus.getDefault().cancelEventDelivery(postObserverParams);
        }

    }

    @Subscribe
    public void onEvent(ReceiveH5NotificationParam receiveH5NotificationParam) {
        JSONObject objParam = null;
        String callbackHandlerName = "";
        if (receiveH5NotificationParam.getNotificationPostObserverParams() != null) {
            NotificationPostObserverParams notificationPostObserverParams = receiveH5NotificationParam.getNotificationPostObserverParams();
            if(registeredNotificationMaps.get(notificationPostObserverParams.getName()) != null){
                try {
                    String eventName = notificationPostObserverParams.getName();
                    NotificationAddObserverParams notificationAddObserverParams = registeredNotificationMaps.get(eventName);
                    if (notificationAddObserverParams != null && notificationPostObserverParams != null) {
                        callbackHandlerName = notificationAddObserverParams.getCallbackHandlerName();
                        if (!TextUtils.isEmpty(callbackHandlerName)) {
                            objParam = new JSONObject(notificationPostObserverParams.getUserInfo());
                            Log.e("onReceive Event", objParam.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    bridgeHandlerParam.getWebViewPresenter().send(objParam, callbackHandlerName);
                }
            }
        }
    }


    @Override
    public void onRegisterEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnRegisterEventBus() {
        // Without this call, the bus keeps a reference to the instance and keeps delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }
}
