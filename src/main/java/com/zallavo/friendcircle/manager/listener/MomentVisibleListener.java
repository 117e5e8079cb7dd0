/*
 * Lets the host app present its own visibility picker and return the chosen groups and persons.
 */
package com.zallavo.friendcircle.manager.listener;

import android.view.View;

import com.zallavo.friendcircle.model.VisibleInfo;

import java.util.List;

/**
 * 查看朋友圈可见权限监听
 */
public interface MomentVisibleListener {
    void onMomentVisible(View v, VisibleCallback callback);

    public interface VisibleCallback {
        void selectedMomentVisible(List<VisibleInfo.DeptInfo> groups, List<String> persons);
    }
}
