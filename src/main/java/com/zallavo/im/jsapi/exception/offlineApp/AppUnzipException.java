/*
 * Checked exception for error code 16; its message comes from ErrCodeUtil.getErrMessage for that
 * same code, so the code and message stay in step.
 */
package com.zallavo.im.jsapi.exception.offlineApp;

import com.zallavo.im.jsapi.exception.BaseException;
import com.zallavo.im.jsapi.tool.ErrCodeUtil;

public class AppUnzipException extends Exception implements BaseException{

    public AppUnzipException(){
        super(ErrCodeUtil.getErrMessage(16));
    }

    @Override
    public int getErrCode() {
        return 16;
    }
}
