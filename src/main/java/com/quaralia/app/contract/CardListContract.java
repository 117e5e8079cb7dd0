/*
 * Lists cards in two groups, favorite and recent: Model loads and holds both lists, and Presenter
 * declares the same three methods as Model plus teardown; no View2 is declared here.
 */
package com.quaralia.app.contract;

import com.quaralia.app.bean.CardBean;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;

/**
 * 卡片列表界面的MVP契约接口
 * 用于管理用户的卡片分类查看（收藏的卡片/最近使用的卡片）
 */
public interface CardListContract {

    interface Presenter extends BasePresenter {
        /** 销毁 */
        void onDestroy();

        /** 加载卡片 */
        void loadCards();

        /** 获取收藏的卡片 */
        List<CardBean> getFavoriteCards();

        /** 获取最近使用的卡片 */
        List<CardBean> getRecentCards();
    }

    interface Model {
        /** 加载卡片 */
        void loadCards();

        /** 获取收藏的卡片 */
        List<CardBean> getFavoriteCards();

        /** 获取最近使用的卡片 */
        List<CardBean> getRecentCards();
    }
}
