/*
 * Contract for the title bar. PageControl.initPage creates a NavigationBarController for
 * STYLE_NORMAL or a SearchBarController for STYLE_SEARCH and places it in the title-bar container.
 */
package com.quaralia.ui.baseactivity.control;

import android.view.View;

/**
 * 页面的标题栏
 */
public interface NavigationBar {

    /**
     * PageControl adds this view to its title-bar container at full width and wrapped height.
     */
    View getRootView();

    void hide();

    void show();

    void hideLine();

    void hideLeftIcon();

    void showLeftIcon();

    void setCustomTitle(View view);

    void setCustomRight(View view);

    /**
     * 标题旁的箭头；显示时标题可点击
     */
    void setTitleArrow(boolean status, int resId);

    NavigationViews getNavViews();

    void applyTheme(ThemeBean theme);

    /**
     * 颜色：大于0的Integer为颜色资源id，其余Integer为颜色值；"#..."为颜色串，其他字符串为颜色资源名
     */
    void setTitleColor(Object value);

    void setLeftIcon(Object value);

    void setBackground(Object value);

    void setButtonColor(Object value);

    void setTitle(String title);

    void setTitles(String title, String subtitle);

    /**
     * 搜索栏的查询条件，没有时为空串
     */
    String getConditionText();
}
