/*
 * Drives a tabbed contact directory: Model fetches organization units, contacts per unit, all
 * contacts, search results and recent contacts through callbacks, and keeps the parent unit list
 * and contact list for direct reads. Presenter handles tab selection, contact clicks, initial load
 * and refresh, and View2 receives contacts and units as lists of string maps and stops the refresh
 * indicator.
 */
package com.quaralia.app.contract;

import android.support.annotation.NonNull;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * 联系人列表的MVP契约接口
 */
public interface ContactContract {

    interface Presenter extends BasePresenter {
        /** 切换Tab */
        void onTabSelected(int position);

        /** 点击联系人 */
        void onContactClick(Map<String, String> contact);

        /** 初始化数据 */
        void initData();

        /** 销毁 */
        void onDestroy();

        /** 加载最近联系人 */
        void loadRecentContacts();

        /** 加载父组织 */
        void loadParentOu();

        /** 更新数据 */
        void updateData();
    }

    interface View2 extends ActivityControl {
        /** 显示通讯录 */
        void showContactList(@NonNull List<Map<String, String>> contacts, @NonNull List<Map<String, String>> ous);

        /** 显示最近联系人 */
        void showRecentContacts(@NonNull List<Map<String, String>> contacts);

        /** 显示父组织信息 */
        void showParentOuList(List<Map<String, String>> ouList);

        /** 停止刷新 */
        void stopRefreshing();
    }

    /**
     * Request methods return nothing and hand results to the callback; only requestContactsByOu
     * fixes the result type, to JsonObject, while the others use a raw ResponseCallback.
     */
    interface Model {
        /** 获取组织结构 */
        void requestOuList(int type, ResponseCallback callback);

        /** 获取用户列表 */
        void requestContactsByOu(int type, Map<String, String> params, ResponseCallback<JsonObject> callback);

        /** 获取全部通讯录 */
        void requestAllContacts(ResponseCallback callback);

        /** 搜索联系人 */
        void searchContacts(String keyword, ResponseCallback callback);

        /**
         * Takes no callback, unlike the request methods, so it returns its list synchronously.
         */
        List<Map<String, String>> getParentOUList();

        List<Map<String, String>> getContactList();

        /** 获取最近联系人 */
        void requestRecentContact(ResponseCallback callback);
    }
}
