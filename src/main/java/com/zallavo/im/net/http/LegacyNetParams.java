/*
 * AuthInfo supplier that reads uid, cid, token and AES key info through KKService's
 * RemoteAuthService, the same way KkNetParams reads them from KKClient. It has no singleton, so
 * callers create their own instances, and its name is always empty.
 */
package com.zallavo.im.net.http;

import com.zallavo.netbase.AuthInfo;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.sdk.wrapper.auth.model.AesKeyInfo;

/**
 * 旧版本参数
 * 老方式
 */

public class LegacyNetParams implements AuthInfo {


    @Override
    public long getUid() {
        return KKService.getInstance().getService(RemoteAuthService.class).getUid();
    }

    @Override
    public long getCid() {
        return KKService.getInstance().getService(RemoteAuthService.class).getCid();
    }

    @Override
    public String getToken() {
        return KKService.getInstance().getService(RemoteAuthService.class).getToken();
    }

    @Override
    public int getDevType() {
        return EDevType.EDEVTYPEANDROID.ordinal();
    }

    @Override
    public String getSessionKey() {
        // When no AesKeyInfo is available the same fixed constant as in KkNetParams is returned,
        // so both suppliers give the same fallback.
        AesKeyInfo aesKeyInfo =  KKService.getInstance().getService(RemoteAuthService.class).getAesKeyInfo();
        if(aesKeyInfo!=null){
            return aesKeyInfo.aesKey;
        }
        return "YOUR_AES_KEY_16B";
    }

    @Override
    public int getPlatform() {
        AesKeyInfo aesKeyInfo =  KKService.getInstance().getService(RemoteAuthService.class).getAesKeyInfo();
        if(aesKeyInfo!=null){
            return aesKeyInfo.type;
        }
        return 1;
    }

    @Override
    public String getName() {
        // Always empty, unlike KkNetParams, which returns the user's name.
        return "";
    }
}
