/*
 * Read on demand: NetConfig takes the token, uid, cid and dev type from it, and UserSession takes
 * the uid, cid and name.
 */
package com.zallavo.netbase;

/**
 * The logged-in user's credentials that HTTP requests carry (see NetConfig.getCommonParams).
 */
public interface AuthInfo {
    long getUid();

    long getCid();

    String getToken();

    int getDevType();

    String getSessionKey();

    int getPlatform();

    String getName();
}
