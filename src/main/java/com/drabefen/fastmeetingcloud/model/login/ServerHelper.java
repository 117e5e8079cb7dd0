/*
 * Keeps a most-recently-used list of at most three server address and port pairs in memory and
 * mirrors it to a single preference string. The list is loaded once, when the class initialises,
 * and every change rewrites the whole string. Entries are stored as address, comma, port,
 * semicolon, so neither part may contain those characters. A separate preference flag records
 * whether the user has configured a server.
 */
package com.drabefen.fastmeetingcloud.model.login;

import com.drabefen.manager.server.ServerParam;

import android.util.Log;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 本地保存的服务器列表辅助类
 */
class ServerHelper {

    private static final String TAG = "ServerHelper";


    // 保存服务器地址和端口
    private static String XML_SERVER_ADDRESS_AND_PORT =
            "server_address_and_port";
    private static String XML_USER_SERVER_SETTING =
            "server_auto_server_setting";
    /**
     * Upper bound enforced by saveServerToList; the oldest entry is dropped once it is exceeded.
     */
    private static final int MAX_SAVE_SERVER = 3;

    /***使用链表便于在头尾增删***/
    private static LinkedList<ServerParam> serverParams = ServerHelper.getLocalServer();

    private ServerHelper() {
        // Throwing keeps the class static-only, even if the constructor is reached by reflection.
        throw new RuntimeException("do not allow to create ServerHelper instance");
    }

    /**
     * 保存服务器地址和端口到本地
     * @param address 最新的IP地址
     * @param port 最新的端口号
     */
    static void saveAddressAndPortToLocal(String address, String port) {
        saveServerToList(address, port);
        saveServerToLocal();
    }

    /**
     * 保存用户是否设置过服务器
     * @param enable true:用户设置过；false:用户未设置过
     */
    static void setUserServerSetting(boolean enable) {
        PreferenceUtil.putBoolean3(HstApplication.getContext(),
                XML_USER_SERVER_SETTING, enable);
    }

    /**
     * 获取用户是否设置过服务器
     */
    static boolean getUserServerSetting() {

        return PreferenceUtil.getBoolean2(HstApplication.getContext(),
                XML_USER_SERVER_SETTING, false);
    }

    /**
     * 保存list数据到本地
     */
    private static void saveServerToLocal() {
        // Example: [A:1089, B:2000] becomes "A,1089;B,2000;"; the trailing semicolon is harmless,
        // because the loader keeps only pieces with both parts.
        StringBuilder sb = new StringBuilder(256);
        for (ServerParam serverParam : serverParams) {
            sb.append(serverParam.serverAddress).append(",")
                    .append(serverParam.serverPort).append(";");
        }
        PreferenceUtil.putString3(HstApplication.getContext(),
                XML_SERVER_ADDRESS_AND_PORT, sb.toString());
    }

    /**
     * 从本地获取服务器信息
     */
    private static LinkedList<ServerParam> getLocalServer() {
        String serverStrings = PreferenceUtil.getString2(HstApplication.getContext(),
                XML_SERVER_ADDRESS_AND_PORT, "");
        Log.i(TAG, serverStrings);
        // An empty stored string splits into one empty piece with no comma, so the list starts
        // empty.
        String[] servers = serverStrings.split(";");

        LinkedList<ServerParam> result = new LinkedList<>();

        for (String serverString : servers) {

            String[] serverAddressAndPorts = serverString.split(",");

            // Pieces lacking either part are skipped, and anything after a second comma is
            // ignored.
            if (serverAddressAndPorts.length >= 2) {
                result.add(new ServerParam(serverAddressAndPorts[0],
                        serverAddressAndPorts[1]));
            }
        }

        return result;
    }

    /**
     * Example: with [A, B, C], saving D gives [D, A, B, C] and C is dropped, leaving [D, A, B];
     * saving B instead gives [B, A, C] with nothing dropped. An existing entry is matched through
     * ServerParam.equals.
     */
    private static void saveServerToList(String address, String port) {
        ServerParam newServerParam = new ServerParam(address, port);

        // 删除原有
        serverParams.remove(newServerParam);

        // 将新的地址放在头部
        serverParams.offerFirst(newServerParam);

        // 删除超过限制的部分
        if (serverParams.size() > MAX_SAVE_SERVER) {
            serverParams.pollLast();
        }
    }

    static List<ServerParam> getSavedServers() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(serverParams);
    }

    static void deleteServer(ServerParam serverParam) {
        // The change is persisted immediately by rewriting the whole string.
        serverParams.remove(serverParam);
        saveServerToLocal();
    }

}
