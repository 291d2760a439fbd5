/*
 * Push SDK intent service that forwards the assigned client id to push binding. It hands each
 * transmitted message to the push SDK instance's handler; the other callbacks ignore their events.
 */
package com.calrezo.commonframework.push;

import android.content.Context;

import com.calrezo.commonframework.push.untils.PushUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class EaIntentService extends GTIntentService {


    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * 绑定推送 clientid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id arrives from the push SDK and is bound through the shared PushUtils
        // instance.
        PushUtils.getIntance().bindPush(clientid);
    }

    /**
     * 处理push消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The second handler argument is passed as null and only the context and message are
        // supplied.
        PushUtils.getIntance().getPushSdkIntance().handleMessage(context, null, gtTransmitMessage);
    }

    /**
     * 获取在线状态
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
