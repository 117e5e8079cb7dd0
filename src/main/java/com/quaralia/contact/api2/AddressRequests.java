/*
 * Static helpers that turn typed arguments into the JSON "params" string each AddressApi endpoint
 * expects and return that call's Observable. Each helper resolves the base URL from ConfigManager
 * through getBaseUrl, asks TokenHolder for a service, builds a Gson JsonObject and serialises it
 * with toString. When no service can be created the helper returns null instead of an Observable,
 * so callers must null-check before subscribing. Argument nulls are handled unevenly: some helpers
 * swap null for "", a few return null, and the rest pass the null into the JSON.
 */
package com.quaralia.contact.api2;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.device.DeviceUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no state of its own; every method creates a new service, so nothing is cached between
 * requests and configuration changes apply on the next call.
 */
public class AddressRequests {

    private static String getBaseUrl() {
        String baseUrl = ConfigManager.getInstance().getBusinessRestUrl();
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    /**
     * 获取当前用户信息
     */
    public static Observable<BaseData<JsonObject>> getCurrentUserInfo() {

        // A null service makes the helper return null rather than throw; every method below
        // repeats this check, so a null result can mean the service could not be built.
        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // The only field sent is the device id, taken with the application context; no user guid
        // is added to the payload.
        params.addProperty("devicenumber", DeviceUtils.getDeviceId(AppContext.getAppInstance()));
        return services.getUserInfoByGuid(params.toString());
    }

    /**
     * 获取部门信息
     * ouGuid 部门Guid
     */
    public static Observable<BaseData<JsonObject>> getOuDetailByGuid(String ouGuid) {

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        params.addProperty("ouguid", ouGuid);
        return services.getOuDetail(params.toString());
    }

    /**
     * 获取用户信息列表
     */
    public static Observable<BaseData<JsonObject>> getUserInfoListByGuid(String userGuid, String seqId) {

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // Null is replaced with "" so both keys are always present as strings; Gson would
        // otherwise store the null as a JSON null value.
        params.addProperty("userguid", userGuid == null ? "" : userGuid);
        params.addProperty("sequenceid", seqId == null ? "" : seqId);
        return services.getUserInfoList(params.toString());
    }

    /**
     * 获取所有部门列表
     */
    public static Observable<BaseData<JsonObject>> getAllOuList() {

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // An empty object serialises to "{}", so the endpoint still receives a "params" field.
        return services.getAllOuList(params.toString());
    }

    /**
     * 获取所有人员列表
     */
    public static Observable<BaseData<JsonObject>> getAllUserList(int currentPageIndex, int pageSize) {

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // Empty parentouguid and keyword mean no department or keyword filter is sent;
        // getUserListByOu calls the same endpoint and differs only in passing a department guid.
        params.addProperty("parentouguid", "");
        params.addProperty("keyword", "");
        params.addProperty("currentpageindex", currentPageIndex);
        params.addProperty("pagesize", pageSize);
        return services.getAllUserList(params.toString());
    }

    /**
     * 根据部门获取所有用户
     */
    public static Observable<BaseData<JsonObject>> getUserListByOu(String ouGuid, int currentPageIndex, int pageSize) {

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // Unlike getAllUserList, the department guid is passed through unchanged, so a null ouGuid
        // is serialised as a JSON null rather than "".
        params.addProperty("parentouguid", ouGuid);
        params.addProperty("keyword", "");
        params.addProperty("currentpageindex", currentPageIndex);
        params.addProperty("pagesize", pageSize);
        return services.getAllUserList(params.toString());
    }


    /**
     * 常用组织列表信息
     */
    public static Observable<BaseData<JsonObject>> getSameOuListSince(String lastTime) {
        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // lastTime is passed as given, so a null value reaches the server as a JSON null.
        params.addProperty("lasttime", lastTime);
        return services.getSameOuList(params.toString());
    }

    /**
     * 常用人员列表信息
     */
    public static Observable<BaseData<JsonObject>> getSameUserListSince(String lastTime) {
        // The payload is built before the service here, unlike the helpers above; the order has no
        // effect on the result.
        JsonObject params = new JsonObject();
        params.addProperty("lasttime", lastTime);
        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.getSameUserList(params.toString());
    }

    /**
     * 获取部门及部门下人员列表信息
     */
    public static Observable<BaseData<JsonObject>> getOuListWithUserByGuid(String ouGuid) {
        JsonObject params = new JsonObject();
        params.addProperty("ouguid", ouGuid);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        // A null ouGuid gives the same null return as a failed service, so a caller cannot tell
        // the two apart. The same check guards getAllParentOuByGuid and getUserDetailByGuid.
        if (ouGuid == null || services == null) {
            return null;
        }
        return services.getOuListWithUser(params.toString());
    }

    /**
     * 获取父级部门列表
     */
    public static Observable<BaseData<JsonObject>> getAllParentOuByGuid(String ouGuid) {
        JsonObject params = new JsonObject();
        params.addProperty("ouguid", ouGuid);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (ouGuid == null || services == null) {
            return null;
        }
        return services.getAllParentOu(params.toString());
    }

    /**
     * 获取人员详细信息
     */
    public static Observable<BaseData<JsonObject>> getUserDetailByGuid(String userGuid) {
        JsonObject params = new JsonObject();
        params.addProperty("userguid", userGuid);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (userGuid == null || services == null) {
            return null;
        }
        return services.getUserDetail(params.toString());
    }

    /**
     * 查询人员
     */
    public static Observable<BaseData<JsonObject>> searchUsers(String keyword, int currentPageIndex, int pageSize) {
        JsonObject params = new JsonObject();
        // The keyword is not defaulted to "", so a null keyword is sent as a JSON null. The page
        // index and size are sent as JSON numbers.
        params.addProperty("keyword", keyword);
        params.addProperty("currentpageindex", currentPageIndex);
        params.addProperty("pagesize", pageSize);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.searchUserByCondition(params.toString());
    }

    /**
     * 获取个人详情
     */
    public static Observable<BaseData<JsonObject>> getPersonalDetailInfo() {

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        // No arguments are added; the request carries only "{}".
        return services.getPersonalDetail(params.toString());
    }

    /**
     * 获取人员详细信息(根据人员seqid)
     */
    public static Observable<BaseData<JsonObject>> getUserDetailBySeqIdValue(String seqId) {
        JsonObject params = new JsonObject();
        params.addProperty("sequenceid", seqId);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.getUserDetailBySeqId(params.toString());
    }

    /**
     * 编辑个人信息
     */
    public static Observable<BaseData<JsonObject>> setPersonalField(String field, String value) {
        JsonObject params = new JsonObject();
        // The caller chooses the JSON key as well as its value, and only one field is changed per
        // call; for example, setPersonalField("a", "b") sends {"a":"b"}.
        params.addProperty(field, value);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.editPersonalInfo(params.toString());
    }

    /**
     * 修改密码
     */
    public static Observable<BaseData<JsonObject>> changePassword(String oldPwd, String newPwd) {
        JsonObject params = new JsonObject();
        // loginid is read from the user info stored in ConfigManager at call time. If getUserInfo
        // returned null this line would throw before any service is created.
        params.addProperty("loginid", ConfigManager.getInstance().getUserInfo().optString("loginid"));
        params.addProperty("oldpwd", oldPwd);
        params.addProperty("newpwd", newPwd);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.editPassword(params.toString());
    }

    /**
     * 修改头像
     */
    public static Observable<BaseData<JsonObject>> uploadPersonalPhoto(String contentType, String photoContent) {
        JsonObject params = new JsonObject();
        // The picture travels inside the form field as a string alongside its content type;
        // uploadPhotoFile sends a file body instead.
        params.addProperty("piccontenttype", contentType);
        params.addProperty("piccontent", photoContent);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.editPersonalPhoto(params.toString());
    }

    /**
     * 上传头像文件
     */
    public static Observable<BaseData<JsonObject>> uploadPhotoFile(String contentType, File file) {

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        // MediaType.parse returns null for a malformed content type, in which case the file part
        // is built without a media type. contentType is also sent separately as the
        // "piccontenttype" form part.
        RequestBody rb = RequestBody.create(MediaType.parse(contentType), file);
        MultipartBody.Part part1 = MultipartBody.Part.createFormData("piccontenttype", contentType);
        // The part's filename is taken from file.getName(), and the parts are added with the
        // content type first and the file second.
        MultipartBody.Part part2 = MultipartBody.Part.createFormData("file", file.getName(), rb);
        parts.add(part1);
        parts.add(part2);
        return services.uploadPhoto(parts);
    }

    /**
     * 获取个人地址簿分组列表
     */
    public static Observable<BaseData<JsonObject>> getMyAddressGroups(boolean isPublic) {
        JsonObject params = new JsonObject();
        // true maps to the literal "public" and false to "", so only two group types can be
        // requested through this helper.
        params.addProperty("type", isPublic ? "public" : "");

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.getMyAddressGroupList(params.toString());
    }

    /**
     * 获取个人地址簿列表
     */
    public static Observable<BaseData<JsonObject>> getMyAddressBooks(boolean isPublic, String groupGuid, String keyword, int currentPageIndex,
                                                            int pageSize) {
        JsonObject params = new JsonObject();
        params.addProperty("type", isPublic ? "public" : "");
        // groupGuid and keyword are defaulted to "" so that a missing filter is sent as an empty
        // string, not a JSON null.
        params.addProperty("groupguid", groupGuid == null ? "" : groupGuid);
        params.addProperty("keyword", keyword == null ? "" : keyword);
        params.addProperty("currentpageindex", currentPageIndex);
        params.addProperty("pagesize", pageSize);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.getMyAddressBookList(params.toString());
    }

    /**
     * 添加分组
     */
    public static Observable<BaseData<JsonObject>> addAddressGroupByName(String groupName) {
        JsonObject params = new JsonObject();
        // Groups added here always use the empty type and ordernumber 0, so this helper never
        // creates a "public" group.
        params.addProperty("type", "");
        params.addProperty("groupname", groupName);
        params.addProperty("ordernumber", 0);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.addAddressGroup(params.toString());
    }

    /**
     * 修改分组
     */
    public static Observable<BaseData<JsonObject>> editAddressGroupByName(String groupName, String groupGuid) {
        JsonObject params = new JsonObject();
        params.addProperty("groupname", groupName);
        params.addProperty("groupguid", groupGuid);
        // Editing a group also writes ordernumber 0, so any other order value the group had is
        // overwritten.
        params.addProperty("ordernumber", 0);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.editAddressGroup(params.toString());
    }

    /**
     * 删除分组
     */
    public static Observable<BaseData<JsonObject>> deleteAddressGroupByGuid(String groupGuid) {
        JsonObject params = new JsonObject();
        // The guid is passed through unchecked; a null value is sent as a JSON null.
        params.addProperty("groupguid", groupGuid);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.deleteAddressGroup(params.toString());
    }

    /**
     * 添加个人联系人
     */
    public static Observable<BaseData<JsonObject>> addAddressBookByGuid(String groupGuid, String objectGuid) {
        JsonObject params = new JsonObject();
        // Both guids go into the payload as given, and deleteAddressBookByGuid builds exactly the
        // same two-field payload for its endpoint.
        params.addProperty("groupguid", groupGuid);
        params.addProperty("objectguid", objectGuid);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.addAddressBook(params.toString());
    }

    /**
     * 删除个人联系人
     */
    public static Observable<BaseData<JsonObject>> deleteAddressBookByGuid(String groupGuid, String objectGuid) {
        JsonObject params = new JsonObject();
        params.addProperty("groupguid", groupGuid);
        params.addProperty("objectguid", objectGuid);

        AddressApi services = TokenHolder.createService(getBaseUrl(), AddressApi.class);
        if (services == null) {
            return null;
        }
        return services.deleteAddressBook(params.toString());
    }


}
