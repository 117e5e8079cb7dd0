/*
 * Adapter through which the online-call module reads server addresses and the login state that
 * live in the meeting side.
 */
package com.drabefen.fastmeetingcloud.model;

import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.HttpLoginInfo;
import com.drabefen.onlinecall.config.BossConfig;
import com.drabefen.onlinecall.model.AppConfig2;

/**
 * What the online-call module needs from the meeting screens: the meeting server's addresses
 * (from the app's network settings), the logged-in account's token and whether it is logged in.
 */
public class OnlineHolder implements BossConfig {

    @Override
    public String bossBaseUrl() {
        // Read on every call, so a change to the network settings takes effect without rebuilding
        // this holder.
        return AppConfig2.getInstance().getServerInterface();
    }

    @Override
    public String onlineCallServerUrl() {
        return AppConfig2.getInstance().getOnlineServerInterface();
    }

    @Override
    public String bossTokenHolder() {
        HttpLoginInfo info = GlobalData.getHttpLoginInfo();
        // A missing login record or token becomes an empty string, so the online-call module never
        // gets null.
        if (info == null || info.getAccessToken() == null) {
            return "";
        }
        return info.getAccessToken();
    }

    @Override
    public boolean isUserLogin() {
        // Reports the account flag only; it does not check that a token exists.
        return GlobalData.isAccountLogin();
    }
}
