/*
 * Adds the token string to the base response fields of the verification server's reply.
 */
package com.zallavo.im.ui.verify.net;

import com.zallavo.netbase.http.response.BaseResponse;

/** The device verification server's answer: the result code and, on register, the device's token. */
public class TokenResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
