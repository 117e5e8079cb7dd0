package com.quaralia.ui.baseactivity.control;

import android.view.View;

/**
 * 标题栏/搜索栏的点击回调，由页面（FrmBaseActivity、FrmBaseFragment）实现
 */
public interface NavigationListener {

    /**
     * 返回按钮
     */
    void onNbBack();

    /**
     * 左侧文字或第二个左侧按钮
     */
    void onNbLeft(View view);

    /**
     * 右侧按钮，index 为其在右侧文字或右侧图标中的序号
     */
    void onNbRight(View view, int index);

    /**
     * 标题（设置了标题箭头后可点击）
     */
    void onNbTitle(View view);

    /**
     * 搜索栏输入关键字后
     */
    void onNbSearch(String keyword);

    /**
     * 搜索栏清空后
     */
    void onNbSearchClear();
}
