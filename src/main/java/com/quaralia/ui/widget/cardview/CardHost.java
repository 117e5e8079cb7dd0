/*
 * Operations a home-page card offers to the web page inside it; CardView carries them out on its
 * title bar, tip, action bar and content area.
 */
package com.quaralia.ui.widget.cardview;

import android.view.View;

/**
 * 首页卡片对卡片内网页（EJS 卡片接口）开放的操作
 */
public interface CardHost {

    /**
     * 隐藏整张卡片
     */
    void hihe();

    /**
     * 标题文字和标题图标（网络图片地址，可为空）
     */
    void setTitle(String title, String imageUrl);

    void hideTitleBar();

    void addTitleBtn(String text, View.OnClickListener listener);

    void addActionBtns(String[] texts, CardView.OnActionButtonClickListener listener);

    void hideActionBar();

    void showTip(String tip);

    void hideTip();

    /**
     * 内容区高度，单位为卡片行高
     */
    void setContentHeightByUnit(float unit);
}
