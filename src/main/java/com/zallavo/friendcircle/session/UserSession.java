/*
 * Mutable SessionInfo kept as a single shared instance, which SessionConfig uses by default. Its
 * fields start at 0, 0 and null until update or the setters fill them.
 */
package com.zallavo.friendcircle.session;

/**
 * session管理
 */
public class UserSession implements SessionInfo {
    private long uid;
    private long cid;
    private String token;
    private static UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * Sets all three values in one call, so readers see a consistent identity once it returns on
     * the same thread.
     */
    public void update(long uid, long cid, String token) {
        this.uid = uid;
        this.cid = cid;
        this.token = token;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
