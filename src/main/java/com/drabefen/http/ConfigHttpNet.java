/*
 * Builds and sends the config-centre and device POST requests through the inherited prepare and
 * execute of CallbackHttpNet, plus a static helper that uploads device info only when it has
 * changed. Each instance method checks the callback, calls prepare with it, picks an address,
 * reports an OkHttp URL rejection as onFailure(address, -1, empty string), and finishes with
 * execute and a per-call number (3000, 15000 or 2000). ServerModeManager.isCurFMServer() decides
 * between a ServerConfig address used alone and configServer plus a relative path.
 * uploadDeviceInfo shares the DeviceInfo.obj file with its own success callback, which writes the
 * last accepted info there.
 */
package com.drabefen.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drabefen.http.base.CallbackHttpNet;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.manager.model.configCenter.ConfigCenterRequest;
import com.drabefen.manager.model.configCenter.DeviceInfo;
import com.drabefen.manager.model.configCenter.PartnerConfigRequest;
import com.drabefen.manager.model.configCenter.ServerAddressesRequest;
import com.drabefen.manager.model.configCenter.SignedRequest;
import com.drabefen.manager.model.request.CheckUpdateInfo;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.SerializeUtils;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ConfigHttpNet extends CallbackHttpNet {

    /**
     * Used only by queryServerAddresses when isCurFMServer() is false; the /conf/v2 path below is
     * the one taken when it is true.
     */
    private static final String CONFIG_SERVER_ADDRESS_PRIVATE = "/fmapi/servers/addresses";
    private static final String CONFIG_SERVER_ADDRESS_PUBLIC = "/conf/v2/servers/addresses";

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");


    /**
     * Resolved once when the class is initialised, so BaseApplication.getContext() must already
     * return a context before ConfigHttpNet is first used; the file sits in the app's internal
     * files directory.
     */
    private static final String DEVICE_INFO_FILE = BaseApplication.getContext().getFilesDir().getAbsolutePath()+ File.separator+"DeviceInfo.obj";

    /**
     * 检查app更新信息
     */
    public void checkUpdate(Callback callback, CheckUpdateInfo checkUpdateInfo,String configServer) {
        if (callback == null) {
            return;
        }
        // prepare runs before the request check, so a null checkUpdateInfo returns after prepare
        // without calling the callback or sending anything.
        prepare(callback);
        if (checkUpdateInfo == null) {
            return;
        }
        Gson gson = new Gson();
        RequestBody body;
        String address;
        // In FM-server mode the JSON is wrapped as the form field content and sent to the
        // ServerConfig address alone, ignoring configServer; otherwise the same JSON is the raw
        // body and the ServerConfig path is appended to configServer.
        if(ServerModeManager.getInstance().isCurFMServer()){
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("content", gson.toJson(checkUpdateInfo));
            body = builder.build();
            address = ServerConfig.getAddress("ANALYSIS_CHECK_UPDATE");
        } else {
            String json = gson.toJson(checkUpdateInfo);
            body = RequestBody.create(JSON,json);
            address = configServer + ServerConfig.getAddress("PRIVATE_CONFIG_CHECKUPDATE");
        }

        Request.Builder requestBuilder = new Request.Builder();

        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL, for example a configServer without a scheme; that case is reported as error
        // -1 with an empty message and execute is skipped.
        try {
            requestBuilder.url(address);
        } catch (IllegalArgumentException e) {
            callback.onFailure(address, -1, new String());
            return;
        }
        requestBuilder.addHeader("connection", "close");
        requestBuilder.post(body);

        execute(requestBuilder.build(), 3000);
    }

    /**
     * 上报设备信息
     */
    public void postDevices(SignedRequest gsonRequest, final Callback callback) {
        // The request is checked before the callback and before prepare, so a null gsonRequest
        // returns without touching the callback at all.
        if (gsonRequest == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        prepare(callback);

        Gson gson = new Gson();
        String json = gson.toJson(gsonRequest);
        Logger.debug("BaseHttpNet", json);
        // Unlike the config-centre queries, this address never depends on the server mode or on a
        // configServer prefix.
        String address = ServerConfig.getAddress("ANALYSIS_POST_DEVICES");

        Request.Builder requestBuilder = new Request.Builder();

        try {
            requestBuilder.url(address);
        } catch (IllegalArgumentException e) {
            callback.onFailure(address, -1, new String());
            return;
        }
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type","application/json");
        requestBuilder.addHeader("connection", "close");
        requestBuilder.post(RequestBody.create(JSON,json));

        // Passes 15000 to execute, against 3000 for the config-centre queries.
        execute(requestBuilder.build(), 15000);
    }

    /**
     * 配置中心，请求网络功能集
     */
    public void queryNetFeatures(Callback callback, PartnerConfigRequest partnerConfigRequest,String configServer) {

        if (callback == null) {
            return;
        }

        prepare(callback);
        if (partnerConfigRequest == null) {
            return;
        }

        String address;
        // FM-server mode uses the ServerConfig address alone; otherwise configServer is prepended
        // as the base and the PRIVATE_CONFIG_NETFEATURES value supplies the path.
        if(ServerModeManager.getInstance().isCurFMServer()){
            address = ServerConfig.getAddress("CONFIG_QUERY_NETFEATURES");

        } else {
            address = configServer+ServerConfig.getAddress("PRIVATE_CONFIG_NETFEATURES");
        }
        Request.Builder requestBuilder = new Request.Builder();

        try {
            requestBuilder.url(address);
        } catch (IllegalArgumentException e) {
            callback.onFailure(address, -1, new String());
            return;
        }
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type","application/json");
        requestBuilder.addHeader("connection", "close");
        Gson gson = new Gson();
        String content = gson.toJson(partnerConfigRequest);

        requestBuilder.post(RequestBody.create(JSON, content));

        execute(requestBuilder.build(), 3000);
    }

    /**
     * 配置中心，请求本地功能集
     */
    public void queryLocalFeatures(Callback callback, ConfigCenterRequest configCenterRequest,String configServer) {
        if (callback == null) {
            return;
        }
        prepare(callback);

        if (configCenterRequest == null) {
            return;
        }
        String address;
        // Same mode split as queryNetFeatures, with the LOCALFEATURES keys instead.
        if(ServerModeManager.getInstance().isCurFMServer()){
            address = ServerConfig.getAddress("CONFIG_QUERY_LOCALFEATURES");
        } else {
            address = configServer+ServerConfig.getAddress("PRIVATE_CONFIG_LOCALFEATURES");
        }
        Request.Builder requestBuilder = new Request.Builder();

        try {
            requestBuilder.url(address);
        } catch (IllegalArgumentException e) {
            callback.onFailure(address, -1, new String());
            return;
        }
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type","application/json");
        requestBuilder.addHeader("connection", "close");
        Gson gson = new Gson();
        String content = gson.toJson(configCenterRequest);
        requestBuilder.post(RequestBody.create(JSON, content));

        execute(requestBuilder.build(), 3000);
    }

    /**
     * 配置中心：查询服务地址
     */
    public void queryServerAddresses(Callback callback, ServerAddressesRequest serverAddressesRequest,String configServer) {
        if (callback == null) {
            return;
        }
        prepare(callback);

        if (serverAddressesRequest == null) {
            return;
        }
        String address;
        // Both modes prepend configServer here, so it is needed even in FM-server mode; only the
        // relative path changes.
        if(ServerModeManager.getInstance().isCurFMServer()){
            address = configServer+CONFIG_SERVER_ADDRESS_PUBLIC;
        } else {
            address = configServer+CONFIG_SERVER_ADDRESS_PRIVATE;
        }
        Request.Builder requestBuilder = new Request.Builder();

        try {
            requestBuilder.url(address);
        } catch (IllegalArgumentException e) {
            callback.onFailure(address, -1, new String());
            return;
        }
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type","application/json");
        requestBuilder.addHeader("connection", "close");
        Gson gson = new Gson();
        String content = gson.toJson(serverAddressesRequest);
        requestBuilder.post(RequestBody.create(JSON, content));

        execute(requestBuilder.build(), 3000);
    }

    /**
     * 上传设备信息，与上次成功上报的信息相同时不上传
     */
    public static void uploadDeviceInfo(final long ts) {
        // Snapshot of the current device; it is only compared and, after a successful upload,
        // persisted, while the posted body is the SignedRequest made from ts.
        final DeviceInfo deviceInfo = new DeviceInfo();
        Logger.debug("BaseHttpNet",deviceInfo.toString());

        DeviceInfo savedDeviceInfo = null;
        // A missing, unreadable or differently typed file leaves savedDeviceInfo null, which the
        // equals contract requires DeviceInfo.equals to treat as different, so the upload goes
        // ahead.
        Object object = SerializeUtils.readObject(new File(DEVICE_INFO_FILE));
        if (object != null && object instanceof DeviceInfo) {
            savedDeviceInfo = (DeviceInfo) object;
        }
        if (deviceInfo.equals(savedDeviceInfo)) {
            Logger.debug("BaseHttpNet","old and new info equal, return");
            return;
        }
        Logger.debug("BaseHttpNet",savedDeviceInfo != null ?
                savedDeviceInfo.toString() : "savedDeviceInfo is null");

        // A throwaway instance sends the request; the anonymous callback captures deviceInfo, so
        // the snapshot taken above, not a later one, is what gets saved.
        new ConfigHttpNet().postDevices(new SignedRequest(ts), new Callback() {

            @Override
            public void onSuccess(String url, String responseContent) {
                try {
                    Gson gson = new Gson();
                    Logger.debug("BaseHttpNet","responseContent = " + responseContent);
                    // The reply is read as a flat string map; a body that is not such a JSON
                    // object throws, is logged by the catch, and leaves the saved file unchanged
                    // so the next call uploads again.
                    Map<String, String> params = gson
                            .fromJson(responseContent, new TypeToken<Map<String, String>>() {
                            }.getType());
                    // Only a code equal to the string 0 counts as success; any other code, or
                    // none, leaves the saved file as it was.
                    if (params != null && params.get("code") != null &&
                            params.get("code").equals("0")) {
                        Logger.info("BaseHttpNet", "upload device info success");

                        //保存上报的设备信息
                        SerializeUtils.writeObject(deviceInfo, new File(DEVICE_INFO_FILE));

                    }
                } catch (Exception e){
                    Logger.error2("BaseHttpNet",e);
                }
            }

            @Override
            public void onFailure(String url, int errorCode, String message) {
                // Failure only logs; the stored info is not touched, so the next uploadDeviceInfo
                // call posts again.
                Logger.info("BaseHttpNet","upload is error = " + errorCode);
            }
        });
    }


    /**
     * Posts roomId as a single form field with an Authorization header and passes 2000 to execute;
     * unlike the config-centre queries it does not branch on server mode.
     */
    public void queryMeetingRoomInfo(CallbackHttpNet.Callback callback, String roomId) {
        if (callback == null) {
            return;
        }
        prepare(callback);
        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("roomId", roomId);
        String address = ServerConfig.getAddress("INTERFACE_QUERY_MEETINGROOMINFO_NEW");
        Request.Builder requestBuilder = new Request.Builder();

        try {
            requestBuilder.url(address);
        } catch (IllegalArgumentException e) {
            callback.onFailure(address, -1, new String());
            return;
        }
        requestBuilder.url(address);
        RequestBody requestBody = postBuilder.build();

        if (requestBody != null) {
            requestBuilder.post(requestBody);
        }
        // The header is added after the URL check, so authorization only receives an address
        // OkHttp has accepted.
        requestBuilder.addHeader("Authorization", authorization(address));
        execute(requestBuilder.build(), 2000);
    }


}
