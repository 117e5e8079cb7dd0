/*
 * Declares login lifecycle notifications as abstract methods only, so a subclass must implement
 * every one; the class holds no state and calls none of them.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class ILoginCallBack {
    /**
     * Delivers the whole login outcome in one call; OnRefreshToken below repeats a subset of these
     * fields, with its testing channels as one String rather than a list.
     */
    public abstract void OnLogin(String userId, ArrayList<String> corpIds, ArrayList<String> depIds, ArrayList<String> cnlIds, ArrayList<String> TgIds, String teamAtotkeys, ArrayList<String> testingDepIds, ArrayList<String> testingCnlIds, String deviceLists, int serverTiemstamp, long serverLocalTimeDiff, long loginStamp, int loginFalg, int gatewayID, boolean compress);

    public abstract void OnLogout(boolean status);

    public abstract void OnCancelLogin(boolean flag);

    public abstract void OnBeKickedNotice(int type, int tip);

    public abstract void OnSrvTimeChanged(int time);

    public abstract void OnSrvNotice(int type);

    public abstract void OnWebKeyNotify(String key, int gatewayID);

    public abstract void OnConnStatusChange(int status);

    public abstract void OnRefreshToken(String userID, boolean compress, String teamAtotkeys, ArrayList<String> depIds, ArrayList<String> cnlIds, ArrayList<String> TgIds, ArrayList<String> testingDepIds, String testingCnls);

    public abstract void OnErasureData(String userID, boolean success);

    public abstract void OnErasureNotice(String domain);
}
