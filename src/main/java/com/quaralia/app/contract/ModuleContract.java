/*
 * Lists feature modules: Presenter runs a keyword search, Model requests a count through an
 * Integer callback and holds the modules, a tag and recent entries, and View2 shows modules,
 * recent entries, a loading flag and messages.
 */
package com.quaralia.app.contract;

import android.content.Context;

import com.quaralia.app.bean.ModuleBean;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 功能模块列表的MVP契约接口
 * 用于展示功能模块
 */
public interface ModuleContract {

    interface Presenter extends BasePresenter {
        /** 搜索 */
        void onSearch(String keyword);

        /** 销毁 */
        void onDestroy();
    }

    /**
     * requestModuleCount puts its callback before the int type, unlike the other requests in this
     * package, which end with the callback.
     */
    interface Model {
        /** 请求模块数量 */
        void requestModuleCount(Context context, String keyword, ResponseCallback<Integer> callback, int type);

        /** 获取标签 */
        int getTag();

        int getCardCount();

        /** 获取模块列表 */
        List<ModuleBean> getModules();

        /** 获取最近使用的模块 */
        List<Map<String, String>> getRecentModules();
    }

    interface View2 extends ActivityControl {
        /** 显示模块 */
        void showModules(List<ModuleBean> moduleList);

        /** 设置加载状态 */
        void setLoading(boolean b);

        /** 显示最近使用的模块 */
        void showRecentModules(List<Map<String, String>> list);

        /** 显示提示信息 */
        void showMessage(String text);
    }
}
