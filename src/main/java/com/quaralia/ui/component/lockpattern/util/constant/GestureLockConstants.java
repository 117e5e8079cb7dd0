/*
 * Integer request codes for the gesture lock screens; NO_REQUEST is the default used when a caller
 * passes none.
 */
package com.quaralia.ui.component.lockpattern.util.constant;

/**
 * 手势密码相关常量。
 */
public class GestureLockConstants
{
    public static int REQUEST_VERIFY = 2;
    public static int REQUEST_CHANGE = 3;
    public static int REQUEST_FORGET = 4;
    /**
     * 空请求：未传入请求码时的默认值，按正常流程处理。
     */
    public static int NO_REQUEST = -1;
    public static int NO_ACTION = 0;
    /**
     * 设置手势密码
     */
    public static int REQUEST_CREATE = 1;
}
