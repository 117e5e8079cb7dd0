/*
 * Three constants: EONGOING, ESUCCESS and EFAIL, with ordinals 0 to 2.
 */
package com.zallavo.sdk.api;

public enum EMsgHandlingStatus {
    EONGOING,              ///< 处理中
    ESUCCESS,              ///< 处理成功
    EFAIL,                 ///< 处理失败
}
