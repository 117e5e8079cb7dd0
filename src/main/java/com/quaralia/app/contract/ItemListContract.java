/*
 * Shows a list of items as String-to-Object maps: Presenter handles toggles, loading more and
 * teardown, Model sends toggle and clear requests through callbacks and holds the items, and View2
 * displays them.
 */
package com.quaralia.app.contract;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;

import java.util.List;
import java.util.Map;

/**
 * 列表项目的MVP契约接口
 * 用于展示列表中的项目信息
 */
public interface ItemListContract {

    /**
     * Extends no base interface, unlike the other Presenter interfaces in this package, so it
     * carries only these three methods.
     */
    interface Presenter {
        /** 切换状态 */
        void onToggle(Boolean isOpen, int i);

        /** 销毁 */
        void onDestroy();

        /** 加载更多 */
        void onLoadMore();
    }

    interface View2 extends ActivityControl {
        /** 显示列表项 */
        void showItems(List<Map<String, Object>> items);
    }

    interface Model {
        /** 请求切换 */
        void requestToggle(Boolean isOn, int position, ResponseCallback callback);

        /** 请求清空列表 */
        void requestClearList(ResponseCallback callback);

        /** 获取列表项 */
        List<Map<String, Object>> getItems();
    }
}
