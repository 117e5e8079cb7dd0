/*
 * A serializable bean for the token reply after login: the access token and its type, a refresh
 * token, the token's lifetime and its scope.
 */
package com.drabefen.http.model;

import java.io.Serializable;

/**
 * OAuth2 token reply of the login server.
 */
public class ResLoginInfo implements Serializable {

    private String accessToken;
    private String tokenType;
    private String refreshToken;
    /**
     * A primitive int, so it reads 0 when the reply has no value; in OAuth2 replies the lifetime
     * is given in seconds.
     */
    private int expiresIn;
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
