/*
 * Maps account-login result codes to user-facing text and remembers the last room number and
 * nickname in preferences. It keeps one pair for FM servers and another for private servers, so
 * switching server type brings back the values entered for that type. Which pair is read or
 * written is decided by ServerManager.isCurFMServer at the moment of each call.
 */
package com.drabefen.fastmeetingcloud.model.login;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.util.PreferenceUtil;

/**
 * 登录Helper
 */
public final class LoginHelper {

    /**
     * Preference keys; the FM and private pairs must stay distinct, or the two server types would
     * overwrite each other's values.
     */
    private static final String XML_PRIVATE_ROOM_NUM = "privateRoomNum";
    private static final String XML_PRIVATE_NICKNAME = "privateNickName";
    private static final String XML_FM_ROOM_NUM = "fmRoomNum";
    private static final String XML_FM_NICKNAME = "fmNickName";

    /**
     * 根据错误码返回错误描述
     */
    public static String getAccountLoginErrorString(Context context, int resultType) {
        String errorStr = "";
        // Only these two codes have text; any other code, including 0, yields an empty string, so
        // callers must handle that case.
        switch (resultType) {
            case -10003:
                errorStr = context.getString(R.string.login_utils_must_update);
                break;
            case 2001:
                errorStr = context.getString(R.string.login_utils_connect_fail);
                break;
            default:
                break;
        }
        return errorStr;
    }

    public static void saveRoomNumAndNickname(String roomNum, String nickname) {
        if (ServerManager.getInstance().isCurFMServer()) {
            PreferenceUtil.putString3(HstApplication.getContext(), XML_FM_ROOM_NUM, roomNum);
            PreferenceUtil.putString3(HstApplication.getContext(), XML_FM_NICKNAME, nickname);
        } else {
            PreferenceUtil.putString3(HstApplication.getContext(), XML_PRIVATE_ROOM_NUM, roomNum);
            PreferenceUtil.putString3(HstApplication.getContext(), XML_PRIVATE_NICKNAME, nickname);
        }
    }

    public static String[] getRoomNumAndNickname() {
        // Index 0 holds the room number and index 1 the nickname, each read with an empty-string
        // default.
        String[] results = new String[2];
        if (ServerManager.getInstance().isCurFMServer()) {
            results[0] = PreferenceUtil.getString2(HstApplication.getContext(),
                    XML_FM_ROOM_NUM, "");
            results[1] = PreferenceUtil.getString2(HstApplication.getContext(),
                    XML_FM_NICKNAME, "");
        } else {
            results[0] = PreferenceUtil.getString2(HstApplication.getContext(),
                    XML_PRIVATE_ROOM_NUM, "");
            results[1] = PreferenceUtil.getString2(HstApplication.getContext(),
                    XML_PRIVATE_NICKNAME, "");
        }
        return results;
    }
}
