/*
 * Parsed shape of the account answer, read through getters only.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * The logged-in account as the meeting server describes it; the server's answer wraps it in
 * userInfo. Level "1" or "2" (administrator, merchant) may create rooms.
 */
public class CurrentUserInfo {
    private String userId;
    private String userName;
    private String password;
    /**
     * The level is a string, so tests against "1" or "2" must use string equality, not numbers.
     */
    private String userLevel;
    private String nickName;
    private String mobile;
    private String email;
    /**
     * The parsed answer is itself a CurrentUserInfo, and the account fields sit one level down.
     * Read them through getUserInfo() of the parsed object; its own top-level fields may be unset.
     */
    private CurrentUserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public CurrentUserInfo getUserInfo() {
        return userInfo;
    }
}
