/*
 * Adds or updates one key and value on a detail screen: Presenter receives each input change,
 * View2 shows a value with a linked entity, and Model saves through a callback using a Context and
 * link entity while exposing the current key and value.
 */
package com.quaralia.app.contract;

import android.content.Context;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

/**
 * 键值对的MVP契约接口
 * 用于详情界面键和值的添加和更新
 */
public interface KeyValueContract {

    interface Presenter extends BasePresenter {
        /**
         * 输入变化
         * @param v
         */
        void onInputChanged(String v);

        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * The first parameter of showKeyValue, named map, is a String.
     */
    interface View2 extends ActivityControl {
        /**
         * 显示信息
         * @param map
         * @param linkEntity
         */
        void showKeyValue(String map, String linkEntity);
    }

    interface Model {
        /**
         * 保存
         * @param context
         * @param linkEntity
         * @param callback
         */
        void requestSaveValue(Context context, String linkEntity, ResponseCallback callback);

        /**
         * 获取键
         */
        String getKey();

        /**
         * 获取值
         */
        String getValue();
    }
}
