/*
 * Parses the JSON twice: first as a base event to read its type, then into the matching subclass.
 * A failed parse returns null, and so does an event type with no case.
 */
package com.zallavo.sdk.wrapper.function.event;

/**
 * <p>
 * 解析会话事件类
 */

public class ConvEventParser {
    /**
     * 解析会话事件
     */
    public static ConvEvent parseEvent(String json, long selfUid) {
        ConvEvent event = new ConvEvent();
        if (!event.fromJson(json, selfUid)) {
            return null;
        }
        ConvEvent instEvent = null;
        switch (event.getEvent()) {
            // 事件类型 1：备注事件
            case 1:
                instEvent = new AudioRemarkBuilder();
                break;
        }
        if (instEvent != null && !instEvent.fromJson(json, selfUid)) {
            return null;
        }
        return instEvent;
    }
}
