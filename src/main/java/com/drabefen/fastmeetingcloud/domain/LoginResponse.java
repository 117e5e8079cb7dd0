/*
 * Immutable record of which login type produced which open id and token.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * A third-party login (QQ, WeChat) or a phone or mail login to be bound to a meeting account.
 */
public class LoginResponse {

    public enum LoginType {
        QQ, WeChat, EMail, Phone
    }

    private String openId;
    private String token;
    private LoginType type;

    /**
     * Nothing is checked here: null openId or token are stored as given, and there are no setters
     * afterwards.
     */
    public LoginResponse(LoginType type, String openId, String token) {
        this.type = type;
        this.openId = openId;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public LoginType getType() {
        return type;
    }
}
