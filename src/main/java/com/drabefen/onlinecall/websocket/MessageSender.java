package com.drabefen.onlinecall.websocket;

/**
 * 发送消息的接口
 */
public interface MessageSender {

  /**
   * 发送控制消息
   * @param cmdId : 指令Id
   * @param message : 指令内容
   * @param resultCallback ： websocket未连接或者等待响应结果的回调
   * @param <T> : 泛型
   */
  <T> void sendRequest(int cmdId, String message, ResultCallback<T> resultCallback);
}
