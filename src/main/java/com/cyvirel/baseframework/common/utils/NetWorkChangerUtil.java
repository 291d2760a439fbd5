/*
 * Bridges connectivity broadcasts to EventBus. registerReceiver registers one
 * NetworkConnectChangedReceiver with this object as its callback, and the receiver calls back into
 * the three interface methods. Each of those methods posts an event on the default EventBus for
 * subscribers to pick up.
 */
package com.cyvirel.baseframework.common.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.interfaces.INetworkChangedInterface;
import com.cyvirel.baseframework.network.NetworkConnectChangedReceiver;
import com.cyvirel.baseframework.network.event.NetworkConnectionStatus;
import com.cyvirel.baseframework.network.event.NetworkStatusUpdate;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public final class NetWorkChangerUtil implements INetworkChangedInterface{
    /**
     * Static, so only the first registerReceiver call in the process registers; later calls on any
     * instance do nothing.
     */
    private static NetworkConnectChangedReceiver msgReceiver;
    private Context context;


    public static NetWorkChangerUtil install() {
        // Returns a new instance on each call.
        return new NetWorkChangerUtil();
    }

    public void registerReceiver(Context context){
        if(msgReceiver == null) {
            Logger.d("guangbo 创建网络广播");
            msgReceiver = new NetworkConnectChangedReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(msgReceiver, intentFilter);
        }
    }

    @Override
    public void networkConnectSuccess(ConnectivityManager manager) {
        EventBus.getDefault().post(new NetworkStatusUpdate(true));
        Logger.d("guangbo registerReceiver成功：");
    }

    @Override
    public void networkConnectFailed() {
        EventBus.getDefault().post(new NetworkStatusUpdate(false));
        Logger.d("guangbo registerReceiver失败：");
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected, int type) {
        // Stays "6" when disconnected or when no usable type is found.
        String viewType = "6";
        if(isConnected){
            if(type >= 0){
                // A non-negative type is shifted by one: type 0 gives "1".
                viewType = String.valueOf(type + 1);
            }else{
                // A negative type falls back to asking the platform; only results 0 to 5 are used,
                // mapping to "1" to "6".
                int t = Platform.getNetWorkType(AppInstanceUtils.INSTANCE.getApplicationContext());
                if(t>= 0 && t < 6){
                    viewType = String.valueOf(t + 1);
                }
            }
        }
        EventBus.getDefault().post(new NetworkConnectionStatus(isConnected,viewType));
    }
}
