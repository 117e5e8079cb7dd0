/*
 * Keeps the latest network kind in a BehaviorSubject. The constructor seeds the subject, and after
 * that each connectivity broadcast, through refresh, adds a new reading from readStatus. Readers
 * either take the latest value or subscribe to its changes. The other checks ask the system
 * services directly and do not touch the subject.
 */
package com.zallavo.libs.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Watches the device's network. init registers for connectivity changes; from then on the current
 * status can be read and its changes observed.
 */
public class NetStatusMonitor {

    private static volatile NetStatusMonitor instance;

    private final Context context;
    /**
     * Holds the latest reading for getNetStatus and replays it to new subscribers.
     */
    private final BehaviorSubject<NetStatusEnum> status = BehaviorSubject.create();

    private NetStatusMonitor(Context context) {
        this.context = context.getApplicationContext();
        // Seeded at once, so getNetStatus has a value as soon as init returns.
        status.onNext(readStatus());
    }

    /**
     * Synchronized and returns early on later calls, so only one receiver is registered. The
     * receiver uses the application context kept by the constructor.
     */
    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new NetStatusMonitor(context);
        instance.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                instance.refresh();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Needs init first. */
    public static NetStatusMonitor getInstance() {
        // Null until init has run.
        return instance;
    }

    void refresh() {
        status.onNext(readStatus());
    }

    public NetStatusEnum getNetStatus() {
        return status.getValue();
    }

    public NetStatusEnum getNetworkType() {
        return getNetStatus();
    }

    /** The current status, then each change. */
    public Observable<NetStatusEnum> observeNetStatus() {
        // Repeated broadcasts that leave the kind unchanged, such as wifi followed by wifi, are
        // not emitted again.
        return status.distinctUntilChanged();
    }

    public boolean isNetworkAvailable() {
        return ConnectUtil.isNetworkAvailable(context);
    }

    public boolean isWifiEnabled() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    public boolean isMobileEnabled(Context context) {
        // Uses the context passed in, not the stored one.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isAvailable();
    }

    /** The SIM's operator name, "" without a SIM. */
    public static String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    private NetStatusEnum readStatus() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as none.
        if (info == null || !info.isConnected()) {
            return NetStatusEnum.none;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Ethernet is reported as wifi.
            case ConnectivityManager.TYPE_ETHERNET:
                return NetStatusEnum.wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileGeneration(info.getSubtype());
            default:
                // Any other network type, such as bluetooth, is reported as unknow.
                return NetStatusEnum.unknow;
        }
    }

    private static NetStatusEnum mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetStatusEnum._2g;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetStatusEnum._3g;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetStatusEnum._4g;
            // Subtypes not listed, including NETWORK_TYPE_UNKNOWN, give unknow.
            default:
                return NetStatusEnum.unknow;
        }
    }
}
