/*
 * Contract of one update check: checkUpdate starts it with its callback, and cancelCheckUpdate
 * stops it.
 */
package com.drabefen.fastmeetingcloud.model.update;

/**
 * One update check, against the cloud's update center or a private server; the result goes to
 * the callback unless the check was cancelled first.
 */
abstract class BaseCheckUpdate {

    protected volatile CheckUpdateManager.CheckUpdateCallBack mCallBack;

    /**
     * Volatile, as is the callback, so a finish or a cancel written on one thread is seen on
     * another.
     */
    protected volatile boolean isCheckFinished = false;

    abstract void checkUpdate(CheckUpdateManager.CheckUpdateCallBack callBack);

    abstract void cancelCheckUpdate();

}
