/*
 * Edits one field of a user's details: Presenter binds rows into a LinearLayout from a string map
 * or from text plus a url, and tracks value changes and add clicks; View2 shows a field by key, a
 * whole map, or text with a url and link entity; Model saves a value by key.
 */
package com.quaralia.app.contract;

import android.widget.LinearLayout;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.Map;

/**
 * 字段编辑的MVP契约接口
 * 用于编辑和更新用户单个字段信息
 */
public interface FieldEditContract {

    interface Presenter extends BasePresenter {
        /** 绑定行 */
        void bindRow(LinearLayout layout, Map<String, String> itemMap);

        /** 绑定文本行 */
        void bindTextRow(LinearLayout layout, String text, String url);

        /** 数据变化处理 */
        void onValueChanged(String text);

        /** 销毁 */
        void onDestroy();

        /** 点击添加 */
        void onAddClick();
    }

    interface View2 extends ActivityControl {
        /** 显示字段 */
        void showDetailField(Map<String, String> map, String key);

        /** 显示详情信息 */
        void showDetailMap(Map<String, String> map);

        /** 显示详情 */
        void showDetailText(String text, String url, String linkEntity);
    }

    /**
     * Extends ProfileContract.Model, so an implementation must also provide every
     * ProfileContract.Model method, such as the follow requests and the user info getters.
     */
    interface Model extends ProfileContract.Model {
        /** 保存当前值 */
        void requestSaveField(String key, ResponseCallback callback);
    }
}
