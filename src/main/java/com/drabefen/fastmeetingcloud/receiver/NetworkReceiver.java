/*
 * Turns each connectivity broadcast into event 104 on the default EventBus, carrying the active
 * network's type or -1; other broadcasts are ignored.
 */
package com.drabefen.fastmeetingcloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the meeting screens that the network changed (event 104) with the new network's type:
 * ConnectivityManager.TYPE_WIFI, TYPE_MOBILE ..., or -1 when there is none.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only connectivity changes go on, so a broadcast of any other action posts nothing.
        if (context == null || intent == null
                || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int netType = -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none, so subscribers see -1
        // until it is up.
        if (info != null && info.isConnected()) {
            netType = info.getType();
        }
        EventBus.getDefault().post(new BaseDto(104, netType));
    }
}
