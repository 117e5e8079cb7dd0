/*
 * Callback for a tap on a user, carrying the view, the uid and the display name.
 */
package com.zallavo.friendcircle.manager.listener;

import android.view.View;

/**
 * 用户信息点击监听
 */
public interface WebLinkClickListener {
    void onUserClick(View v, String uid, String name);
}
