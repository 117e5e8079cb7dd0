/*
 * Three message statuses; ConvDto stores its msgStatus as an int, not this enum.
 */
package com.zallavo.sdk.api;

public enum EConvMsgStatus {
    ECONV_MSG_STATUS_UNKNOW,          // 默认状态
    ECONV_MSG_STATUS_SENDING,         // 发送中
    ECONV_MSG_STATUS_SEND_FAILED,     // 发送失败
}
