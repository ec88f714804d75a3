package com.cysator.riverchief.framework.util.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcast and tells the registered observers whether the device is now
 * on Wi-Fi, on mobile data or offline. One receiver serves the whole app: register it once with
 * {@link #registerReceiver(Context)}, then add and remove observers.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /** Told on each connectivity change. */
    public interface NetStateChangeObserver {
        void onWifiConnect();

        void onMobileConnect();

        void onDisconnect();
    }

    private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();
    private static boolean registered = false;

    /** Starts listening; a second call before {@link #unregisterReceiver(Context)} changes nothing. */
    @SuppressWarnings("deprecation")
    public static void registerReceiver(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        context.getApplicationContext().registerReceiver(INSTANCE,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stops listening. */
    public static void unregisterReceiver(Context context) {
        if (!registered) {
            return;
        }
        registered = false;
        context.getApplicationContext().unregisterReceiver(INSTANCE);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // a copy, so an observer may remove itself while being told
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (info == null || !info.isConnected()) {
                observer.onDisconnect();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                observer.onWifiConnect();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                observer.onMobileConnect();
            }
        }
    }
}
