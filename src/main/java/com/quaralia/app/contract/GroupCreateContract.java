/*
 * Creates or edits a group from chosen groups and rooms: Presenter takes selections addressed by
 * group and child position, check changes, activity results and the create action. Model sends
 * create, detail, member and load requests through callbacks and holds the selected groups and
 * rooms with their member lists; View2 shows counts, member lists and search results.
 */
package com.quaralia.app.contract;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 群组创建或编辑的MVP契约接口
 * 用于创建新群组或编辑现有群组信息
 */
public interface GroupCreateContract {

    /**
     * onActivityResult takes a request code and the returned Intent but no result code.
     */
    interface Presenter extends BasePresenter {
        /** 选择群组 */
        void onGroupSelected(int groupPosition, int childPosition);

        /** 选择群聊 */
        void onRoomSelected(int groupPosition, int childPosition);

        /** 处理返回结果 */
        void onActivityResult(int requestCode, Intent data);

        /** 创建群组或群聊 */
        void createGroup();

        /** 选中状态变化 */
        void onCheckChanged(int groupPosition, boolean isChecked);

        /** 销毁 */
        void onDestroy();

        /** 更新数据 */
        void updateData();
    }

    /**
     * Both list methods pair a flat list of string maps with a nested list of string maps for
     * rooms.
     */
    interface View2 extends ActivityControl {
        /** 更新数量 */
        void updateCount(int groupSize, int roomSize);

        /** 显示搜索结果 */
        void showSearchResult(@NonNull List<Map<String, String>> contacts, @NonNull List<List<Map<String, String>>> rooms);

        /** 显示成员列表 */
        void showMemberList(@NonNull List<Map<String, String>> groups, @NonNull List<List<Map<String, String>>> rooms);

        /** 停止刷新 */
        void stopRefreshing();
    }

    /**
     * deleteGroup is the only operation here without a callback, so it reports no result back.
     */
    interface Model {
        /** 创建群聊 */
        void createGroupRequest(String name, ResponseCallback callback);

        /** 获取群聊详情 */
        void requestRoomDetail(String ids, String names, ResponseCallback callback);

        /** 获取群组详情 */
        void requestGroupDetail(String groupGuid, String name, ResponseCallback callback);

        /** 删除群组 */
        void deleteGroup(String roomId);

        /** 获取群组成员 */
        void requestGroupMembers(String roomId, ResponseCallback callback);

        /** 请求群聊成员 */
        void requestRoomMembers(String roomId, ResponseCallback callback);

        /** 加载联系人 */
        void loadContacts(ResponseCallback callback);

        /** 加载最近群组 */
        void loadRecentGroups(ResponseCallback callback);

        List<Map<String, String>> getSelectedGroups();

        List<Map<String, String>> getSelectedRooms();

        /**
         * Returns a nested list, unlike getSelectedGroups, which is flat.
         */
        List<List<Map<String, String>>> getGroupMembers();

        List<List<Map<String, String>>> getRoomMembers();
    }
}
