package com.drabefen.onlinecall.websocket;

import com.drabefen.onlinecall.a.CallInfo;

/**
 * 会通状态的监听器
 */
public interface CallEventListener {

  /**
   * 收到呼叫
   */
  void onCallReceived(CallInfo callInfo);

  /**
   * 收到通知，修改通话类型
   *
   * @param callType 通话类型（音频/视频）
   */
  void onCallTypeChanged(int callType);

  /**
   * 取消呼叫
   * @param fromUserId 主叫坐席ID
   */
  void onCallCancel(int fromUserId);

  /**
   * 强制退出
   */
  void onForcedExit();
}
