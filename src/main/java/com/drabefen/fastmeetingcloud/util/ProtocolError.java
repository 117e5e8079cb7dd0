/*
 * Maps a result code to a message string: the server's login codes, the HTTP statuses 400 and 502,
 * and the 2000-range codes that AnalysisRequest gives its callback, grouped so that several codes
 * share one message.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;

/**
 * Turns a login or room-entry result code into the message shown to the user.
 */
public class ProtocolError {

    private ProtocolError() {
    }

    public static String switchResult(Context context, int result) {
        int resId;
        switch (result) {
            // 400 gets the same message as 8449.
            case 400:
            case 8449:
                // 账号或密码错误
                resId = R.string.checkInput;
                break;
            case 8450:
                // 会议室不存在
                resId = R.string.protocol_error_room_not_exist;
                break;
            case 8469:
                // 没有进入此会议室的权限
                resId = R.string.protocol_error_no_room_right;
                break;
            case 2001:
                resId = R.string.netError;
                break;
            case 2002:
                resId = R.string.protocol_error_ssl;
                break;
            case 2333:
                resId = R.string.protocol_error_server_address;
                break;
            // 502 and the catch-all 2000 for other statuses both report a server error.
            case 502:
            case 2000:
                resId = R.string.protocol_error_server;
                break;
            default:
                // Any other code is passed as the argument of the unknown-error text, so 9999
                // shows up there as a number.
                return context.getString(R.string.protocol_error_unknown, result);
        }
        return context.getString(resId);
    }
}
