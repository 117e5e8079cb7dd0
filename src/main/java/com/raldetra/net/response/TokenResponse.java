/*
 * The JSON object "datas" maps to the nested TokenData, and getToken reads its token. getToken
 * returns null when the reply has no datas.
 */
package com.raldetra.net.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

/**
 * Answer of im/conference/token: the token that joins the WebRTC room.
 */
public class TokenResponse extends BaseResponse {
    @SerializedName("datas")
    private TokenData datas;

    public String getToken() {
        return datas == null ? null : datas.token;
    }

    static class TokenData {
        @SerializedName("token")
        String token;
    }
}
