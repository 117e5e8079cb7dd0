package com.drabefen.onlinecall.websocket;

/**
 * 在线人员列表状态变化的监听器
 */
public interface MemberListListener {
    /**
     * 成员列表变更后，刷新UI
     */
    void onMemberListChanged();
}
