/*
 * Manages the main screen's pages as MainPageBean lists: Model loads pages (fresh or cached), app
 * lists, message and unread counts and banners through callbacks, saves page order with the
 * selected index, and reports edit mode and first open. Presenter initializes tabs, looks up pages
 * by position, refreshes badges, takes message events and restores a page; View2 shows the pages
 * with a selected position, adds fragments and reloads.
 */
package com.quaralia.app.contract;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.quaralia.app.bean.MainPageBean;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 首页主页面的MVP契约接口
 * 整合应用导航、消息通知及标签页管理功能
 */
public interface MainPageContract {

    /**
     * onPagesUpdated takes the page list and a position together, as showPages and savePageOrder
     * also do.
     */
    interface Presenter extends BasePresenter {
        /** 获取指定位置的页面 */
        MainPageBean getPage(int position);

        /** 初始化标签页 */
        void initTabs();

        /** 页面更新通知 */
        void onPagesUpdated(List<MainPageBean> pages, int position);

        /** 刷新消息数 */
        void refreshBadges();

        /** 接收新消息 */
        void onReceiveMsg(MessageEvent messageEvent);

        /** 恢复页面 */
        void restorePage();

        /** 销毁 */
        void onDestroy();
    }

    interface View2 extends ActivityControl {
        /** 添加fragment */
        void addFragment(Fragment fragment, Object info);

        /** 显示页面 */
        void showPages(List<MainPageBean> pages, int selectedPosition);

        /** 重新加载所有页面 */
        void reloadPages();
    }

    /**
     * loadPages takes a boxed Boolean refresh flag; only requestMessageCount fixes its result
     * type, to JsonObject.
     */
    interface Model {
        /** 加载可用的主页列表 */
        void loadPages(Context context,Boolean refresh,ResponseCallback callback);

        /** 加载缓存的页面 */
        void loadCachedPages(Context context);

        /** 保存页面顺序 */
        void savePageOrder(List<MainPageBean> pages, int selectedPosition);

        /** 请求应用列表 */
        void requestAppList(Context context,ResponseCallback callback);

        /** 请求消息数 */
        void requestMessageCount(Context context,ResponseCallback<JsonObject> callback);

        /** 请求未读数 */
        void requestUnreadCount(Context context,ResponseCallback callback);

        /** 请求轮播图 */
        void requestBanner(Context context,ResponseCallback callback);

        /** 获取选中位置 */
        int getSelectedIndex();

        /** 获取页面列表 */
        List<MainPageBean> getPageList();

        /** 是否为编辑模式 */
        boolean isEditMode();

        /** 是否为首次打开 */
        boolean isFirstOpen();
    }
}
