/*
 * Receives a broadcast and starts TrackerServiceBG as a foreground service, passing the string
 * extra "watgaanwedoen" set to "herstart".
 */
package com.callafen.waterkaaru.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TrackerServiceBGrestarter extends BroadcastReceiver {

    public TrackerServiceBGrestarter() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, TrackerServiceBG.class);
        serviceIntent.putExtra("watgaanwedoen", "herstart");
        // startForegroundService requires API level 26 or higher.
        context.startForegroundService(serviceIntent);
    }
}
