/*
 * Keeps a most-recent-first list of at most three server address and port pairs. The list is
 * loaded from preferences when the class initializes and written back after each change. Also
 * stores the flag that records whether the user chose a server.
 */
package com.drabefen.manager.server;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 服务工具类
 */
class ServerHelper {
    private static final String TAG = "ServerHelper";
    private static String XML_SERVER_ADDRESS_AND_PORT = "server_address_and_port";
    private static String XML_USER_SERVER_SETTING = "server_auto_server_setting";
    private static final int MAX_SAVE_SERVER = 3;

    /**
     * Read once at class initialization; all later changes edit this list and then persist it with
     * saveServerToLocal.
     */
    private static LinkedList<ServerParam> serverParams = getLocalServer();

    private ServerHelper() {
        throw new RuntimeException("do not allow to create ServerHelper instance");
    }

    /**
     * 把服务器地址和端口保存到本地
     *
     * @param lastServerAddr 服务器地址
     * @param port           端口
     */
    static void saveAddressAndPortToLocal(String lastServerAddr, String port) {

        saveServerToList(lastServerAddr, port);
        saveServerToLocal();
    }

    static void setUserServerSetting(boolean isUserSetServer) {
        PreferenceUtil.putBoolean3(BaseApplication.getContext(), XML_USER_SERVER_SETTING, isUserSetServer);
    }

    static boolean getUserServerSetting() {
        return PreferenceUtil.getBoolean2(BaseApplication.getContext(), XML_USER_SERVER_SETTING, false);
    }

    /**
     * Writes each pair as "address,port;" in list order; for example two servers give
     * "a,1089;b,443;".
     */
    private static void saveServerToLocal() {
        StringBuilder stringBuilder = new StringBuilder(256);
        for (ServerParam serverParam : serverParams) {
            stringBuilder.append(serverParam.serverAddress);
            stringBuilder.append(",");
            stringBuilder.append(serverParam.serverPort);
            stringBuilder.append(";");
        }

        PreferenceUtil.putString3(BaseApplication.getContext(), XML_SERVER_ADDRESS_AND_PORT, stringBuilder.toString());
    }

    private static LinkedList<ServerParam> getLocalServer() {
        String saveServers = PreferenceUtil.getString2(BaseApplication.getContext(), XML_SERVER_ADDRESS_AND_PORT, "");
        Logger.info(TAG, saveServers);
        // An empty preference splits to one empty entry, which the length check below skips.
        // Entries with fewer than two fields are dropped and extra fields are ignored.
        String[] paramArray = saveServers.split(";");

        LinkedList<ServerParam> serverParams = new LinkedList<>();
        for (String param : paramArray) {
            String[] fields = param.split(",");
            if (fields.length >= 2) {
                serverParams.add(new ServerParam(fields[0], fields[1]));
            }
        }

        return serverParams;
    }

    private static void saveServerToList(String lastServerAddr, String port) {

        ServerParam serverParam = new ServerParam(lastServerAddr, port);

        // Removes an equal entry first, by ServerParam.equals, so a reused server moves to the
        // front instead of appearing twice.
        serverParams.remove(serverParam);
        serverParams.offerFirst(serverParam);

        // Only one entry is added per call, so dropping the oldest one is enough; for example
        // C,B,A plus D becomes D,C,B.
        if (serverParams.size() > MAX_SAVE_SERVER) {
            serverParams.pollLast();
        }
    }

    static List<ServerParam> getSavedServers() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(serverParams);
    }

    /**
     * The removal is persisted at once.
     */
    static void removeServer(ServerParam serverParam) {
        serverParams.remove(serverParam);
        saveServerToLocal();
    }
}
