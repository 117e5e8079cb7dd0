/*
 * Audio formats; KKAudioElement parcels them by ordinal, so order matters.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

/**
 * 语音格式
 */
public enum KKAudioFmtEnum {
    amr,
}
