/*
 * Checked exception that reports error code 11 through BaseException, with no message.
 */
package com.zallavo.im.jsapi.exception.offlineApp;

import com.zallavo.im.jsapi.exception.BaseException;

public class AppMissException extends Exception implements BaseException {

    @Override
    public int getErrCode() {
        return 11;
    }
}
