/*
 * Splits a card grid into three roles: Model returns card lists (personal, shared, all) and saves
 * their order, Presenter exposes those cards and reacts to clicks, and View2 builds, shows, titles
 * and clears the card views.
 */
package com.quaralia.app.contract;

import android.content.Context;
import android.view.View;

import com.quaralia.app.bean.CardBean;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 首页卡片网格的MVP契约接口
 * 用于管理首页中各项功能卡片的展示
 */
public interface CardGridContract {

    interface Presenter extends BasePresenter {
        /** 销毁 */
        void onDestroy();

        /** 处理卡片点击 */
        void handleCardClick();

        /** 获取卡片列表 */
        List<CardBean> getCardBeans();

        /** 获取卡片视图 */
        Map<String, View> getCardViews();
    }

    /**
     * handleCardClick in Presenter carries no card argument, so this contract does not pass along
     * which card was clicked.
     */
    interface View2 extends ActivityControl {
        /** 初始化卡片 */
        void initCards(Context context);

        /** 显示卡片列表 */
        void showCards(List<CardBean> cardList);

        void showEmptyCards();

        void showCardTitle(String title);

        /** 清空卡片 */
        void clearCardViews();

        /**
         * Matches Presenter.getCardViews in type, mapping String keys to the card views.
         */
        Map<String, View> getCardViews();
    }

    interface Model {
        /** 获取个人卡片 */
        List<CardBean> getPersonalCards();

        /** 获取共享的卡片 */
        List<CardBean> getSharedCards();

        /** 获取全部卡片 */
        List<CardBean> getAllCards();

        /** 保存卡片顺序 */
        void saveCardOrder();
    }
}
