/*
 * Static, app-wide holder that login, room lookup and meeting screens write to and read from.
 * Every field is volatile, so a value set on one thread is seen by the next read on another. A set
 * followed by a separate get is not atomic, though. Nothing is cleared here; callers overwrite or
 * null each value themselves.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * What the meeting screens share while the app runs: the login state and tokens, the current
 * account, the room being entered and the product reminder.
 */
public class GlobalData {
    /**
     * Volatile gives visibility of single reads and writes only; a check-then-set across two calls
     * can interleave with another thread.
     */
    private static volatile boolean isAccountLogin;
    private static volatile boolean isPrivateAccountLogin;
    private static volatile boolean isMeetingEnter;
    private static volatile boolean isOldPrivateServer;
    private static volatile HttpLoginInfo httpLoginInfo;
    private static volatile CurrentUserInfo currentUserInfo;
    private static volatile LoginResponse bindingLoginResponse;
    private static volatile MeetingRoomInfo roomInfo;
    private static volatile PreRoomInfo preRoomInfo;
    private static volatile ProductInfo productInfo;

    /**
     * No instances: everything is reached statically.
     */
    private GlobalData() {
    }

    public static boolean isAccountLogin() {
        return isAccountLogin;
    }

    public static void setIsAccountLogin(boolean accountLogin) {
        isAccountLogin = accountLogin;
    }

    public static boolean isPrivateAccountLogin() {
        return isPrivateAccountLogin;
    }

    public static void setPrivateAccountLogin(boolean privateAccountLogin) {
        isPrivateAccountLogin = privateAccountLogin;
    }

    public static boolean isMeetingEnter() {
        return isMeetingEnter;
    }

    public static void setIsMeetingEnter(boolean meetingEnter) {
        isMeetingEnter = meetingEnter;
    }

    public static boolean isOldPrivateServer() {
        return isOldPrivateServer;
    }

    public static void setIsOldPrivateServer(boolean oldPrivateServer) {
        isOldPrivateServer = oldPrivateServer;
    }

    public static HttpLoginInfo getHttpLoginInfo() {
        return httpLoginInfo;
    }

    /**
     * Passing null drops the token; OnlineHolder.bossTokenHolder then hands out an empty string
     * instead.
     */
    public static void setHttpLoginInfo(HttpLoginInfo info) {
        httpLoginInfo = info;
    }

    public static CurrentUserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public static void setCurrentUserInfo(CurrentUserInfo info) {
        currentUserInfo = info;
    }

    /**
     * The third-party login waiting to be bound to an account (set by the QQ or WeChat entry).
     */
    public static LoginResponse getBindingLoginResponse() {
        return bindingLoginResponse;
    }

    public static void setBindingLoginResponse(LoginResponse response) {
        bindingLoginResponse = response;
    }

    public static MeetingRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public static void setRoomInfo(MeetingRoomInfo info) {
        roomInfo = info;
    }

    /**
     * Write-only from outside: the stored lookup is read only through getCompanyId.
     */
    public static void setPreRoomInfo(PreRoomInfo info) {
        preRoomInfo = info;
    }

    /**
     * The company (partner) that owns the room being entered, 0 when no room was looked up.
     */
    public static int getCompanyId() {
        // The volatile field is copied to a local first, so the null check and the call use the
        // same object even if another thread clears it in between.
        PreRoomInfo info = preRoomInfo;
        return info == null ? 0 : info.getCompanyId();
    }

    public static ProductInfo getProductInfo() {
        return productInfo;
    }

    public static void setProductInfo(ProductInfo info) {
        productInfo = info;
    }
}
