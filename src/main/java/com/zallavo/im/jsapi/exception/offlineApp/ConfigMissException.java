/*
 * Checked exception that reports error code 13 through BaseException and sets no message of its
 * own.
 */
package com.zallavo.im.jsapi.exception.offlineApp;

import com.zallavo.im.jsapi.exception.BaseException;

/**
 * @描述: 配置文件找不到
 */
public class ConfigMissException extends Exception implements BaseException {

    @Override
    public int getErrCode() {
        return 13;
    }
}
