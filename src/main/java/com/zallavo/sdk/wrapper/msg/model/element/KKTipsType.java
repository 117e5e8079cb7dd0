/*
 * Two tips categories: an unknown fallback and group tips.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

/**
 *     tips消息类型。
 */
public enum KKTipsType {
    Unknow, GroupTips
}
