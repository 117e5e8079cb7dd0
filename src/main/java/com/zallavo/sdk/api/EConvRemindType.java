/*
 * Two remind kinds, the type of ConvDto's remindType field and getRemindType.
 */
package com.zallavo.sdk.api;

public enum EConvRemindType {
    ECONV_REMIND_TYPE_UNKNOWN,        // 无
    ECONV_REMIND_TYPE_ATMSG,          // 有人@
}
