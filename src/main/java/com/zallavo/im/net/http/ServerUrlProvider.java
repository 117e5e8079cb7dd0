package com.zallavo.im.net.http;

import android.text.TextUtils;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.config.ServerUrlConfig;
import com.zallavo.netbase.ServerAddressProvider;

public class ServerUrlProvider implements ServerAddressProvider {

    private static ServerUrlProvider INSTANCE = new ServerUrlProvider();

    private static final int BACKUP_PORT = 8989;
    private static final int SOCKET_PORT = 9899;
    private static final int WEB_PORT = 88;
    private static final int API_PORT = 82;

    public static ServerUrlProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getAltUrl() {
        String altUrl = KKVersionConfig.webUrl.getClientUrl();
        if (TextUtils.isEmpty(altUrl)) {
            return "http://" + withPort(KKVersionConfig.mInputIp, WEB_PORT);
        }
        return altUrl;
    }

    @Override
    public String getMediaUrl() {
        String mediaUrl = ServerUrlConfig.getWebGoUrl();
        if (TextUtils.isEmpty(mediaUrl)) {
            return "http://" + withPort(KKVersionConfig.mInputIp, SOCKET_PORT);
        }
        return mediaUrl;
    }

    @Override
    public String getApiUrl() {
        // An empty open URL gives the API fallback on port 82.
        String apiUrl = KKVersionConfig.webUrl.getOpenUrl();
        if (TextUtils.isEmpty(apiUrl)) {
            return "http://" + withPort(KKVersionConfig.mInputIp, API_PORT);
        }
        return apiUrl;
    }

    @Override
    public String getWebConferenceAddr() {
        return KKVersionConfig.getWebConferenceAddr();
    }

    private static String withPort(String addr, int defaultPort) {
        return addr.contains(":") ? addr : addr + ":" + defaultPort;
    }
}
