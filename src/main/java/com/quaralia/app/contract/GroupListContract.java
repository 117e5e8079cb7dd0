/*
 * Lists groups and rooms for contacts: Model loads group and room lists through callbacks, with
 * flags for first load and for showing loading, and keeps groups, rooms, members, nested room
 * groups and the search keyword. Presenter handles selection, search, member add and remove,
 * paging and refresh; View2 shows groups with rooms and stops refreshing.
 */
package com.quaralia.app.contract;

import android.support.annotation.NonNull;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 群组/群聊列表的MVP契约接口
 * 用于联系人中的群组和群聊列表
 */
public interface GroupListContract {

    /**
     * onSearch takes a type string next to the keyword; addMember and removeMember take the member
     * map itself rather than a position.
     */
    interface Presenter extends BasePresenter {
        /** 选中群组 */
        void onGroupSelected(int groupPosition, int childPosition);

        /** 开始搜索 */
        void onSearch(String keyword, String type);

        /** 添加成员 */
        void addMember(Map<String, String> member);

        /** 移除成员 */
        void removeMember(Map<String, String> member);

        /** 销毁 */
        void onDestroy();

        /** 加载更多 */
        void loadMoreData();

        /** 更新数据 */
        void updateData();
    }

    interface View2 extends ActivityControl {
        /** 显示群组和群聊 */
        void showGroupAndRoom(@NonNull List<Map<String, String>> groups, List<List<Map<String, String>>> rooms);

        /** 停止刷新 */
        void stopRefreshing();
    }

    interface Model {
        /** 加载群组列表 */
        void loadGroupList(boolean isFirst, ResponseCallback callback);

        /** 加载群聊列表 */
        void loadRoomList(boolean isFirst, boolean showLoading, ResponseCallback callback);

        List<Map<String, String>> getGroupList();

        List<Map<String, String>> getRoomList();

        List<Map<String, String>> getMemberList();

        List<List<Map<String, String>>> getRoomGroupList();

        String getSearchKeyword();
    }
}
