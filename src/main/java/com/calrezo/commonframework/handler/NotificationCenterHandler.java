/*
 * Routes the page's notification-centre calls to one of three actions: "addObserver",
 * "removeObserver" and "postNotification" each convert the params into their own parameter type,
 * tag it with the unique key from the bridge parameters, and hand it to a new action built around
 * the strategy captured at construction. All actions created by one handler share that same
 * strategy instance.
 */
package com.calrezo.commonframework.handler;

import android.text.TextUtils;

import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.handler.impl.AddNotificationAction;
import com.calrezo.commonframework.handler.impl.PostNotificationAction;
import com.calrezo.commonframework.handler.impl.RemoveNotificationAction;
import com.calrezo.commonframework.handler.interfaces.INotificationAction;
import com.calrezo.commonframework.handler.interfaces.INotificationStrategy;
import com.calrezo.commonframework.handler.model.AuxiliaryParams;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.model.NotificationAddObserverParams;
import com.calrezo.commonframework.handler.model.NotificationPostObserverParams;
import com.calrezo.commonframework.handler.model.NotificationRemoveObserverParams;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

public class NotificationCenterHandler implements BridgeHandler {

    /**
     * JSBridge的apiName
     */
    public static final String POST_NOTIFICATION = "postNotification";
    public static final String ADD_OBSERVER = "addObserver";
    public static final String REMOVE_OBSERVER = "removeObserver";

    public static final String HANDLER_NAME = "notificationCenterHandler";

    private BridgeHandlerParam bridgeHandlerParam;

    /**
     * Read once from the bridge parameters at construction and passed to every action this handler
     * creates.
     */
    private INotificationStrategy notificationStrategy;
    /**
     * Replaced with a fresh action object on each call whose params convert.
     */
    private INotificationAction notificationAction;

    public NotificationCenterHandler(BridgeHandlerParam bridgeHandlerParam) {

        this.bridgeHandlerParam = bridgeHandlerParam;
        this.notificationStrategy = bridgeHandlerParam.getNotificationStrategy();
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // Every failure inside, including a parse error, is printed and swallowed, so the page
        // gets no error through the callback.
        try {
            BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
            String apiName = bridgeHandlerParserModel.getApiName();
            // Built per call from the bridge's unique key and attached to whichever parameter
            // object is used, so the action receives the key along with the request.
            AuxiliaryParams auxiliaryParams = new AuxiliaryParams.Builder().uniqueKey(bridgeHandlerParam.getUniqueKey())
                    .build();

            // Any apiName other than the three constants is ignored.
            if (TextUtils.equals(apiName, ADD_OBSERVER)) {
                // convertParamsObj returns null when the params cannot be mapped; that case goes
                // to the failure branch with the raw params text.
                NotificationAddObserverParams observerParams = bridgeHandlerParserModel.convertParamsObj(NotificationAddObserverParams.class);
                if (observerParams != null) {
                    observerParams.setAuxiliaryParams(auxiliaryParams);
                    notificationAction = new AddNotificationAction(notificationStrategy);
                    notificationAction.onAction(observerParams);
                } else {
                    notificationAction.onFail("error params:" + bridgeHandlerParserModel.getParamsObj().toJSONString());
                }
            } else if (TextUtils.equals(apiName, REMOVE_OBSERVER)) {
                NotificationRemoveObserverParams removeParams = bridgeHandlerParserModel.convertParamsObj(NotificationRemoveObserverParams.class);
                if (removeParams != null) {
                    removeParams.setAuxiliaryParams(auxiliaryParams);
                    notificationAction = new RemoveNotificationAction(notificationStrategy);
                    notificationAction.onAction(removeParams);
                } else {
                    notificationAction.onFail("error params:" + bridgeHandlerParserModel.getParamsObj().toJSONString());
                }
            } else if (TextUtils.equals(apiName, POST_NOTIFICATION)) {
                NotificationPostObserverParams postParams = bridgeHandlerParserModel.convertParamsObj(NotificationPostObserverParams.class);
                if (postParams != null) {
                    postParams.setAuxiliaryParams(auxiliaryParams);
                    notificationAction = new PostNotificationAction(notificationStrategy);
                    notificationAction.onAction(postParams);
                } else {
                    notificationAction.onFail("error params:" + bridgeHandlerParserModel.getParamsObj().toJSONString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
