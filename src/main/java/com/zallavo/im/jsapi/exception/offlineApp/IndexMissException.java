/*
 * Checked exception that reports error code 14 through BaseException and sets no message of its
 * own.
 */
package com.zallavo.im.jsapi.exception.offlineApp;

import com.zallavo.im.jsapi.exception.BaseException;

/**
 * @描述: 打开离线文件时，入口文件不存在，因此无法加载指定文件
 */
public class IndexMissException extends Exception implements BaseException {
    @Override
    public int getErrCode() {
        return 14;
    }
}
