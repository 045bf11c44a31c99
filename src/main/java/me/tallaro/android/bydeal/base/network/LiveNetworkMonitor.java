/*
 * Reports whether the device has an active, connected network by asking the system connectivity
 * service.
 */
package me.tallaro.android.bydeal.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 基于 ConnectivityManager 的网络状态检测
 */
public class LiveNetworkMonitor implements NetworkMonitor {

    private final Context context;

    public LiveNetworkMonitor(Context context) {
        // Keeps the application context so the monitor never holds an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If no connectivity service is available, the device counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
