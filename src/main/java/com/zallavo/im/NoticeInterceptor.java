/*
 * Lets the app take over fatal notice texts before UIManager shows them.
 */
package com.zallavo.im;

public interface NoticeInterceptor {
  /**
   * @return 是否由App全权处理该致命错误
   */
  boolean handleNotice(String noticeText);
}
