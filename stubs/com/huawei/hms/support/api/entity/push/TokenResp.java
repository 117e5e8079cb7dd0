// Stand-in for Huawei HMS 2.x's TokenResp: a push token and the code that came with it.
package com.huawei.hms.support.api.entity.push;

public class TokenResp {
    private final String token;
    private final int retCode;

    public TokenResp(String token, int retCode) {
        this.token = token;
        this.retCode = retCode;
    }

    public String getToken() {
        return token;
    }

    public int getRetCode() {
        return retCode;
    }
}
