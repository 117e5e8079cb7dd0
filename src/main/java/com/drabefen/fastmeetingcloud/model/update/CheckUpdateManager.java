/*
 * Static entry point for update checks. checkUpdate builds a cloud or private checker for the
 * current server and hands it the callback, cancelCheckUpdate cancels the latest checker, and
 * isUpdatable reads the stored flag.
 */
package com.drabefen.fastmeetingcloud.model.update;

import com.drabefen.fastmeetingcloud.model.login.ServerManager;

/**
 * 检查升级的管理类
 */
public class CheckUpdateManager {

    /**
     * 类加载时把是否有新版本可升级置为 false
     */
    static {
        // Runs once, on first use of the class, and clears the flag only for the server type that
        // is current at that moment.
        CheckUpdateHelper.setUpdatable(false);
    }

    private static BaseCheckUpdate checkUpdate;

    public enum CheckUpdateState {
        /**
         * 当前所使用的版本是最新版本
         */
        LOCAL_VERSION_LATEST,

        /**
         * 服务中不存在当前需要升级的版本
         */
        VERSION_NO_EXIST,

        /**
         * 当前无法检查升级，如：无法连接上服务器
         */
        CHECK_UPDATE_FAIL
    }

    public interface CheckUpdateCallBack {
        /**
         * 查询升级成功，返回续服务中查询到的更新信息
         *
         * @param response  服务器返回的升级信息
         */
        void checkSuccess(UpdateResponse response);

        /**
         * 查询升级失败，返回查询升级失败的状态码
         *
         * @param state     查询升级失败的状态码
         */
        void checkFail(CheckUpdateState state);

        /**
         * 取消查询升级，不回调数据
         */
        void checkCanceled();
    }

    public static void checkUpdate(CheckUpdateCallBack callBack) {
        getCheckUpdate().checkUpdate(callBack);
    }

    /**
     * 取消查询升级，获取服务器是否存在新版本信息
     */
    public static void cancelCheckUpdate() {
        if (checkUpdate != null) {
            checkUpdate.cancelCheckUpdate();
        }
        // Cleared even when nothing was pending, so a second cancel call does nothing.
        checkUpdate = null;
    }

    /**
     * Builds a new checker on every call and stores it in the static field, replacing any earlier
     * one, so cancelCheckUpdate reaches only the most recent one.
     */
    private static BaseCheckUpdate getCheckUpdate() {
        if (ServerManager.getInstance().isCurFMServer()) {
            checkUpdate = new CloudCheckUpdate();
        } else {
            checkUpdate = new PrivateCheckUpdate();
        }
        return checkUpdate;
    }

    /**
     * @return 是否有新版本
     */
    public static boolean isUpdatable() {
        return CheckUpdateHelper.isUpdatable();
    }
}
