package com.drabefen.onlinecall.websocket;

/**
 * Lets a task take itself out of the pending map when it finishes, such as on timeout.
 */
public interface RequestCompletedListener {

  /**
   * 请求完成后的回调处理
   * @param requestTask 已完成的请求任务
   */
  void onRequestCompleted(RequestTask requestTask);
}
