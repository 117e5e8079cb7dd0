/*
 * Lets exception types report a numeric error code alongside their message.
 */
package com.zallavo.im.jsapi.exception;

public interface BaseException {
    int getErrCode();
}
