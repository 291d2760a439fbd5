/*
 * Reacts to connectivity broadcasts by checking the network in a background AsyncTask and
 * reporting through an INetworkChangedInterface callback. Wi-Fi counts as connected only if a ping
 * to the configured HTTP host succeeds, while a connected mobile network is accepted as reported.
 * Every check calls onNetworkConnectionChanged directly from the background thread. The connect
 * and disconnect notifications go through a Handler instead: message 1 may report a reconnection,
 * and message 0 may report a disconnection. The flags isConnect, isFirstSendMsg and sendConnMsg
 * are shared between the task and the Handler, so networkConnectFailed and networkConnectSuccess
 * alternate, starting with a failure.
 */
package com.cyvirel.baseframework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.interfaces.INetworkChangedInterface;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private INetworkChangedInterface callBack;
    /**
     * Latest verdict, written by the background task and read when the Handler processes a
     * message, so a delayed message sees the newest value.
     */
    private boolean isConnect;
    private String HTTP = "http://";
    /**
     * Cleared by whichever happens first: the task seeing a disconnect, or the Handler receiving
     * message 1. After that, disconnects are sent with a delay and connects are no longer
     * swallowed.
     */
    private boolean isFirstSendMsg = true;//是否第1次检测到断网/连网
    /**
     * True while no disconnect has been reported. networkConnectFailed sets it false and
     * networkConnectSuccess sets it back, which keeps the two callbacks alternating.
     */
    private boolean sendConnMsg = true;

    public NetworkConnectChangedReceiver(INetworkChangedInterface callBack) {
        this.callBack = callBack;
        // The host for ApiConstants.HOST_HTTP_KEY is resolved once, here; isNetworkOnline pings it
        // on every Wi-Fi check.
        IUrlBuilder urlBuilder = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
        uploadHost = urlBuilder.getTargetHost(ApiConstants.HOST_HTTP_KEY);
    }

    private String uploadHost;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * this receiver, so messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Evaluated at delivery time. If the network comes back during the 10 s delay,
                    // isConnect is true again and no failure is reported.
                    if (!isConnect && sendConnMsg) {
                        sendConnMsg = false;
                        Logger.e("网络链接  发送断开通知");
                        callBack.networkConnectFailed();
                    }
                    break;
                case 1:
                    // The very first connect message is swallowed, so a receiver that starts
                    // online reports no reconnection.
                    if (isFirstSendMsg) {
                        isFirstSendMsg = false;
                        Logger.e("网络链接  第一次发送网络连接通知，不做处理");
                    } else {
                        ConnectivityManager connectivityManager = (ConnectivityManager) msg.obj;
                        // Reports a connection only if a failure was reported before it.
                        if (isConnect && !sendConnMsg) {
                            Logger.e("网络链接  第2次发送网络连接通知");
                            sendConnMsg = true;
                            callBack.networkConnectSuccess(connectivityManager);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The checks run off the broadcast's thread because isNetworkOnline blocks until a ping
        // process exits.
        AsyncTask asyncTask = new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mMobileNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo mWifiNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Wi-Fi is checked before mobile data, so when both are up the Wi-Fi path decides.
                if (mWifiNetInfo != null && mWifiNetInfo.isConnected()) {
                    if (mWifiNetInfo.getState() == NetworkInfo.State.CONNECTED && isNetworkOnline()) {
                        Logger.e(" guangbo wifi网络广播连接了");
                        isConnect = true;
                        Message message = Message.obtain();
                        message.obj = mConnectivityManager;
                        message.what = 1;
                        handler.sendMessage(message);
                        // The second argument is 0 on the Wi-Fi branches and -1 on the others.
                        callBack.onNetworkConnectionChanged(true, 0);

                    } else {
                        Logger.e("网络链接  无效wifi");
                        isConnect = false;
                        // The first disconnect is sent at once; later ones wait 1000 * 10 = 10 000
                        // ms and are re-checked against isConnect when delivered.
                        if (isFirstSendMsg) {
                            isFirstSendMsg = false;
                            Logger.e("网络链接  第一次检查到断网，立马发送");
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessageDelayed(0, 1000 * 10);
                        }
                        callBack.onNetworkConnectionChanged(false, 0);
                        // Nulling makes doInBackground return null on every path that is not
                        // connected.
                        mConnectivityManager = null;
                    }
                } else if (mMobileNetInfo != null && mMobileNetInfo.isConnected()) {
                    Logger.e("网络链接  移动网络广播连接了");
                    isConnect = true;
                    Message message = Message.obtain();
                    message.obj = mConnectivityManager;
                    message.what = 1;
                    handler.sendMessage(message);
                    callBack.onNetworkConnectionChanged(true, -1);
                } else if ((mMobileNetInfo == null || !mMobileNetInfo.isConnected()) && mWifiNetInfo != null && !mWifiNetInfo.isConnected()) {
                    Logger.e("网络链接  广播断开了");
                    isConnect = false;
                    if (isFirstSendMsg) {
                        isFirstSendMsg = false;
                        Logger.e("网络链接  第一次检查到断网，立马发送");
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000 * 10);
                    }
                    callBack.onNetworkConnectionChanged(false, -1);
                    mConnectivityManager = null;
                } else {
                    mConnectivityManager = null;
                }
                return mConnectivityManager;
            }
        };
        asyncTask.execute();
    }

    //是否有网
    private boolean isNetworkOnline() {
        Runtime runtime = Runtime.getRuntime();//取得当前Runtime对象
        try {
            // ping -c 1：只ping一次
            Process ipProcess = runtime.exec("ping -c 1 " + uploadHost.substring(uploadHost.indexOf(HTTP) + HTTP.length(), uploadHost.length()));
            //将进程执行ping....并且将结果返回给ipProcess;
            int exitValue = ipProcess.waitFor();//等着将结果返回
            //exitValue返回结果为0是通的，其他则是不通的。
            return (exitValue == 0);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        // A failed exec or an interruption is treated as offline.
        return false;
    }
}
