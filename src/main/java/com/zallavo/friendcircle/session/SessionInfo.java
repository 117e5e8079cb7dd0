/*
 * Identity the module needs for requests: user id, a second numeric id and a token.
 */
package com.zallavo.friendcircle.session;

/**
 * session信息
 */
public interface SessionInfo {
    long getUid();

    long getCid();

    String getToken();
}
