/*
 * Checked exception that reports error code 12 through BaseException and sets no message of its
 * own.
 */
package com.zallavo.im.jsapi.exception.offlineApp;

import com.zallavo.im.jsapi.exception.BaseException;

/**
 * @描述: 离线文件版本过低, 因此无法加载离线文件
 */
public class VersionLowException extends Exception implements BaseException{
    @Override
    public int getErrCode() {
        return 12;
    }
}
