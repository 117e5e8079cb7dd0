/*
 * Shows groups that expand into member lists, each group being a list of string maps: Presenter
 * binds those groups into a LinearLayout and handles expansion, View2 shows them, and Model
 * supplies them together with a search hint.
 */
package com.quaralia.app.contract;

import android.widget.LinearLayout;

import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 分组展开的MVP契约接口
 * 用于分组展开并显示组内成员列表
 */
public interface GroupExpandContract {

    interface Presenter extends BasePresenter {
        /** 绑定组 */
        void bindGroups(LinearLayout linearLayout, List<List<Map<String, String>>> groups);

        /** 组展开 */
        void onGroupExpand();

        /** 销毁 */
        void onDestroy();
    }

    interface View2 extends ActivityControl {
        /** 显示组 */
        void showGroups(List<List<Map<String, String>>> groups);
    }

    interface Model {
        /** 获取组 */
        List<List<Map<String, String>>> getGroups();

        /** 获取搜索提示 */
        String getSearchHint();
    }
}
