/*
 * AuthInfo supplier that reads the current user id, company id, token, AES key info and display
 * name live from the KKClient services on each call, so values follow login changes without
 * caching. When no key info or user info is present, fixed fallbacks are returned instead of null.
 * A single eagerly created instance is shared through getInstance.
 */
package com.zallavo.im.net.http;

import com.zallavo.netbase.AuthInfo;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.AesKeyInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

/**
 * 旧版本参数
 * 新方式
 */

public class KkNetParams implements AuthInfo {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static KkNetParams INSTANCE = new KkNetParams();

    public static KkNetParams getInstance() {
        return INSTANCE;
    }


    @Override
    public long getUid() {
        return KKClient.getService(AuthService.class).getUid();
    }

    @Override
    public long getCid() {
        return KKClient.getService(AuthService.class).getCid();
    }

    @Override
    public String getToken() {
        return KKClient.getService(AuthService.class).getToken();
    }

    @Override
    public int getDevType() {
        // Sends the ordinal of EDEVTYPEANDROID, so reordering that enum would change the value
        // sent.
        return EDevType.EDEVTYPEANDROID.ordinal();
    }

    @Override
    public String getSessionKey() {
        // Looked up on every call; when getAesKeyInfo returns null, a fixed constant key is
        // returned instead.
        AesKeyInfo aesKeyInfo =  KKClient.getService(AuthService.class).getAesKeyInfo();
        if(aesKeyInfo!=null){
            return aesKeyInfo.aesKey;
        }
        return "YOUR_AES_KEY_16B";
    }

    @Override
    public int getPlatform() {
        AesKeyInfo aesKeyInfo =  KKClient.getService(AuthService.class).getAesKeyInfo();
        if(aesKeyInfo!=null){
            return aesKeyInfo.type;
        }
        // Returned when no AesKeyInfo exists; otherwise the key's own type is used.
        return 1;
    }

    @Override
    public String getName() {
        // Returns "" rather than null when the self user info is not yet loaded.
        KKUserInfo selfUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
        return selfUserInfo != null ?
                selfUserInfo.getmSName() :
                "";
    }
}
