/*
 * Callback for a tap on a moment, carrying the view, a numeric id and the moment id.
 */
package com.zallavo.friendcircle.manager.listener;

import android.view.View;

/**
 * 动态点击事件
 */
public interface UserClickListener {
    void onMomentClick(View v, long id, String momentId);
}
