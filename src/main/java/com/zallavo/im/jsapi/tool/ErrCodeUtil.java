/*
 * Defines the numeric result codes used by the JS API and maps them to short English message keys.
 * getErrMessage is a single switch with "unknown_err" as its default. Codes that have no case
 * therefore fall to that default, for example PROGRESS (-100), FAID (-1) and HARD_DISK_FULL_ERR
 * (17).
 */
package com.zallavo.im.jsapi.tool;

/**
 * @Description: api 错误码工具类
 */
public class ErrCodeUtil {

    /**
     * The only code below -1; getErrMessage has no entry for it.
     */
    public static final int PROGRESS = -100;
    public static final int FAID = -1;
    /**
     * 0 is the one success value; the positive codes are grouped as 1–4 general, 10–17 offline app
     * package and 100–101 interface errors.
     */
    public static final int SUCCEED = 0;
    public static final int PARAM_ERR = 1; //参数错误
    public static final int CID_ERR = 2; //corpId 错误
    public static final int AWAKE_APP_ERR = 3; //唤醒app失败
    public static final int ACTIVITY_NOT_FIND = 4;//没有找到对应的activity

    /**
     * Codes 10–17 cover downloading, installing, configuring and unpacking an app package.
     */
    public static final int DOWNLOAD_ERR = 10; //下载错误
    public static final int APP_NEED_DOWNLOAD = 11;//没有安装应用
    public static final int APP_NEED_UPDATE = 12;//需要更新版本
    public static final int APP_CONFIG_ERR = 13; //配置文件错误
    public static final int APP_INDEX_ERR = 14; //首页路径错误
    public static final int APP_UPDATE_ERR = 15; //更新应用错误
    public static final int APP_UNZIP_ERR = 16; //解压应用错误
    public static final int HARD_DISK_FULL_ERR = 17; //硬盘空间不足

    /**
     * Codes 100 and above describe the bridge interface itself, not the request.
     */
    public static final int NOT_SUPPORT_INTERFACE = 100; //不支持当前处理的接口
    public static final int REGISTER_INTERFACE_ERR = 101; //注册接口失败


    /**
     * Returns a fixed message key for a code, for example 12 gives "this_version_too_old" and 999
     * gives "unknown_err".
     */
    public static String getErrMessage(int err) {
        String message = "unknown_err";
        switch (err) {
            case SUCCEED:
                message = "succeed";
                break;
            case PARAM_ERR:
                message = "param_err";
                break;
            case CID_ERR:
                message = "corp_id_err";
                break;
            case AWAKE_APP_ERR:
                message = "can_not_awake_this_app";
                break;
            case ACTIVITY_NOT_FIND:
                message = "not_find_appoint_activity";
                break;



            case DOWNLOAD_ERR:
                message = "download_err";
                break;
            case APP_NEED_DOWNLOAD:
                message = "please_download";
                break;
            case APP_NEED_UPDATE:
                message = "this_version_too_old";
                break;
            case APP_CONFIG_ERR:
                message = "config_err";
                break;
            case APP_INDEX_ERR:
                message = "index_err";
                break;
            case APP_UPDATE_ERR:
                message = "update_err";
                break;
            case APP_UNZIP_ERR:
                message = "unzip_err";
                break;


            case NOT_SUPPORT_INTERFACE:
                message = "can_not_support_interface";
                break;
            case REGISTER_INTERFACE_ERR:
                message = "register_this_interface_err";
                break;
        }

        return message;
    }


}
