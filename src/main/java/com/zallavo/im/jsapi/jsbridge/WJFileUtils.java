package com.zallavo.im.jsapi.jsbridge;

import android.text.TextUtils;

import com.zallavo.avatar.AvatarConfig;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

public class WJFileUtils {



    public static String createUserAvatarUrl(String avatar, long uid, String name) {
        // Values are concatenated as they are; showAvatar later reads avatar, id and name back
        // from this query.
        if (TextUtils.isEmpty(avatar)) {
            return WJ_AVATAR_LOADED +
                    "?avatar=" + avatar +
                    "&id=" + uid +
                    "&name=" + name;
        } else {
            return getUserAvatarUrl(avatar, uid);
        }
    }


    static final String LOADED_PARAM = "avatar";
    static final String AVATAR_PARAM = "id";
    static final String NAME_PARAM = "name";
    static final String WJ_AVATAR_LOADED = "wvjbscheme://avatar";

    public static String getUserAvatarUrl(String avatar, long uid) {
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        // The URL carries the signed-in user's uid, cid and token plus the configured avatar width
        // and height.
        AuthService authService = KKClient.getService(AuthService.class);
        return KKVersionConfig.webUrl.getAvatarUrl(authService.getUid(), authService.getCid(), avatar, uid, authService.getToken(), AvatarConfig.getWidth(), AvatarConfig.getHeight());
    }

}
