/*
 * The snake_case field names mirror the token response keys, so default Gson mapping can fill
 * them.
 */
package com.quaralia.sso.bean;

/**
 * OAuth2 令牌（oauth2/token 响应的 custom 部分）
 */
public class TokenBean {
    public String access_token;
    public String refresh_token;
    public String token_type;
    public String scope;
    /**
     * 有效期，秒
     */
    public long expires_in;
}
