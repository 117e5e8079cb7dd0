/*
 * Shows a person's profile: Model sends follow and unfollow through JsonObject callbacks, reloads
 * data and exposes user info, tags, id, name and avatar url. Presenter binds the header and the
 * text, image, name and tag views and answers follow state and role text; View2 is told when
 * follow or unfollow succeeds.
 */
package com.quaralia.app.contract;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;
import com.quaralia.ui.widget.DrawableText;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * 人员主页的MVP契约接口
 * 用于查看和管理人员资料
 */
public interface ProfileContract {

    /**
     * bindViews receives the widgets themselves rather than data.
     */
    interface Presenter extends BasePresenter {
        /** 销毁 */
        void onDestroy();

        /** 绑定视图 */
        void bindViews(DrawableText mTvText, ImageView mIvImg, TextView mTvName, LinearLayout mLlTags);

        /** 绑定头部 */
        void bindHeader(LinearLayout headerView);

        /** 关注状态检查 */
        boolean isFollowing();

        /** 获取该人员所属相应的标签 */
        String getRoleText();
    }

    interface View2 extends ActivityControl {
        /** 显示关注成功 */
        void showFollowSuccess();

        /** 显示取消关注成功 */
        void showUnfollowSuccess();
    }

    /**
     * FieldEditContract.Model extends this interface, so any method added here must also be
     * implemented there.
     */
    interface Model {
        /** 请求关注 */
        void requestFollow(ResponseCallback<JsonObject> callback);

        /** 请求取消关注 */
        void requestUnfollow(ResponseCallback<JsonObject> callback);

        /** 是否已关注 */
        boolean isFollowed();

        /** 重新加载数据 */
        void reloadData();

        /** 获取用户信息 */
        Map<String, String> getUserInfo();

        /** 获取标签列表 */
        List<Map<String, String>> getTagList();

        /** 获取用户ID */
        String getUserId();

        /** 获取用户名 */
        String getUserName();

        /** 获取头像URL */
        String getAvatarUrl();
    }
}
