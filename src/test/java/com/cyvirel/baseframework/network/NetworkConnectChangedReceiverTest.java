/*
 * Checks what NetworkConnectChangedReceiver reports when Wi-Fi goes down on a device that has no
 * mobile network entry. The shadowed ConnectivityManager is given a disconnected Wi-Fi entry and a
 * null mobile entry, and the connectivity broadcast is delivered by hand. The listener must then
 * hear exactly a failure and a change to not-connected with type -1.
 */
package com.cyvirel.baseframework.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvirel.baseframework.common.interfaces.INetworkChangedInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {

    @Test
    public void wifiDroppingOnADeviceWithoutMobileRadioIsReportedAsDisconnected() throws Exception {
        MockWebServer server = new MockWebServer();
        // No request is made here; the server exists only because NetTestSupport.setUp derives the
        // host constants from it.
        Application app = NetTestSupport.setUp(server, null, null);
        // The list is copy-on-write, so it can take callbacks from any thread while await polls
        // it.
        final List<String> heard = new CopyOnWriteArrayList<>();
        NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver(new INetworkChangedInterface() {
            @Override
            public void networkConnectSuccess(ConnectivityManager mConnectivityManager) {
                heard.add("success");
            }

            @Override
            public void networkConnectFailed() {
                heard.add("failed");
            }

            @Override
            public void onNetworkConnectionChanged(boolean isConnected, int activeType) {
                heard.add(isConnected + ":" + activeType);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A null mobile entry stands for a device without a mobile radio, and the receiver has to
        // handle it without throwing.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NetTestSupport.await(() -> heard.contains("failed") && heard.contains("false:-1"));
        // Exactly two events are heard, so success is never reported.
        assertTrue(heard.toString(), heard.size() == 2);
        server.shutdown();
    }
}
