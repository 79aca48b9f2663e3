/*
 * Turns a connectivity broadcast into an EventConnectStateChanged event on the default EventBus,
 * with one flag for whether Wi-Fi is connected and one for whether mobile data is connected at
 * that moment.
 */
package com.evmebex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmebex.android.events.chat.EventConnectStateChanged;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or a missing connectivity service ends the call without posting, so
        // subscribers get no event in those cases.
        if (null == context) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A network type the device does not report gives null info, which counts as not
        // connected; both flags can be true at once, or both false.
        boolean isWifi = null != wifiInfo && wifiInfo.isConnected();
        boolean isMobile = null != mobileInfo && mobileInfo.isConnected();
        EventBus.getDefault().post(new EventConnectStateChanged(isWifi, isMobile));
    }

}
