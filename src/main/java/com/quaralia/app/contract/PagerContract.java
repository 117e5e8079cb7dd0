/*
 * Base contract for tab pages: Presenter only adds teardown, View2 shows a tab index, and Model
 * declares nothing.
 */
package com.quaralia.app.contract;

import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

/**
 * 首页Tab页面的MVP基础契约接口
 * 用于首页底部Tab导航栏的切换和页面管理
 */
public interface PagerContract {

    interface Presenter extends BasePresenter {
        /** 销毁 */
        void onDestroy();
    }

    interface View2 extends ActivityControl {
        /** 显示Tab位置 */
        void showTabIndex(int position);
    }

    /**
     * Declares no methods, so any class can implement it without adding code.
     */
    interface Model {
        // Marker interface
    }
}
