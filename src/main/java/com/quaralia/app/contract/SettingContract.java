/*
 * Shows application settings: Model reads and saves SettingItemBean lists, and View2 shows one
 * item by key, value and status and exposes its item views as RelativeLayouts. Presenter adds only
 * teardown.
 */
package com.quaralia.app.contract;

import android.widget.RelativeLayout;

import com.quaralia.app.bean.SettingItemBean;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;

/**
 * 系统设置中心的MVP契约接口
 * 用于管理应用级别的设置和偏好配置
 */
public interface SettingContract {

    interface Presenter extends BasePresenter {
        /** 销毁 */
        void onDestroy();
    }

    interface View2 extends ActivityControl {
        /** 显示设置项 */
        void showSettingItem(String key, String value,String status);

        /** 获取设置项视图 */
        List<RelativeLayout> getItemViews();
    }

    /**
     * saveSettingItems takes the full list at once, not one item.
     */
    interface Model {
        /** 获取设置项列表 */
        List<SettingItemBean> getSettingItems();

        /** 保存设置项 */
        void saveSettingItems(List<SettingItemBean> items);
    }
}
