package com.cysator.riverchief.framework.util.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for {@link Intent#ACTION_CLOSE_SYSTEM_DIALOGS}: tells its listener when the user
 * opens the recent-apps screen, where the system shows a snapshot of the app.
 */
public class RecentAppsReceiver extends BroadcastReceiver {

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_RECENT_APPS = "recentapps";

    public interface OnRecentAppsListener {
        void onRecentApps();
    }

    private OnRecentAppsListener listener;

    public void setListener(OnRecentAppsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && REASON_RECENT_APPS.equals(intent.getStringExtra(EXTRA_REASON))
                && listener != null) {
            listener.onRecentApps();
        }
    }
}
