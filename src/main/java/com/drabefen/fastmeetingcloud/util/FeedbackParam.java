/*
 * Gathers device, product and session details for crash and feedback reports. Most methods forward
 * to the shared DeviceUtils, AppConfigReader and TimeUtils helpers. getRunInfoByState builds one
 * semicolon-separated "Key:value" line from the cached login data, the stored account fields and
 * an optional room user.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.util.AppConfigReader;
import com.drabefen.manager.util.DeviceUtils;
import com.drabefen.manager.util.TimeUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

/**
 * 获取崩溃参数信息
 */

public class FeedbackParam {

    public String getCurrentTime() {
        return TimeUtils.getCurrentTime();
    }

    public String getOSVersion() {
        return DeviceUtils.getOSVersion();
    }

    public String getCPUInfo() {
        return DeviceUtils.getCPUInfo();
    }

    public String getMemoryInfo() {
        return DeviceUtils.getMemoryInfo();
    }

    public String getProductId() {
        return AppConfigReader.getProductId();
    }

    public String getProductName() {
        return AppConfigReader.getProductName();
    }

    public String getClientConfigAPPVersion() {
        return AppConfigReader.getClientConfigAPPVersion();
    }

    public String getRunInfoByState(RoomUserInfo item) {

        // 512 is only the starting capacity; the builder grows if the text is longer.
        StringBuilder infoStr = new StringBuilder(512);
        // The cached login info must be non-null, since lastServerAddr is read from it without a
        // check.
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        Context ctx = BaseApplication.getContext();
        infoStr.append("LoginSrvAddr:" + loginParam.lastServerAddr + ";");
        // 区分游客登陆和正常登陆
        if(GlobalData.isAccountLogin()){
            infoStr.append("UserName:" + XmlUtil.getUsername(ctx) + ";");
            infoStr.append("UserID:" + XmlUtil.getUserId(ctx) + ";");
            infoStr.append("Right:" + XmlUtil.getUserLevel(ctx) + ";");
        } else {
            infoStr.append("UserName:" + ";");
            infoStr.append("UserID:" + -1 + ";");
            infoStr.append("Right:" + ";");
        }

        // 区分是否进入会议
        if (GlobalData.isMeetingEnter() && item != null) {
            // The casts to int make the states print as numbers.
            infoStr.append("AudioState:" + (int) item.audioChannel.state + ";");
            infoStr.append("DataState:" + (int) item.dataState + ";");
            infoStr.append("RoomID:" + loginParam.loginRoomID + ";");
            infoStr.append("RoomName:" + loginParam.lastLoginRoomName);
        } else {
            infoStr.append("AudioState:" + ";");
            infoStr.append("DataState:" + ";");
            infoStr.append("RoomID:" + 0 + ";");
            infoStr.append("RoomName:" + "null");
        }

        return infoStr.toString();
    }

    /**
     * 获取摄像头信息
     * @return 摄像头数量
     */
    public String getCameraNumberToString() {
        return DeviceUtils.getCameraNumberToString();
    }
}
