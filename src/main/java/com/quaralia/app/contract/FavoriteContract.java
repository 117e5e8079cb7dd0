/*
 * Handles pin and star toggles for a favorite: Presenter receives pin and star changes, delete and
 * save, Model sends pin, star, list, detail, delete and sync requests through callbacks and
 * reports pinned and starred counts, and View2 shows both toggle states in one call.
 */
package com.quaralia.app.contract;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

/**
 * 收藏设置的MVP契约接口
 */
public interface FavoriteContract {

    interface Presenter extends BasePresenter {
        /** 置顶状态变化 */
        void onPinChanged(Boolean isPinned);

        /** 星标状态变化 */
        void onStarChanged(Boolean isStarred);

        /** 删除 */
        void delete();

        /** 销毁 */
        void onDestroy();

        /** 保存 */
        void onSaveClick();
    }

    interface View2 extends ActivityControl {
        /** 显示切换状态 */
        void showToggleState(boolean isPinned, boolean isStarred);
    }

    /**
     * requestPin takes a boxed Boolean while requestStar takes a primitive boolean, so only
     * requestPin can receive null.
     */
    interface Model {
        /** 请求置顶 */
        void requestPin(Boolean isPinned, ResponseCallback callback);

        /** 请求星标 */
        void requestStar(boolean isStarred, ResponseCallback callback);

        /** 获取收藏列表 */
        void requestFavList(ResponseCallback callback);

        /** 获取收藏详情 */
        void requestFavDetail(ResponseCallback callback);

        /** 删除收藏 */
        void requestDeleteFav(ResponseCallback callback);

        /** 同步收藏 */
        void requestSyncFav(ResponseCallback callback);

        /** 获取置顶数量 */
        int getPinnedCount();

        /** 获取星标数量 */
        int getStarredCount();
    }
}
