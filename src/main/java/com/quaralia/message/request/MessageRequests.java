/*
 * Builds one Retrofit call per message-service endpoint. Each method gets a MessageApi from
 * TokenHolder for the configured REST URL, packs its arguments into a Gson JsonObject, and passes
 * that object's string form as the params field. Channel-scoped calls also add the channel id from
 * MessageConfigManager. The returned Call has not been sent, and every method returns null when no
 * service is available, so callers must check before executing.
 */
package com.quaralia.message.request;

import android.text.TextUtils;

import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.message.config.MessageConfigManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MessageRequests {

    private static String getBaseUrl() {
        String baseUrl = MessageConfigManager.getInstance().getConfig().messageresturl;
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return baseUrl;
    }

    /**
     * 拉去每个类型的最新一条消息
     *
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> listFirstMessageEachType() {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        // No service means no request: null is returned here and at the same check in every other
        // method.
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // The channel id is read afresh on each call, so a later setConfig or loadDefaults takes
        // effect for the next request.
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.listFirstMessageEachType(obj.toString());
    }

    /**
     * 根据typeid拉去推送消息
     *
     * @param typeid     类型id
     * @param pageIndex  页码
     * @param pageSize   每页条数
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> listMessagesByType(String typeid, int pageIndex, int pageSize) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // Example: typeid t1, page 1, size 20 sends params
        // {"typeid":"t1","currentpageindex":1,"pagesize":20,"channelid":...} in that insertion
        // order.
        obj.addProperty("typeid", typeid);
        obj.addProperty("currentpageindex", pageIndex);
        obj.addProperty("pagesize", pageSize);
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.listMessagesByType(obj.toString());
    }

    /**
     * 设置推送类型是否头部显示
     *
     * @param typeid  类型id
     * @param is_top  是否置顶
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> setIsTop(String typeid, String is_top) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // istop is passed through as the caller's string, unconverted; this call carries no
        // channel id.
        obj.addProperty("istop", is_top);
        return api.setIsTop(obj.toString());
    }

    /**
     * 设置消息的状态
     *
     * @param messageguid 消息guid
     * @param status      状态
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> setStatus(String messageguid, int status) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("messageguid", messageguid);
        // status goes out as a JSON number, not a string.
        obj.addProperty("status", status);
        return api.setStatus(obj.toString());
    }

    /**
     * 删除推送消息
     *
     * @param messageguids 消息 guid数组
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> deleteMessages(String[] messageguids) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonArray array = new JsonArray();
        // Each id becomes one array element; an empty array sends {"messageguids":[]}, and a null
        // array throws before the call is created.
        for (String guid : messageguids) {
            array.add(guid);
        }
        JsonObject obj = new JsonObject();
        obj.add("messageguids", array);
        return api.deleteMessages(obj.toString());
    }

    /**
     * 设置推送类型 推送开关
     *
     * @param typeid   类型id
     * @param isenable 推送类型是否开启提醒通知
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> setIsEnable(String typeid, String isenable) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // isenable is sent as the caller's string, with the channel id alongside the type id.
        obj.addProperty("isenable", isenable);
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        return api.setIsEnable(obj.toString());
    }

    /**
     * 获取推送类型 推送开关
     *
     * @param typeid 类型id
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> getIsEnable(String typeid) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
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
     *
     * @param typeid 类型id
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> deleteMessagesByType(String typeid) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // Only the type id is sent, with no channel id, unlike the listing calls.
        return api.deleteMessagesByType(obj.toString());
    }

    /**
     * 获取某消息状态
     *
     * @param messageguid 消息guid
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> getStatus(String messageguid) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("messageguid", messageguid);
        return api.getStatus(obj.toString());
    }

    /**
     * 获取所有消息类型
     *
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> listAllMessageTypes() {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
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
     *
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> listAllMessagesByType(String typeid, int pageIndex, int pageSize, int status) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // Uses the same paging fields as listMessagesByType, plus a numeric status sent last.
        obj.addProperty("typeid", typeid);
        obj.addProperty("currentpageindex", pageIndex);
        obj.addProperty("pagesize", pageSize);
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        obj.addProperty("status", status);
        return api.listAllMessagesByType(obj.toString());
    }

    /**
     * 根据类型设置所有消息的状态
     *
     * @param typeid 类型id
     * @param status 状态
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> updateAllMessagesByType(String typeid, int status) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("typeid", typeid);
        // Sends only the type id and a numeric status, with no message ids and no channel id.
        obj.addProperty("status", status);
        return api.updateAllMessagesByType(obj.toString());
    }

    /**
     * 当前用户ios设备上传
     *
     * @param devicenumber 设备号
     * @return {@link Call<ResponseBody>}
     */
    public static Call<ResponseBody> updateIosDeviceNum(String devicenumber) {
        MessageApi api = TokenHolder.createService(getBaseUrl(), MessageApi.class);
        if (api == null) {
            return null;
        }
        JsonObject obj = new JsonObject();
        // username comes from the user info's displayname, not from the MQTT account name in the
        // config.
        obj.addProperty("username", ConfigManager.getInstance().getUserInfo().optString("displayname"));
        obj.addProperty("channelid", MessageConfigManager.getInstance().getConfig().channelid);
        obj.addProperty("devicenumber", devicenumber);
        return api.updateIosDeviceNum(obj.toString());
    }
}
