/*
 * Drives app startup: Presenter checks the version, tells first launch apart and enters home;
 * Model requests config and app info, clears cache files, initializes data and reports guide,
 * network and version name; View2 shows loading, error, success, warning and retry states.
 */
package com.quaralia.app.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

/**
 * 启动登录的MVP契约接口
 * 用于应用启动时的初始化和登录流程
 */
public interface StartupContract {

    interface Presenter extends BasePresenter {
        /** 检查版本 */
        void checkVersion();

        /** 销毁 */
        void onDestroy();

        /** 是否首次启动 */
        boolean isFirstLaunch();

        /** 进入首页 */
        void enterHome();
    }

    /**
     * The message methods take their text as a String; showRetry takes nothing.
     */
    interface View2 extends ActivityControl {
        /** 显示加载动画 */
        void showLoading();

        /** 隐藏加载动画 */
        void hideLoading();

        /** 显示错误信息 */
        void showErrorMessage(String message);

        /** 显示成功提示 */
        void showSuccessMessage(String message);

        /** 显示警告提示 */
        void showWarning(String message);

        /** 显示重试按钮 */
        void showRetry();
    }

    interface Model {
        /** 请求配置信息 */
        void requestConfig(Context context, ResponseCallback callback);

        /** 清理缓存文件 */
        void clearCacheFiles(Context context);

        /** 请求应用信息 */
        void requestAppInfo(@Nullable ResponseCallback callback);

        /** 初始化数据 */
        void initData();

        /** 是否显示引导页 */
        boolean shouldShowGuide();

        /** 是否有网络 */
        boolean isNetworkAvailable();

        /** 版本名称 */
        String getVersionName();
    }
}
