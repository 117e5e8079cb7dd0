/*
 * Callback the presenter layer uses to push a moment's updated state to a listener.
 */
package com.zallavo.friendcircle.presenter;

import com.zallavo.friendcircle.model.MomentUpdateInfo;

/**
 * 朋友圈动态更新监听
 */
public interface MomentUpdateListener {
    void onCommentUpdated(MomentUpdateInfo updateInfo);
}
