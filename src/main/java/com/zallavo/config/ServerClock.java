/*
 * Gives server time in seconds: device seconds minus KKVersionConfig.mSerTimeDiff, e.g. 1000 − 5 =
 * 995.
 */
package com.zallavo.config;

public class ServerClock {
    /**
     * 获取当前的服务器时间，与客户端时间可能存在差异
     * 返回单位 秒
     */
    public static long getServerTime() {
        return (System.currentTimeMillis() / 1000) - KKVersionConfig.mSerTimeDiff;
    }
}
