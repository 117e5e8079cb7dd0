/*
 * Callback that receives unread friend-circle information once it has been loaded.
 */
package com.zallavo.friendcircle.presenter;

import com.zallavo.friendcircle.model.MomentUnReadInfo;

/**
 * 朋友圈未读信息监听
 */
public interface MomentLoadListener {
    void onMomentLoaded(MomentUnReadInfo unReadInfo);
}
