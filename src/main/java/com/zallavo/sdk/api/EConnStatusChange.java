/*
 * Two constants: ECONNSTATUSOFFLINE has ordinal 0, ECONNSTATUSRELOGIN ordinal 1.
 */
package com.zallavo.sdk.api;

public enum EConnStatusChange {
    ECONNSTATUSOFFLINE,       ///< 连接状态离线
    ECONNSTATUSRELOGIN,       ///< 又重新登录了
}
