/*
 * Builds ready-to-run Retrofit calls for the contact, organisation, personal-profile and
 * address-book endpoints declared in ContactRetrofitApi. Every public method gets the service from
 * TokenHolder against the address from getBaseUrl. It packs its arguments into a Gson JsonObject
 * and passes the serialized text as the single form field "params"; uploadPhoto alone sends
 * multipart parts instead. Nothing is executed here: each method returns an unstarted Call, or
 * null when the service or a required argument is missing, and the caller must check for null
 * before running it.
 */
package com.quaralia.contact.api;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.device.DeviceUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds only static methods and no fields; ContactSyncManager calls them directly without an
 * instance.
 */
public class ContactApi {

    /**
     * 获取 REST 基础地址，确保以 "/" 结尾
     */
    private static String getBaseUrl() {
        // Read on every call, so a changed business REST address applies to the next Call built.
        String url = ConfigManager.getInstance().getBusinessRestUrl();
        // Retrofit requires a base address ending in "/" to resolve relative endpoint paths such
        // as "getuserinfo_guid_v7"; for example ".../rest" becomes ".../rest/". A null address is
        // returned unchanged.
        if (url != null && !url.endsWith("/")) {
            url += "/";
        }
        return url;
    }

    /**
     * 根据设备号获取用户信息
     *
     * <p>调用接口 {@code getuserinfo_guid_v7}，请求参数为 devicenumber。</p>
     *
     * @return Retrofit 请求对象；无法创建接口时返回 null
     */
    public static Call<ResponseBody> getUserByDevice() {
        // The null check below is repeated in every method: when TokenHolder cannot provide the
        // service, the caller gets null instead of a Call.
        ContactRetrofitApi api = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (api == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // The device identifier is read from the application instance each time a Call is built,
        // not cached here.
        params.addProperty("devicenumber", DeviceUtils.getDeviceId(AppContext.getAppInstance()));
        // The JSON text, shaped as {"devicenumber":"<id>"}, travels as the form field "params"
        // declared on getUserByDeviceCall.
        return api.getUserByDeviceCall(params.toString());
    }

    /**
     * 根据 GUID 获取组织机构详情
     *
     * <p>调用接口 {@code address_getoudetail_v7}，请求参数为 ouguid。</p>
     *
     * @param guid 组织机构 GUID
     * @return Retrofit 请求对象；无法创建接口时返回 null
     */
    public static Call<ResponseBody> getOuDetail(String guid) {
        ContactRetrofitApi api = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (api == null) {
            return null;
        }
        //参数
        JsonObject params = new JsonObject();
        // Unlike getOuListWithUser, a null guid is not rejected; it goes out as a JSON null.
        params.addProperty("ouguid", guid);
        return api.getOuDetailCall(params.toString());
    }

    /**
     * Either identifier may be null; both keys are still sent, with an empty string in place of a
     * missing value, so the server always receives both fields.
     */
    public static Call<ResponseBody> getUserInfoList(String userguid, String sequenceid) {
        ContactRetrofitApi api = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (api == null) {
            return null;
        }
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("userguid", userguid == null ? "" : userguid);
        params.addProperty("sequenceid", sequenceid == null ? "" : sequenceid);
        return api.getUserInfoListCall(params.toString());
    }

    /**
     * Requests every organisation unit; ContactSyncManager uses it as the full OU snapshot step.
     */
    public static Call<ResponseBody> getAllOuList() {
        ContactRetrofitApi api = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (api == null) {
            return null;
        }
        //参数
        JsonObject params = new JsonObject();
        // An empty object serializes to "{}", which is still sent as the params field.
        return api.getAllOuListCall(params.toString());
    }

    /**
     * Pages through users with no parent-unit or keyword filter; getOuUserList sends the same
     * shape to the same endpoint with parentouguid filled in.
     */
    public static Call<ResponseBody> getAllUserList(int currentPage, int pageSize) {
        ContactRetrofitApi api = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (api == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        params.addProperty("parentouguid", "");
        params.addProperty("keyword", "");
        // Page values are passed through unchanged; ContactSyncManager starts at page 1 and asks
        // for 500 per page.
        params.addProperty("currentpageindex", currentPage);
        params.addProperty("pagesize", pageSize);
        return api.getUserPageCall(params.toString());
    }

    /**
     * ouGuid is sent as given, so a null becomes JSON null rather than the empty string
     * getAllUserList uses.
     */
    public static Call<ResponseBody> getOuUserList(String ouGuid, int currentPage, int pageSize) {
        ContactRetrofitApi api = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (api == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        params.addProperty("parentouguid", ouGuid);
        params.addProperty("keyword", "");
        params.addProperty("currentpageindex", currentPage);
        params.addProperty("pagesize", pageSize);
        return api.getUserPageCall(params.toString());
    }

    /**
     * 增量同步组织机构数据
     *
     * <p>调用接口 {@code org_makesame_ou_v7}，请求参数为 lasttime。
     * 仅返回服务端在 lasttime 之后发生变化的数据（add/update/delete）。</p>
     *
     * @param lastSyncTime 上次同步时间（格式化字符串）
     * @return Retrofit 请求对象；无法创建接口时返回 null
     */
    public static Call<ResponseBody> getOuDelta(String lastSyncTime) {
        ContactRetrofitApi api = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (api == null) {
            return null;
        }
        //参数
        JsonObject params = new JsonObject();
        // On the path from ContactSyncManager.startSync this is reached only in incremental mode,
        // where an empty lastSyncTime would already have forced a full sync.
        params.addProperty("lasttime", lastSyncTime);
        return api.getOuDeltaCall(params.toString());
    }

    /**
     * 增量同步用户数据
     *
     * <p>调用接口 {@code org_makesame_user_v7}，请求参数为 lasttime。
     * 仅返回服务端在 lasttime 之后发生变化的数据（add/update/delete）。</p>
     *
     * @param lastSyncTime 上次同步时间（格式化字符串）
     * @return Retrofit 请求对象；无法创建接口时返回 null
     */
    public static Call<ResponseBody> getUserDelta(String lastSyncTime) {
        //时间
        JsonObject params = new JsonObject();
        // Builds the parameters before obtaining the service, the reverse of getOuDelta; the
        // outcome is the same because nothing is sent until the returned Call runs.
        params.addProperty("lasttime", lastSyncTime);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (apiTmp == null) {
            return null;
        }
        //返回请求
        return apiTmp.getUserDeltaCall(params.toString());
    }

    /**
     * Returns null for a null ouGuid as well as for a missing service; the service is still
     * requested when ouGuid is null.
     */
    public static Call<ResponseBody> getOuListWithUser(String ouGuid) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("ouguid", ouGuid);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        // The null test on ouGuid comes only after the parameters were built; addProperty accepts
        // null, so building them first does not throw.
        return ouGuid == null || apiTmp == null ? null : apiTmp.getOuListWithUserCall(params.toString());
    }

    /**
     * Same guard as getOuListWithUser: a null ouGuid yields null.
     */
    public static Call<ResponseBody> getAllParentOu(String ouGuid) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("ouguid", ouGuid);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return ouGuid == null || apiTmp == null ? null : apiTmp.getAllParentOuCall(params.toString());
    }

    /**
     * Same guard: a null userGuid yields null, otherwise a Call to address_getuserdetail_v7.
     */
    public static Call<ResponseBody> getUserDetail(String userGuid) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("userguid", userGuid);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return userGuid == null || apiTmp == null ? null : apiTmp.getUserDetailCall(params.toString());
    }

    /**
     * keyword is sent as given; getAddressBookList, by contrast, turns null into an empty string.
     */
    public static Call<ResponseBody> searchUser(String keyword, int currentPage, int pageSize) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("keyword", keyword);
        // The paging keys use the same names as getAllUserList.
        params.addProperty("currentpageindex", currentPage);
        params.addProperty("pagesize", pageSize);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.searchUserCall(params.toString());
    }

    /**
     * The body is "{}": the request names no user of its own.
     */
    public static Call<ResponseBody> getPersonalDetail() {
        //参数
        JsonObject params = new JsonObject();
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.getPersonalDetailCall(params.toString());
    }

    public static Call<ResponseBody> getUserDetailBySequenceId(String sequenceid) {
        //参数
        JsonObject params = new JsonObject();
        // Unlike getUserDetail, a null sequenceid is not rejected and goes out as JSON null.
        params.addProperty("sequenceid", sequenceid);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.getUserDetailBySequenceIdCall(params.toString());
    }

    // 以下为个人信息编辑相关请求。
    public static Call<ResponseBody> editPersonalInfo(String key, String value) {
        //参数
        JsonObject params = new JsonObject();
        // One property per request, named by key: key "k" with value "v" gives {"k":"v"}, so
        // editing several fields takes several calls.
        params.addProperty(key, value);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.editPersonalInfoCall(params.toString());
    }

    public static Call<ResponseBody> changePassword(String oldPwd, String newPwd) {
        //参数
        JsonObject params = new JsonObject();
        // The login id comes from the stored user info, not from the caller, so the request always
        // names the account held in ConfigManager.
        params.addProperty("loginid", ConfigManager.getInstance().getUserInfo().optString("loginid"));
        params.addProperty("oldpwd", oldPwd);
        params.addProperty("newpwd", newPwd);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.changePasswordCall(params.toString());
    }

    /**
     * Sends the picture inside the JSON text to personalphoto_edit_v7; uploadPhoto sends a file as
     * multipart to a different endpoint.
     */
    public static Call<ResponseBody> editPersonalPhoto(String picContentType, String picContent) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("piccontenttype", picContentType);
        // picContent must already be text when passed in; no conversion happens here.
        params.addProperty("piccontent", picContent);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.editPersonalPhotoCall(params.toString());
    }

    /**
     * The service is checked before any part is built, so a missing service costs no file
     * handling.
     */
    public static Call<ResponseBody> uploadPhoto(String mimeType, File file) {
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        if (apiTmp == null) {
            return null;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        // OkHttp reads the file when the request body is written, so the file must still exist
        // when the Call runs; an unparsable mimeType gives a null MediaType.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
        // The content type also travels as its own form field, piccontenttype, the same key
        // editPersonalPhoto uses inside its JSON.
        MultipartBody.Part contentType = MultipartBody.Part.createFormData("piccontenttype", mimeType);
        // The part is named "file" and carries the file's own name as its filename.
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Parts are sent in list order: content type first, then the file.
        parts.add(contentType);
        parts.add(fileBody);
        return apiTmp.uploadPhotoParts(parts);
    }

    // 以下为通讯簿相关请求。
    public static Call<ResponseBody> getGroupList(boolean publicAb) {
        //参数
        JsonObject params = new JsonObject();
        // true selects "public"; false sends an empty type.
        params.addProperty("type", publicAb ? "public" : "");
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.getGroupListCall(params.toString());
    }

    public static Call<ResponseBody> getAddressBookList(boolean publicAb, String groupGuid, String keyword, int currentPage, int pageSize) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("type", publicAb ? "public" : "");
        // Null group and keyword become empty strings, so both keys are always present.
        params.addProperty("groupguid", groupGuid == null ? "" : groupGuid);
        params.addProperty("keyword", keyword == null ? "" : keyword);
        params.addProperty("currentpageindex", currentPage);
        params.addProperty("pagesize", pageSize);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.getAddressBookListCall(params.toString());
    }

    public static Call<ResponseBody> addGroup(String groupName) {
        //参数
        JsonObject params = new JsonObject();
        // New groups are always created with type "", the value getGroupList sends when publicAb
        // is false.
        params.addProperty("type", "");
        params.addProperty("groupname", groupName);
        // The order number is fixed at 0 here and in editGroup.
        params.addProperty("ordernumber", 0);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.addGroupCall(params.toString());
    }

    public static Call<ResponseBody> editGroup(String groupName, String groupGuid) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("groupname", groupName);
        params.addProperty("groupguid", groupGuid);
        params.addProperty("ordernumber", 0);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.editGroupCall(params.toString());
    }

    public static Call<ResponseBody> deleteGroup(String guid) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("groupguid", guid);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.deleteGroupCall(params.toString());
    }

    /**
     * addBookEntry and deleteBookEntry send identical parameters; only the endpoint differs.
     */
    public static Call<ResponseBody> addBookEntry(String groupGuid, String objectGuid) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("groupguid", groupGuid);
        params.addProperty("objectguid", objectGuid);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.addBookEntryCall(params.toString());
    }

    public static Call<ResponseBody> deleteBookEntry(String groupGuid, String objectGuid) {
        //参数
        JsonObject params = new JsonObject();
        params.addProperty("groupguid", groupGuid);
        params.addProperty("objectguid", objectGuid);
        ContactRetrofitApi apiTmp = TokenHolder.createService(getBaseUrl(), ContactRetrofitApi.class);
        return apiTmp == null ? null : apiTmp.deleteBookEntryCall(params.toString());
    }

}
