/*
 * Manages a paged record list with batch selection: Presenter handles item click, long click and
 * delete by index, refresh, batch and select-all modes and cancellation. Model requests pages and
 * per-id delete, update and clear through callbacks, deletes locally by url, position or all, and
 * reports page size, keyword, data type and whether more pages remain; View2 shows each page.
 */
package com.quaralia.app.contract;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 记录管理的MVP契约接口
 */
public interface RecordManageContract {

    interface Presenter extends BasePresenter {
        /** 初始化数据 */
        void initData();

        /** 销毁 */
        void onDestroy();

        /** 点击条目 */
        void onItemClick(int i);

        /** 长按条目 */
        void onItemLongClick(int i);

        /** 删除条目 */
        void onItemDelete(int i);

        /** 刷新 */
        void onRefreshClick();

        /** 批量选择 */
        void onBatchSelect();

        /** 切换选择模式 */
        void onSelectionModeChanged(boolean batchMode);

        /** 全选 */
        void onSelectAll();

        /** 清空数据 */
        void clearData();

        /** 是否全选 */
        boolean isAllSelected();

        /** 取消选择 */
        void onCancelSelect();
    }

    /**
     * showRecordPage takes a boolean b first, then whether more pages remain, the new records and
     * the total.
     */
    interface View2 extends ActivityControl {
        /** 显示记录 */
        void showRecordPage(boolean b, boolean hasMore, List<Map<String, Object>> newRecords, int total);
    }

    /**
     * Local deletion is keyed by url or position, while remote requests are keyed by an int id.
     */
    interface Model {
        /** 删除记录 */
        void deleteRecord(String url);

        /** 删除指定位置的记录 */
        void deleteAt(int position);

        /** 删除全部 */
        void deleteAll();

        /** 请求分页数据 */
        void requestPage(int page, ResponseCallback callback);

        /** 获取数据类型 */
        int getDataType();

        /** 请求删除 */
        void requestDelete(int id, ResponseCallback callback);

        /** 请求更新 */
        void requestUpdate(int id, ResponseCallback callback);

        /** 请求清空 */
        void requestClearAll(ResponseCallback callback);

        /** 获取关键字 */
        String getKeyword();

        /** 是否有更多 */
        boolean hasMore();

        /** 获取记录数据 */
        List<Map<String, Object>> getRecords();

        /** 获取分页大小 */
        int getPageSize();
    }
}
