package com.drabefen.onlinecall.websocket;

/**
 * 请求结果的回调接口
 *
 * @param <T> 回调的参数
 */
public interface ResultCallback<T> {

  /**
   * Negative so these codes never clash with server Result values, which are 0 or higher.
   */
  int SOCKET_ERROR = -99;
  int NET_ERROR = -100;

  /**
   * 成功回调
   *
   * @param response 泛型
   */
  void onSuccess(T response);

  /**
   * 失败回调
   *
   * @param errorCode 错误码
   */
  void onFailure(int errorCode);

  /**
   * 超时回调
   */
  void onTimeout();
}
