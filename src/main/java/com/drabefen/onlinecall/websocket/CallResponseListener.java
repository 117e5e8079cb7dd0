package com.drabefen.onlinecall.websocket;

import org.json.JSONObject;

/**
 * 呼叫响应的回调监听器
 */
public interface CallResponseListener {

    /**
     * 呼叫接受
     * @param jsonObject json对象
     */
    void onCallAccepted(JSONObject jsonObject);

    /**
     * 呼叫拒绝
     * @param jsonObject json对象
     */
    void onCallRefused(JSONObject jsonObject);

    /**
     * 被叫坐席忙
     * @param jsonObject json对象
     */
    void onReceiverBusy(JSONObject jsonObject);

    /**
     * 呼叫的坐席号码不存在
     * @param jsonObject json对象
     */
    void onCallNumberNonexistent(JSONObject jsonObject);
}
