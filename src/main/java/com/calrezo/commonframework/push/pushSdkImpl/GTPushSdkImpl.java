/*
 * Adapts the Getui PushManager to IPushSdk and turns Getui passthrough messages into app actions
 * or notifications. Register, resume, unregister and pause each turn the Getui push service on or
 * off, aliases go straight to its bind and unbind calls, and the accept window becomes a silent
 * period. handleMessage needs a login token, acknowledges the message, parses its JSON payload in
 * two stages, then asks each registered forward builder for a result and either runs that result's
 * custom action or posts a notification that opens its intent.
 */
package com.calrezo.commonframework.push.pushSdkImpl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.externalimplementation.CommonImplControlCenter;
import com.calrezo.commonframework.common.externalimplementation.interfaces.IPushMsgForwardBuilder;
import com.calrezo.commonframework.common.externalimplementation.model.ForPushActionResult;
import com.calrezo.commonframework.common.externalimplementation.model.ForwardBuilderResult;
import com.calrezo.commonframework.push.model.BusinessContentModel;
import com.calrezo.commonframework.push.model.PushMessage;
import com.calrezo.commonframework.push.model.TargetCondition;
import com.calrezo.commonframework.push.pushInterface.IPushSdk;
import com.calrezo.commonframework.push.untils.PushUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Map;

public class GTPushSdkImpl implements IPushSdk {

    /**
     * Platform code "1", the same value PushUtils sends as platformtype when it binds the client
     * id on the server.
     */
    public static final String PUSH_TYPE_GT = PushUtils.PLATFORMTYPE[0];

    @Override
    public String getPushType() {
        return PUSH_TYPE_GT;
    }

    @Override
    public String getRegistrationId(Context context) {
        // PushUtils.getClientId passes this id to bindPush, which contacts the server only when it
        // differs from the cached CID.
        return PushManager.getInstance().getClientid(context);
    }

    @Override
    public void registerPush(Context context) {
        PushManager.getInstance().turnOnPush(context);
    }

    @Override
    public void unregisterPush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }

    @Override
    public void subscribe(Context context, String[] topices, String category) {

    }

    @Override
    public void unsubscribe(Context context, String[] topices, String category) {

    }

    @Override
    public boolean setAlias(Context context, String alias, String category) {
        return PushManager.getInstance().bindAlias(context, alias);
    }

    @Override
    public boolean unsetAlias(Context context, String alias, String category) {
        return PushManager.getInstance().unBindAlias(context, alias, false);
    }

    @Override
    public void setAcceptTime(Context context, int starHour, int starMinu, int endHour, int endMinu, String category) {
        // The accept window runs from starHour to endHour, so silence starts at endHour and lasts
        // until starHour the next day; minutes are dropped, e.g. start 8, end 22 gives silence
        // from 22 for 10 hours.
        PushManager.getInstance().setSilentTime(context, endHour, (starHour - endHour + 24) % 24);
    }

    @Override
    public void pausePush(Context context, String category) {
        // Pausing and unregistering have the same effect here, and the category argument is
        // ignored.
        PushManager.getInstance().turnOffPush(context);
    }

    @Override
    public void resumePush(Context context, String category) {
        PushManager.getInstance().turnOnPush(context);
    }

    //    个推的被动数据接收，走这条方法
    @Override
    public void handleMessage(Context context, Intent intent, GTTransmitMessage gtTransmitMessage) {
        // The token is looked up in memory first; on a miss it is read from the "token" preference
        // and written back, so later messages find it in memory once one is stored.
        String mToken = LocalInfoControlCenter.INSTANCES.getToken();
        if (TextUtils.isEmpty(mToken)) {
            mToken = SharePreferenceUtils.getString(context, "token");
            LocalInfoControlCenter.INSTANCES.setToken(mToken);
        }
        // Without any token the message is dropped: no feedback is sent and nothing is parsed.
        if (!TextUtils.isEmpty(mToken)) {
            String taskid = gtTransmitMessage.getTaskId();//任务id
            String messageid = gtTransmitMessage.getMessageId();//消息id
            byte[] payload = gtTransmitMessage.getPayload();//消息内容
            String str = new String(payload);
            // Feedback is sent before parsing, so even malformed payloads are acknowledged with
            // action id PushUtils.ACTION_ID.
            PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, PushUtils.ACTION_ID);
            PushMessage mPushMessage = JsonUtils.parseJson(str, PushMessage.class);
            // The business content arrives as a JSON string nested inside the message and is
            // parsed a second time; the literal text "null" counts as absent, as does a null parse
            // result.
            if (mPushMessage != null && !TextUtils.isEmpty(mPushMessage.getBusinessContentStr()) && !TextUtils.equals(mPushMessage.getBusinessContentStr(), "null")) {
                BusinessContentModel mBusinessContentModel = JsonUtils.parseJson(mPushMessage.getBusinessContentStr(), BusinessContentModel.class);
                if (mBusinessContentModel != null) {
                    mPushMessage.setBusinessContentModel(mBusinessContentModel);
                    // Every forward builder receives this target condition; a message without one
                    // produces neither an action nor a notification.
                    TargetCondition targetCondition = mPushMessage.getBusinessContentModel().getTargetCondition();
                    if (targetCondition != null) {
                        // Title and text each fall back to the app name when empty; the title also
                        // serves as the ticker.
                        String contentTitle = TextUtils.isEmpty(mPushMessage.getMsgTitle())
                                ? context.getString(R.string.app_name) : mPushMessage.getMsgTitle();
                        String contentTicker = TextUtils.isEmpty(mPushMessage.getMsgContent())
                                ? context.getString(R.string.app_name) : mPushMessage.getMsgContent();
                        Context mContext = context.getApplicationContext();
                        NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE); //通知管理器。
                        long when = System.currentTimeMillis();
                        CharSequence text = "" + contentTicker;
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        int soundResId = -1;
                        if (TextUtils.equals(mPushMessage.getSound(), "new_order_01.mp3")) {
                            soundResId = R.raw.new_order_01;
                        }
                        if (soundResId != -1) {
                            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResId);
                        }
                        // The vibrate pattern alternates off and on durations starting with a
                        // delay: 0 ms wait, 100 ms buzz, 200 ms pause, 300 ms buzz.
                        builder.setSmallIcon(R.mipmap.slogo_push)
                                .setTicker(contentTitle)
                                .setWhen(when)
                                .setContentText(text)
                                .setContentTitle(contentTitle)
                                .setVibrate(new long[]{0, 100, 200, 300});
                        Intent nfIntent = null;
                        ForPushActionResult forPushActionResult = null;
                        // Builders are asked in the map's iteration order and the first result
                        // carrying an intent wins. A builder with no action result is skipped; one
                        // whose action result has no intent is kept in forPushActionResult while
                        // the search continues, so if no intent turns up, the last such result is
                        // the one acted on.
                        for (Map.Entry<String, IPushMsgForwardBuilder> entry : CommonImplControlCenter.INSTANCE.getPushMsgForwardBuilderMap().entrySet()) {
                            IPushMsgForwardBuilder pushMsgForwardBuilder = entry.getValue();
                            ForwardBuilderResult forwardBuilderResult = pushMsgForwardBuilder.buildIntentResult(context, targetCondition);
                            if (forwardBuilderResult == null || forwardBuilderResult.getForPushActionResult() == null) {
                                continue;
                            }
                            forPushActionResult = forwardBuilderResult.getForPushActionResult();
                            Intent tempIntent = forPushActionResult.getIntentResult();
                            if (tempIntent != null) {
                                nfIntent = tempIntent;
                                break;
                            }
                        }
                        // No action result from any builder means nothing happens. A
                        // non-notification result runs its custom action instead of notifying; a
                        // notification result without an intent shows nothing.
                        if (forPushActionResult != null) {
                            boolean isNotification = forPushActionResult.isNotification();
                            if (!isNotification) {
                                forPushActionResult.getCustomAction().onAction();
                            } else if (nfIntent != null) {
                                Calendar calendar = Calendar.getInstance();
                                // The millisecond field (0 to 999) is both the PendingIntent
                                // request code and the notification id, e.g. a message at
                                // 10:15:42.437 gets id 437; a later message landing on the same
                                // value replaces that notification.
                                int mId = calendar.get(Calendar.MILLISECOND);
                                //点击跳转到指定页面
                                PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mId, nfIntent, PendingIntent.FLAG_ONE_SHOT);
                                builder.setContentIntent(mPendingIntent);
                                Notification nf = builder.build();
                                // Assignment replaces any flags the builder set, leaving only
                                // auto-cancel so the notification is removed when tapped.
                                nf.flags = Notification.FLAG_AUTO_CANCEL;

                                nm.notify(mId, nf); //发出通知。
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies ins into file in 8192-byte chunks, then closes both streams, so the caller's input
     * stream ends up consumed and closed. An IOException is printed and swallowed, so callers get
     * no sign of failure.
     */
    public void inputstreamtofile(InputStream ins, File file) {
        try {
            OutputStream os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            // Only bytesRead bytes are written per pass, so a short last chunk is not padded: a
            // 20000-byte stream read in full buffers takes reads of 8192, 8192 and 3616 before
            // read returns -1.
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.close();
            ins.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
