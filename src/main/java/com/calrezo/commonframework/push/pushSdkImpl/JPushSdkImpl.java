/*
 * Implements IPushSdk under platform code "2" from PushUtils, while its alias, silent-time, pause
 * and resume calls go through the same Getui PushManager that GTPushSdkImpl uses.
 */
package com.calrezo.commonframework.push.pushSdkImpl;

import android.content.Context;
import android.content.Intent;

import com.calrezo.commonframework.push.pushInterface.IPushSdk;
import com.calrezo.commonframework.push.untils.PushUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

public class JPushSdkImpl implements IPushSdk {

    public static final String PUSH_TYPE_JPUSH = PushUtils.PLATFORMTYPE[1];

    @Override
    public String getPushType() {
        return PUSH_TYPE_JPUSH;
    }

    @Override
    public String getRegistrationId(Context context) {
        // The id is always empty, so handing it to PushUtils.bindPush sets CID to empty and
        // bindOrUNBind reports a failed bind through the callback, returning early without any
        // server request.
        return "";
    }

    @Override
    public void registerPush(Context context) {

    }

    @Override
    public void unregisterPush(Context context) {

    }

    @Override
    public void subscribe(Context context, String[] topices, String category) {

    }

    @Override
    public void unsubscribe(Context context, String[] topices, String category) {

    }

    @Override
    public boolean setAlias(Context context, String alias, String category) {
        // Returns whatever the Getui alias call reports; the category is ignored.
        return PushManager.getInstance().bindAlias(context, alias);
    }

    @Override
    public boolean unsetAlias(Context context, String alias, String category) {
        return PushManager.getInstance().unBindAlias(context, alias, false);
    }

    @Override
    public void setAcceptTime(Context context, int starHour, int starMinu, int endHour, int endMinu, String category) {
        // Silence starts at endHour and lasts until starHour the next day, as for Getui.
        PushManager.getInstance().setSilentTime(context, endHour, (starHour - endHour + 24) % 24);
    }

    @Override
    public void pausePush(Context context, String category) {
        PushManager.getInstance().turnOffPush(context);
    }

    @Override
    public void resumePush(Context context, String category) {
        PushManager.getInstance().turnOnPush(context);
    }

    @Override
    public void handleMessage(Context context, Intent intent, GTTransmitMessage gtTransmitMessage) {
        // Only reads the intent's extras; the Getui message argument is not used, and a null
        // intent throws NullPointerException.
        intent.getExtras();
    }

    public static void bindPush(Context context, Intent intent) {
        intent.getExtras();
    }
}
