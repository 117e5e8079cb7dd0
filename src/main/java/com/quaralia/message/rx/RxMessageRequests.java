/*
 * Wraps each RxMessageApi endpoint in a static method that builds the params JSON and returns an
 * Observable of BaseData<JsonObject>. Each method creates the service through TokenHolder for the
 * configured REST URL and adds the channel id from MessageConfigManager where the endpoint is
 * channel-scoped. Each method returns null when no service is available. The request body of each
 * method matches its counterpart in MessageRequests; only the result type differs, and nothing is
 * sent until the Observable is subscribed.
 */
package com.quaralia.message.rx;

import android.text.TextUtils;

import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.message.config.MessageConfigManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class RxMessageRequests {

    private static String getBaseUrl() {
        String baseUrl = MessageConfigManager.getInstance().getConfig().messageresturl;
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return baseUrl;
    }

    public static Observable<BaseData<JsonObject>> listFirstMessageEachType() {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        // A null return, here and in every method below, must be checked before subscribing, or
        // the caller gets a NullPointerException.
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // The channel id is read from the config on each call, so the value from the latest
        // setConfig is used.
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.listFirstMessageEachType(obj.toString());
    }

    /**
     * 根据typeid拉去推送消息
     */
    public static Observable<BaseData<JsonObject>> listMessagesByType(String typeid, int pageIndex, int pageSize) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // Example: typeid t1, page 2, size 10 builds
        // {"typeid":"t1","currentpageindex":2,"pagesize":10,"channelid":...}.
        obj.addProperty("typeid", typeid);
        obj.addProperty("currentpageindex", pageIndex);
        obj.addProperty("pagesize", pageSize);
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.listMessagesByType(obj.toString());
    }

    /**
     * 设置推送类型是否头部显示
     */
    public static Observable<BaseData<JsonObject>> setIsTop(String typeid, String is_top) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // istop stays the caller's string, and no channel id is added.
        obj.addProperty("istop", is_top);
        return api.setIsTop(obj.toString());
    }

    /**
     * 设置消息的状态
     */
    public static Observable<BaseData<JsonObject>> setStatus(String messageguid, int status) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("messageguid", messageguid);
        // status is a JSON number here and in the other status calls.
        obj.addProperty("status", status);
        return api.setStatus(obj.toString());
    }

    /**
     * 删除推送消息
     */
    public static Observable<BaseData<JsonObject>> deleteMessages(String[] messageguids) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonArray array = new JsonArray();
        // Each id becomes one array element; a null array fails with a NullPointerException, and
        // an empty one sends an empty list.
        for (String guid : messageguids) {
            array.add(guid);
        }
        JsonObject obj = new JsonObject();
        obj.add("messageguids", array);
        return api.deleteMessages(obj.toString());
    }

    /**
     * 设置推送类型 推送开关
     */
    public static Observable<BaseData<JsonObject>> setIsEnable(String typeid, String isenable) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // isenable is sent as a string, with the channel id alongside the type id.
        obj.addProperty("isenable", isenable);
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.setIsEnable(obj.toString());
    }

    /**
     * 获取推送类型 推送开关
     */
    public static Observable<BaseData<JsonObject>> getIsEnable(String typeid) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // Sends the same typeid and channelid keys that setIsEnable writes.
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.getIsEnable(obj.toString());
    }

    /**
     * 删除推送消息，根据typeid
     */
    public static Observable<BaseData<JsonObject>> deleteMessagesByType(String typeid) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // Only the type id is sent; there is no channel id.
        obj.addProperty("typeid", typeid);
        return api.deleteMessagesByType(obj.toString());
    }

    /**
     * 获取某消息状态
     */
    public static Observable<BaseData<JsonObject>> getStatus(String messageguid) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("messageguid", messageguid);
        return api.getStatus(obj.toString());
    }

    /**
     * 获取所有消息类型
     */
    public static Observable<BaseData<JsonObject>> listAllMessageTypes() {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // The body holds only the channel id.
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.listAllMessageTypes(obj.toString());
    }

    /**
     * 根据类型分页获取所有消息
     */
    public static Observable<BaseData<JsonObject>> listAllMessagesByType(String typeid, int pageIndex, int pageSize, int status) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        obj.addProperty("currentpageindex", pageIndex);
        obj.addProperty("pagesize", pageSize);
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        // Status is sent as a number after the paging and channel fields.
        obj.addProperty("status", status);
        return api.listAllMessagesByType(obj.toString());
    }

    /**
     * 根据类型设置所有消息的状态
     */
    public static Observable<BaseData<JsonObject>> updateAllMessagesByType(String typeid, int status) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // Sends only the type id and a numeric status, without message ids or channel id.
        obj.addProperty("status", status);
        return api.updateAllMessagesByType(obj.toString());
    }

    /**
     * 当前用户ios设备上传
     */
    public static Observable<BaseData<JsonObject>> updateIosDeviceNum(String devicenumber) {
        RxMessageApi api = TokenHolder.createService(getBaseUrl(), RxMessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // username is the user info's displayname, not the MQTT account name from the config.
        obj.addProperty("username", ConfigManager.getInstance().getUserInfo().optString("displayname"));
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        obj.addProperty("devicenumber", devicenumber);
        return api.updateIosDeviceNum(obj.toString());
    }
}
