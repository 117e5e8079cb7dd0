/*
 * Coordinates loading and syncing of records kept as lists of String-to-Object maps: Model
 * performs paged loads and per-id requests (edit, delete, detail, archive, restore) through
 * callbacks and keeps items, records and a total count. Presenter covers refresh, paging, polling
 * start and stop, incoming message events and per-record handlers, and View2 shows the raw
 * JsonObject result, the record list and loading or error states.
 */
package com.quaralia.app.contract;

import android.content.Context;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * 数据同步的MVP契约接口
 */
public interface DataSyncContract {

    /**
     * handleCreate, handleUpdate, handleDelete and handleSync share one shape, an int followed by
     * the record map, so a caller supplies both for every record operation.
     */
    interface Presenter extends BasePresenter {
        /** 刷新 */
        void onRefresh();

        /** 加载远程数据 */
        void loadRemoteData();

        /** 加载更多 */
        void loadNextPage();

        /** 销毁 */
        void onDestroy();

        /** 开始轮询 */
        void startPolling();

        /** 停止轮询 */
        void stopPolling();

        /** 处理接收的消息事件 */
        void onReceiveMessage(MessageEvent messageEvent);

        /** 加载本地数据 */
        void loadLocalData();

        /** 处理创建 */
        void handleCreate(int i, Map<String, Object> record);

        /** 处理更新 */
        void handleUpdate(int i, Map<String, Object> record);

        /** 处理删除 */
        void handleDelete(int i, Map<String, Object> record);

        /** 设置自动刷新 */
        void setAutoRefresh(boolean b);

        /** 获取待处理数量 */
        int getPendingCount();

        /** 处理同步 */
        void handleSync(int i, Map<String, Object> record);
    }

    interface View2 extends ActivityControl {
        /** 显示结果 */
        void showResult(JsonObject jsonObject);

        /** 隐藏空状态 */
        void hideEmptyState();

        /** 显示加载状态 */
        void showDialog();

        /** 隐藏加载状态 */
        void showPollingError();

        /** 显示提示信息 */
        void showToast();

        /** 显示记录 */
        void showRecords(List<Map<String, Object>> records);

        /**
         * Nested in View2 with a single method, so a caller can take just the total-count update
         * without implementing the whole view.
         */
        interface Callback2 {
            void showTotalCount(int count);
        }
    }

    /**
     * Most requests take a raw ResponseCallback, leaving the result type unchecked; requestSubmit
     * and requestBackup fix it to JsonObject and requestCheck to Boolean. requestCheck,
     * requestCount and requestSync take no id, while the per-record requests key on an int id.
     */
    interface Model {
        /** 加载分页数据 */
        void loadPageData(int page, ResponseCallback callback);

        /** 请求数据 */
        void updateSetting(boolean refresh, ResponseCallback callback);

        /** 请求编辑 */
        void requestEdit(int id,ResponseCallback callback);

        /** 请求删除 */
        void requestDelete(int id,ResponseCallback callback);

        /** 请求详情 */
        void requestDetail(int id,ResponseCallback callback);

        /** 请求提交 */
        void requestSubmit(Context context,ResponseCallback<JsonObject> callback);

        /** 请求备份 */
        void requestBackup(Context context,ResponseCallback<JsonObject> callback);

        /** 请求归档 */
        void requestArchive(int id,ResponseCallback callback);

        /** 请求恢复 */
        void requestRestore(int id, ResponseCallback callback);

        /** 请求检查 */
        void requestCheck(ResponseCallback<Boolean> callback);

        /** 请求数量 */
        void requestCount(ResponseCallback callback);

        /** 请求同步 */
        void requestSync(ResponseCallback callback);

        /** 获取请求地址 */
        String getRequestUrl();

        /** 清除缓存 */
        void clearCache();

        /** 获取数据集合 */
        List<Map<String, Object>> getItems();

        /** 获取记录 */
        List<Map<String, Object>> getRecords();

        /** 获取总数 */
        int getTotalCount();
    }
}
