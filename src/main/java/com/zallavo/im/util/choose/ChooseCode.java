/*
 * Integer codes for choose operations: select, confirm, deselect, select all, add, remove, update,
 * refresh, clear and close. The values run from 10001 to 10011, and 10003 is skipped.
 */
package com.zallavo.im.util.choose;

public class ChooseCode {

    //选择
    public static final int CODE_SELECT = 10001;
    //确定
    public static final int CODE_CONFIRM = 10002;
    //反选
    public static final int CODE_DESELECT = 10004 ;
    //全选
    public static final int CODE_SELECT_ALL = 10005;

    //添加项目
    public static final int CODE_ADD = 10006;

    //移除项目
    public static final int CODE_REMOVE = 10007;

    //更新项目
    public static final int CODE_UPDATE = 10008;

    public static final int CODE_REFRESH = 10009;

    public static final int CODE_CLEAR = 10010;

    public static final int CODE_CLOSE = 10011;
}
