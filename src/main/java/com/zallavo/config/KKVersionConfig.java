/*
 * Holds process-wide connection settings as static fields: the server host and port, a web URL
 * builder made from the host and web_port, lists of web URLs set by callers, and the gap between
 * server and local clocks. The static initializer picks the private or public host and port by
 * isPrivateIm, which always returns true, so the private pair is used, and then builds webUrl from
 * that host. setIp updates both ip and the builder, while setPort changes only port.
 */
package com.zallavo.config;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class KKVersionConfig {

    /** 服务器与本地的时间差 */
    public static long mSerTimeDiff;
    public static final String SERVER_TIME = "ser_time";

    private static String ip = "192.168.1.251";
    private static int port;

    private static String webConferenceAddr;


    /**私有服务器的ip和端口*/
    private static String private_ip = "192.168.1.251";
    private static int private_port = 6000;

    /**公有服务器的ip和端口*/
    private static String public_ip;
    private static int public_prot = 6000;


    /**
     * Keeps webUrl on the same host as ip, since getBaseUrl reads from webUrl, not from ip.
     */
    public static void setIp(String ip) {
        KKVersionConfig.ip = ip;
        webUrl.setIp(ip);
    }

    public static int getPort() {
        return port;
    }

    /**
     * Does not touch webUrl, which was built with web_port.
     */
    public static void setPort(int port) {
        KKVersionConfig.port = port;
    }

    public static final int public_im = 2;
    public static final int private_im = 1;
    /**
     * Fixed at private_im; isPrivateIm and isPublicIm return constants and do not read it.
     */
    public static final int version =
            private_im;                    // 设置使用的版本


    /**
     * 返回所选择的ip地址
     *
     * @return ip
     */
    public static String getIp() {
        return ip;
    }


    public static  boolean USE_WATER_MASK;

    /**
     * 内网切换的地址
     */
    public static volatile String mInputIp = "192.168.1.251:8282";

    public static int web_port = 82;

    public static UrlBuilder webUrl;

    static {
        // Static parts run in textual order, so private_ip, private_port and web_port are already
        // set when this block runs.
        if (isPrivateIm()) {
            ip = private_ip;
            port = private_port;
        } else {
            ip = public_ip;
            port = public_prot;
        }
        webUrl = new UrlBuilderImpl(ip, web_port);
    }


    public static String getBaseUrl() {
        return webUrl.getClientUrl();
    }

    public static long getCurrentSerTime() {
        // Subtracts the stored gap: with mSerTimeDiff at 1500 and a local clock of 10000 ms the
        // result is 8500.
        return System.currentTimeMillis() - mSerTimeDiff;
    }

    public static void setWebClientUrl(List<String> sWebClientUrl) {
        // Stores the caller's list reference as it is, so later changes to that list show through
        // getWebClientUrl; the other URL setters behave the same way.
        KKVersionConfig.sWebClientUrl = sWebClientUrl;
    }

    public static void setWebOpenUrl(List<String> sWebOpenUrl) {
        KKVersionConfig.sWebOpenUrl = sWebOpenUrl;
    }
    private static List<String> sWebClientUrl;

    public static List<String> getWebClientUrl() {
        return sWebClientUrl;
    }

    public static List<String> getWebOpenUrl() {
        return sWebOpenUrl;
    }

    private static List<String> sWebOpenUrl;

    public static void setWebFedUrl(List<String> sWebFedUrl) {
        KKVersionConfig.sWebFedUrl = sWebFedUrl;
    }

    public static void setWebConferenceAddr(String webConferenceAddr) {
        KKVersionConfig.webConferenceAddr = webConferenceAddr;
    }

    public static String getWebConferenceAddr() {
        return webConferenceAddr;
    }
    private static List<String> sWebFedUrl;

    public static List<String> getWebFedUrl() {
        return sWebFedUrl;
    }

    public static void setWebGoUrl(List<String> sWebGoUrl) {
        KKVersionConfig.sWebGoUrl = sWebGoUrl;
    }

    private static List<String> sWebGoUrl;

    public static List<String> getsWebGoUrl() {
        return sWebGoUrl;
    }

    public static boolean isPrivateIm() {
        return true;
    }

    public static boolean isPublicIm() {
        return false;
    }
}
