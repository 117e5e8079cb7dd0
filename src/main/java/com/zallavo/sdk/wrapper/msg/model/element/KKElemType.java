package com.zallavo.sdk.wrapper.msg.model.element;

import android.text.TextUtils;

/**
 * 元素类型
 */
public enum KKElemType {
    unKnow,
    txt, // 文本类型
    img, // 图片类型
    audio, // 语音类型
    file, // 文件类型
    redPacket, //  红包
    tips, // 系统通知
    nameCard, // 名片类型
    attachment, // 附件
    link, // 链接类型
    reference, // 引用
    call, // 钉消息
    video;

    /**
     * Matching is exact and case-sensitive against the constant names. Null or any unmatched text
     * maps to unKnow, so renaming a constant changes parsing.
     */
    public static KKElemType fromString(String type) {
        for (KKElemType e : values()) {
            if (TextUtils.equals(type, e.name())) return e;
        }
        return unKnow;
    }
}
