/*
 * Manages on/off settings: Presenter handles search and filter toggles, activity results, and
 * loading, saving and resetting settings; View2 shows the search, filter and notify switches;
 * Model reports a tab index.
 */
package com.quaralia.app.contract;

import android.content.Intent;

import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

/**
 * 开关设置界面的MVP契约接口
 * 用于管理应用中的开关设置项
 */
public interface SwitchSettingContract {

    /**
     * onActivityResult takes an int named searchStyle and the returned Intent.
     */
    interface Presenter extends BasePresenter {
        /** 切换搜索开关 */
        void onSearchToggle(boolean show);

        /** 切换筛选开关 */
        void onFilterToggle(boolean show);

        /** 处理返回结果 */
        void onActivityResult(int searchStyle, Intent data);

        /** 销毁 */
        void onDestroy();

        /** 加载设置 */
        void loadSettings();

        /** 保存设置 */
        void saveSettings();

        /** 重置设置 */
        void resetSettings();
    }

    interface View2 extends ActivityControl {
        /** 显示搜索开关 */
        void showSearchSwitch(boolean isChecked);

        /** 显示筛选开关 */
        void showFilterSwitch(boolean isChecked);

        /** 显示通知开关 */
        void showNotifySwitch(boolean isChecked);
    }

    interface Model {
        /** 获取Tab位置 */
        int getTabIndex();
    }
}
