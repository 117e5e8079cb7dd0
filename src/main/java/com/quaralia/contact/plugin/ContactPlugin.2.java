package com.quaralia.contact.plugin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.contact.bean.UserDetailBean;
import com.quaralia.contact.api.ContactApi;
import com.quaralia.contact.db.ContactDao;
import com.quaralia.contact.sync.ContactSyncManager;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.security.HashUtil;
import com.quaralia.plugin.BasePlugin;
import com.quaralia.plugin.manager.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Plugin that routes contact, group, profile and password requests, chosen by the "method" param,
 * to ContactApi calls, and reshapes some responses before handing them to the caller's callback.
 */
public class ContactPlugin extends BasePlugin {
    // 获取群组列表
    public static final String GET_GROUP_LIST = "getGroupList";
    // 新增我的分组
    public static final String ADD_MY_GROUP = "addMyGroup";
    // 编辑我的分组
    public static final String EDIT_MY_GROUP = "editMyGroup";
    // 删除我的分组
    public static final String DELETE_MY_GROUP = "deleteMyGroup";
    // 添加我的分组成员
    public static final String ADD_MY_GROUP_MEMBER = "addMyGroupMember";
    // 删除我的分组成员
    public static final String DELETE_MY_GROUP_MEMBER = "deleteMyGroupMember";
    // 同步组织通讯录
    public static final String SYN_ORGANIZATION = "synOrganization";
    // 获取用户信息
    public static final String GET_USER_INFO = "getUserInfo";
    // 获取个人详细信息
    public static final String GET_PERSONAL_DETAIL_INFO = "getPersonalDetailInfo";
    // 修改个人头像
    public static final String UPDATE_PERSONAL_PHOTO = "updatePersonalPhoto";
    // 修改个人数据
    public static final String EDIT_PERSONAL_INFO = "editPersonalInfo";
    // 修改个人密码
    @Deprecated
    public static final String EDIT_PERSONAL_PWD = "editPersonalPwd";
    // 获取组织下所有用户
    public static final String GET_ALL_USER_LIST_WITH_OU_GUID = "getAllUserListWithOUGuid";
    // 根据sequenceid获取用户详情
    public static final String GET_USER_DETAIL_WITH_SEQUENCE_ID = "getUserDetailWithSequenceid";
    // 获取用户信息列表
    public static final String GET_USER_INFO_LIST = "getUserInfoList";
    // 获取组织信息
    public static final String GET_OU_INFO = "getOUInfo";
    // 修改密码
    public static final String EDIT_PWD = "editPwd";
    // 获取组织及用户列表
    public static final String GET_OU_AND_USER_LIST = "getOUAndUserList";
    // 获取父组织列表
    public static final String GET_PARENT_OU_LIST = "getParentOUList";
    // 获取用户详情
    public static final String GET_CONTACT_DETAIL_INFO = "getContactDetailInfo";
    // 搜索
    public static final String SEARCH_CONTACTS_WITH_KEYWORD = "searchContactsWithKeyword";
    // 获取群组成员
    public static final String GET_GROUP_MEMBER_LIST = "getGroupMemberList";

    private Gson gson;
    private Call<ResponseBody> searchCall;
    private ContactSyncManager contactSyncManager;

    @Override
    public void handleRequest(Context context, Map<String, String> params, ResponseCallback<JsonObject> responseCallback) {
        // Gson is created lazily on the first request and reused by the DAO updates in the
        // response handlers.
        if(gson == null){
            gson = new Gson();
        }
        // Everything below runs only when isValid accepts params. Each value read here may be null
        // when its key is absent.
        if (isValid(params, responseCallback)) {
            String method = params.get("method");
            String ouguid = params.get("ouguid");
            String userguid = params.get("userguid");
            String type = params.get("type");
            String keyword = params.get("keyword");
            String groupguid = params.get("groupguid");
            String groupName = params.get("groupname");
            String objectguid = params.get("objectguid");
            String piccontenttype = params.get("piccontenttype");
            String piccontent = params.get("piccontent");
            String picpath = params.get("picpath");
            String issynall = params.get("issynall");
            String key = params.get("key");
            String value = params.get("value");
            String oldpwd = params.get("oldpwd");
            String newpwd = params.get("newpwd");
            String currentpageindex = params.get("currentpageindex");
            String pagesize = params.get("pagesize");
            String sequenceid = params.get("sequenceid");
            String encrypttype = params.get("encrypttype");

            // Methods are matched without regard to case. An unknown method is failed as not
            // supported.
            if (GET_OU_AND_USER_LIST.equalsIgnoreCase(method)) {
                getOuUsers(context, ouguid, responseCallback);
            } else if (GET_PARENT_OU_LIST.equalsIgnoreCase(method)) {
                getParentOus(context, ouguid, responseCallback);
            } else if (GET_CONTACT_DETAIL_INFO.equalsIgnoreCase(method)) {
                getUserDetail(context, userguid, sequenceid, responseCallback);
            } else if (GET_PERSONAL_DETAIL_INFO.equalsIgnoreCase(method)) {
                getPersonalDetail(context, responseCallback);
            } else if (GET_USER_INFO.equalsIgnoreCase(method)) {
                getUserByDevice(context, responseCallback);
            } else if (GET_GROUP_LIST.equalsIgnoreCase(method)) {
                getGroupList(context, type, responseCallback);
            } else if (GET_GROUP_MEMBER_LIST.equalsIgnoreCase(method)) {
                getGroupMembers(context, type, groupguid, keyword, currentpageindex, pagesize, responseCallback);
            } else if (ADD_MY_GROUP.equalsIgnoreCase(method)) {
                addGroup(context, groupName, responseCallback);
            } else if (EDIT_MY_GROUP.equalsIgnoreCase(method)) {
                editGroup(context, groupName, groupguid, responseCallback);
            } else if (DELETE_MY_GROUP.equalsIgnoreCase(method)) {
                deleteGroup(context, groupguid, responseCallback);
            } else if (ADD_MY_GROUP_MEMBER.equalsIgnoreCase(method)) {
                addGroupMember(context, groupguid, objectguid, responseCallback);
            } else if (DELETE_MY_GROUP_MEMBER.equalsIgnoreCase(method)) {
                deleteGroupMember(context, groupguid, objectguid, responseCallback);
            } else if (UPDATE_PERSONAL_PHOTO.equalsIgnoreCase(method)) {
                updatePersonalPhoto(context, piccontenttype, piccontent, picpath, responseCallback);
            } else if (EDIT_PERSONAL_INFO.equalsIgnoreCase(method)) {
                editPersonalInfo(context, key, value, responseCallback);
            } else if (EDIT_PERSONAL_PWD.equalsIgnoreCase(method)) {
                editPersonalPwd(context, oldpwd, newpwd, responseCallback);
            } else if (SYN_ORGANIZATION.equalsIgnoreCase(method)) {
                synOrganization(context, issynall, responseCallback);
            } else if (SEARCH_CONTACTS_WITH_KEYWORD.equalsIgnoreCase(method)) {
                // A null keyword becomes an empty string, so the search still runs.
                searchUsers(context, keyword == null ? "" : keyword, currentpageindex, pagesize, responseCallback);
            } else if (GET_USER_DETAIL_WITH_SEQUENCE_ID.equalsIgnoreCase(method)) {
                getUserDetailBySequenceId(context, sequenceid, responseCallback);
            } else if (GET_ALL_USER_LIST_WITH_OU_GUID.equalsIgnoreCase(method)) {
                getAllUsers(context, ouguid, responseCallback);
            } else if (GET_USER_INFO_LIST.equalsIgnoreCase(method)) {
                getUserInfoList(context, userguid, sequenceid, responseCallback);
            } else if (GET_OU_INFO.equalsIgnoreCase(method)) {
                getOuInfo(context, ouguid, responseCallback);
            } else if (EDIT_PWD.equalsIgnoreCase(method)) {
                editPwd(context, oldpwd, newpwd, encrypttype, responseCallback);
            } else {
                failNotSupported(responseCallback);
            }


        }
    }

    /**
     * 搜索通讯录
     * @param keyword
     * @param currentPageIndex
     * @param pageSize
     * @param callBack
     */
    private void searchUsers(Context context, String keyword, String currentPageIndex, String pageSize,
            ResponseCallback<JsonObject> callBack) {
        // A missing or non-numeric pagesize becomes -1 and the page index defaults to 1. Both
        // values are passed to ContactApi as they are.
        int size = StringUtils.toIntOrDefault(pageSize, -1);
        int page = StringUtils.toIntOrDefault(currentPageIndex, 1);
        // Only one search may be in flight. A new keyword search cancels the previous call, so
        // results from older keystrokes are not delivered after newer ones.
        if(searchCall != null && !searchCall.isCanceled()){
            searchCall.cancel();
        }
        searchCall = ContactApi.searchUser(keyword, page, size);
        if(isValid(searchCall, callBack)) {
            new SimpleRequest(context, searchCall, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    if (callBack != null) {
                        JsonObject result = new JsonObject();
                        // The replacement runs on response before "userlist" is copied to
                        // "infolist", so the copied array already carries the swapped ids.
                        processListCcim(response, "userlist");

                        // The caller gets only "infolist" and "usercount". Every other field of
                        // the server response is dropped, and "infolist" is left out when
                        // "userlist" is not an array.
                        if(response.get("userlist") instanceof JsonArray){
                            result.add("infolist", response.get("userlist"));
                        }

                        if(response.has("usercount")){
                            result.add("usercount", response.get("usercount"));
                        }

                        callBack.onResponse(result);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if (callBack != null) {
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            }).call();
        }
    }

    /**
     * 获取组织下用户列表
     * @param ouguid
     * @param callBack
     */
    private void getOuUsers(Context context, String ouguid, ResponseCallback<JsonObject> callBack) {
        if(isValid(ouguid, callBack)) {
            Call<ResponseBody> call = ContactApi.getOuListWithUser(ouguid);
            if(isValid(call, callBack)){
                new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        if(callBack != null){

                            processListCcim(response, "userlist");
                            callBack.onResponse(response);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                        if(callBack != null){
                            callBack.onFailure(errorCode, errorMsg, response);
                        }
                    }
                }).call();
            }
        }
    }

    /**
     * 获取组织的所有父组织
     * @param ouguid
     * @param callBack
     */
    private void getParentOus(Context context, String ouguid, ResponseCallback<JsonObject> callBack) {
        if(isValid(ouguid, callBack)){
            // An ouguid that is blank after trimming is answered at once with an empty object and
            // no request. Callers get the same shape as a response that has no "parentoulist".
            if("".equals(ouguid.trim())){
                callBack.onResponse(new JsonObject());
            }else{
                Call<ResponseBody> call = ContactApi.getAllParentOu(ouguid);
                if(isValid(call, callBack)){
                    new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                        @Override
                        public void onResponse(JsonObject response) {
                            // The result contains only "infolist", and only when "parentoulist" is
                            // an array.
                            JsonObject result = new JsonObject();
                            if(response.has("parentoulist")){
                                if(response.get("parentoulist") instanceof  JsonArray){
                                    result.add("infolist", response.get("parentoulist"));
                                }
                            }

                            callBack.onResponse(result);
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                            callBack.onFailure(errorCode, errorMsg, response);
                        }
                    }).call();
                }
            }
        }
    }

    /**
     * 获取联系人详细信息
     * @param userguid
     * @param callBack
     */
    private void getUserDetail(Context context, String userguid, String sequenceId, ResponseCallback<JsonObject> callBack) {
        // If both ids are null, the request is rejected. When both are given, sequenceId wins over
        // userguid.
        if(userguid == null && sequenceId == null){
            failNotSupported(callBack);
        }else {

            Call<ResponseBody> call;
            if(sequenceId == null) {
                call = ContactApi.getUserDetail(userguid);
            }else{
                call = ContactApi.getUserDetailBySequenceId(sequenceId);
            }
            if(isValid(call, callBack)){
                new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // The replacement runs before the bean is built and saved to ContactDao,
                        // so the local cache stores the swapped sequenceid.
                        replaceCcWorkSequenceIdIfEnabled(response);
                        ContactDao.updateUser(gson.fromJson(response.toString(), UserDetailBean.class));
                        if(callBack != null){
                            callBack.onResponse(response);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                        if(callBack != null) {
                            callBack.onFailure(errorCode, errorMsg, response);
                        }
                    }
                }).call();
            }
        }
    }

    /**
     * 获取登录用户信息
     * @param callBack
     */
    private void getPersonalDetail(Context context, ResponseCallback<JsonObject> callBack) {
        Call<ResponseBody> call = ContactApi.getPersonalDetail();
        if(isValid(call, callBack)){
            new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    try {
                        // Updates the cached login user's photourl only when it differs from the
                        // stored value. The JSONException thrown by putOpt is only logged and does
                        // not stop the rest of the handler.
                        String oldphotourl = ConfigManager.getInstance().getUserInfo().optString("photourl");
                        // This assumes the response has a non-null "photourl" field.
                        String photourl = response.get("photourl").getAsString();
                        if(!TextUtils.equals(photourl, oldphotourl)){
                            JSONObject userInfo = ConfigManager.getInstance().getUserInfo();
                            userInfo.putOpt("photourl", photourl);
                            ConfigManager.getInstance().setUserInfo(userInfo.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The id swap happens after the photo check and before the DAO write, so the
                    // database gets the swapped id.
                    replaceCcWorkSequenceIdIfEnabled(response);

                    ContactDao.updateUser(gson.fromJson(response.toString(), UserDetailBean.class));
                    if(callBack != null){
                        callBack.onResponse(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if(callBack != null) {
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            }).call();
        }
    }

    /**
     * 获取当前登录用户信息
     * @param callBack
     */
    private void getUserByDevice(Context context, ResponseCallback<JsonObject> callBack){
        Call<ResponseBody> call = ContactApi.getUserByDevice();
        if(isValid(call, callBack)){
            new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    replaceCcWorkSequenceIdIfEnabled(response);
                    if(callBack != null){
                        callBack.onResponse(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if(callBack != null) {
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            })
                    .setAutoRefreshToken(false)
                    .call();
        }
    }

    /**
     * 获取群组列表
     * @param type
     * @param callBack
     */
    private void getGroupList(Context context, String type, ResponseCallback<JsonObject> callBack){
        // Any type other than exactly "public", including null, selects the non-public group list.
        Call<ResponseBody> call = ContactApi.getGroupList(TextUtils.equals("public",type));
        if(isValid(call, callBack)){
            new SimpleRequest(context, call, callBack).call();
        }
    }

    /**
     * 获取群组成员
     * @param groupguid
     * @param callBack
     */
    private void getGroupMembers(Context context, String type, String groupguid, String keyword, String currentpageindex, String pagesize,
                                ResponseCallback<JsonObject> callBack){
        // Same defaults as the search: a pagesize of -1 and page 1 when the values are missing or
        // invalid.
        int pageSize = StringUtils.toIntOrDefault(pagesize, -1);
        int currentPageIndex = StringUtils.toIntOrDefault(currentpageindex, 1);

        Call<ResponseBody> call = ContactApi.getAddressBookList(TextUtils.equals("public",type), groupguid, keyword, currentPageIndex, pageSize);
        if(isValid(call, callBack)){
            new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {

                    if(callBack != null){
                        processListCcim(response, "userlist");
                        callBack.onResponse(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if(callBack != null){
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            }).call();
        }
    }

    /**
     * 新增群组
     * @param name
     * @param callBack
     */
    private void addGroup(Context context, String name, ResponseCallback<JsonObject> callBack) {
        if(isValid(name, callBack)){
            Call<ResponseBody> call = ContactApi.addGroup(name);
            if(isValid(call, callBack)){
                new SimpleRequest(context, call, callBack).call();
            }
        }
    }

    /**
     * 编辑群组
     * @param name
     * @param groupguid
     * @param callBack
     */
    private void editGroup(Context context, String name, String groupguid, ResponseCallback<JsonObject> callBack) {
        if(isValid(name, callBack)){
            Call<ResponseBody> call = ContactApi.editGroup(name, groupguid);
            if(isValid(call, callBack)){
                new SimpleRequest(context, call, callBack).call();
            }
        }
    }

    /**
     * 删除群组
     * @param groupguid
     * @param callBack
     */
    private void deleteGroup(Context context, String groupguid, ResponseCallback<JsonObject> callBack) {
        if(isValid(groupguid, callBack)){
            Call<ResponseBody> call = ContactApi.deleteGroup(groupguid);
            if(isValid(call, callBack)){
                new SimpleRequest(context, call, callBack).call();
            }
        }
    }

    /**
     * 添加群组成员
     * @param groupguid
     * @param objectguid
     * @param callBack
     */
    private void addGroupMember(Context context, String groupguid, String objectguid, ResponseCallback<JsonObject> callBack) {
        if(isValid(groupguid, callBack)){
            Call<ResponseBody> call = ContactApi.addBookEntry(groupguid, objectguid);
            if(isValid(call, callBack)){
                new SimpleRequest(context, call, callBack).call();
            }
        }
    }

    /**
     * 删除群组成员
     * @param groupguid
     * @param objectguid
     * @param callBack
     */
    private void deleteGroupMember(Context context, String groupguid, String objectguid, ResponseCallback<JsonObject> callBack) {
        if(isValid(groupguid, callBack)){
            Call<ResponseBody> call = ContactApi.deleteBookEntry(groupguid, objectguid);
            if(isValid(call, callBack)){
                new SimpleRequest(context, call, callBack).call();
            }
        }
    }

    /**
     * 修改个人头像
     * @param piccontenttype
     * @param piccontent
     * @param picpath
     * @param callBack
     */
    private void updatePersonalPhoto(Context context, String piccontenttype, String piccontent, String picpath, ResponseCallback<JsonObject> callBack) {
        if(isValid(piccontenttype, callBack)){
            // Concatenating with + turns a null into the text "null", so this check passes
            // whenever either input is null.
            if(isValid(piccontent + picpath, callBack)){

                Call<ResponseBody> call = null;
                // A non-empty picpath takes priority and uploads the file. If that file does not
                // exist, call stays null and the request fails as not supported. The inline
                // piccontent is used only when picpath is empty.
                if (!TextUtils.isEmpty(picpath)){
                    File file = new File(picpath);
                    if(file.exists()){
                        call = ContactApi.uploadPhoto(piccontenttype, file);
                    }
                }else{
                    call = ContactApi.editPersonalPhoto(piccontenttype, piccontent);
                }

                if(call == null){
                    failNotSupported(callBack);
                }else {
                    new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                        @Override
                        public void onResponse(JsonObject response) {

                            // 清除旧头像的磁盘缓存
                            String oldUrl = ConfigManager.getInstance().getUserPhotoUrl();
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            // This chain assumes the disk cache holds a file for oldUrl. The next
                            // statement also removes the cache entry.
                            imageLoader
                                    .getDiskCache()
                                    .get(oldUrl)
                                    .delete();

                            imageLoader.getDiskCache()
                                    .remove(oldUrl);

                            // Stores the new photourl in the cached user info only when the server
                            // returns it.
                            if (response.has("photourl")) {
                                String photourl = response.get("photourl").getAsString();
                                try {
                                    JSONObject userInfo = ConfigManager.getInstance().getUserInfo();
                                    userInfo.putOpt("photourl", photourl);
                                    ConfigManager.getInstance().setUserInfo(userInfo.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (callBack != null) {
                                callBack.onResponse(response);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                            if(callBack != null){
                                callBack.onFailure(errorCode, errorMsg, response);
                            }
                        }
                    }).call();
                }
            }
        }
    }

    /**
     * 修改个人信息
     * @param key
     * @param value
     * @param callBack
     */
    private void editPersonalInfo(Context context, String key, String value, ResponseCallback<JsonObject> callBack) {
        if(isValid(key, callBack)){
            Call<ResponseBody> call = ContactApi.editPersonalInfo(key, value);
            // Unlike most handlers, this one skips the isValid check on the call before sending
            // the request.
            new SimpleRequest(context, call, callBack).call();
        }
    }

    /**
     * 修改个人密码
     * @param oldpwd
     * @param newpwd
     * @param callBack
     */
    private void editPersonalPwd(Context context, String oldpwd, String newpwd, ResponseCallback<JsonObject> callBack) {
        if(isValid(newpwd, callBack)){
            // Both passwords are hashed with HashUtil before they are sent. Only newpwd is
            // validated, and oldpwd may be null.
            Call<ResponseBody> call = ContactApi.changePassword(HashUtil.encode(oldpwd), HashUtil.encode(newpwd));
            new SimpleRequest(context, call, callBack).call();
        }
    }

    /**
     * 通过sequenceid获取用户详细信息
     * @param sequenceid
     * @param callBack
     */
    private void getUserDetailBySequenceId(Context context, String sequenceid, ResponseCallback<JsonObject> callBack) {
        if(isValid(sequenceid, callBack)){
            Call<ResponseBody> call = ContactApi.getUserDetailBySequenceId(sequenceid);
            new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    if(callBack != null){
                        // The swap happens only when a callback exists, because the response is
                        // not used otherwise.
                        replaceCcWorkSequenceIdIfEnabled(response);
                        callBack.onResponse(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if(callBack != null){
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            }).call();
        }
    }

    /**
     * 根据组织编号获取所有用户
     *
     * @param ouguid
     */
    private void getAllUsers(Context context, String ouguid, ResponseCallback<JsonObject> callBack) {
        if(isValid(ouguid, callBack)){
            // Page 1 with size -1 is passed to getOuUserList to request the whole list for the
            // organization.
            Call<ResponseBody> call = ContactApi.getOuUserList(ouguid, 1, -1);
            new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    if(callBack != null) {
                        processListCcim(response, "userlist");
                        callBack.onResponse(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if(callBack != null) {
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            }).call();
        }
    }

    /**
     * 根据id获取用户信息
     *
     * @param userguid
     * @param sequenceid
     */
    private void getUserInfoList(Context context, String userguid, String sequenceid, ResponseCallback<JsonObject> callBack) {
        // If both ids are null the request is rejected. Otherwise both are passed through, and
        // either one may be null.
        if(userguid == null && sequenceid == null){
            failNotSupported(callBack);
        }else {
            Call<ResponseBody> call = ContactApi.getUserInfoList(userguid, sequenceid);
            new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    if(callBack != null) {
                        // This list is read under "infolist", not "userlist".
                        processListCcim(response, "infolist");
                        callBack.onResponse(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if(callBack != null) {
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            }).call();
        }
    }

    /**
     * 获取组织信息
     *
     * @param ouguid
     */
    private void getOuInfo(Context context, String ouguid, ResponseCallback<JsonObject> callBack) {
        if(ouguid == null) {
            failNotSupported(callBack);
        }else{
            Call<ResponseBody> call = ContactApi.getOuDetail(ouguid);
            new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    // The caller receives only the inner "ouinfo" object. A missing or non-object
                    // "ouinfo" is sent to onFailure with code -1 and the full response.
                    if(response.has("ouinfo") && response.get("ouinfo") instanceof JsonObject){
                        if(callBack != null) {
                            callBack.onResponse(response.get("ouinfo").getAsJsonObject());
                        }
                    }else{
                        onFailure(-1, null, response);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                    if(callBack != null) {
                        callBack.onFailure(errorCode, errorMsg, response);
                    }
                }
            }).call();
        }
    }

    /**
     * 同步组织架构
     *
     * @param issynall
     * @param callBack
     */
    private void synOrganization(Context context, String issynall, ResponseCallback<JsonObject> callBack) {
        // The sync manager is created lazily and reused, so its isSyncing state lasts across
        // calls.
        if(contactSyncManager == null){
            contactSyncManager = new ContactSyncManager();
        }
        // A concurrent sync request fails with -1 only when it has a callback. Without a callback
        // the code falls through to the else branch, which replaces the callback and starts a sync
        // again.
        if(contactSyncManager.isSyncing() && callBack != null){
            callBack.onFailure(-1, "正在同步...", null);
        }else {
            contactSyncManager.setCallBack(callBack);
            // Only the exact value "1" requests a full sync. Anything else, including null, gives
            // an incremental sync.
            contactSyncManager.setFullSync(TextUtils.equals("1", issynall));
            contactSyncManager.startSync(context);
        }
    }

    /**
     * 修改密码
     * @param oldpwd
     * @param newpwd
     * @param encrypttype
     * @param callBack
     */
    private void editPwd(Context context, String oldpwd, String newpwd, String encrypttype, ResponseCallback<JsonObject> callBack) {
        if(isValid(newpwd, callBack)){
            // encrypttype "0" sends the passwords as plain text, and "2" encrypts them through the
            // SM2 plugin. Any other value, including null, hashes them with HashUtil.
            if(TextUtils.equals("0", encrypttype)){
                Call<ResponseBody> call = ContactApi.changePassword(oldpwd, newpwd);
                new SimpleRequest(context, call, callBack).call();
            }else if(TextUtils.equals("2", encrypttype)){
                encryptAndChangePassword(context, oldpwd, newpwd, encrypttype, callBack);
            }else {
                Call<ResponseBody> call = ContactApi.changePassword(HashUtil.encode(oldpwd), HashUtil.encode(newpwd));
                new SimpleRequest(context, call, callBack).call();
            }
        }
    }

    /**
     * Encrypts the old password first and then the new one, each through a separate call to the
     * "sm.provider.operation" plugin. The password change is sent only after both have succeeded.
     * Either failure reports code 0 with a fixed message and drops the plugin's own error. The
     * encrypttype parameter is not used.
     */
    private void encryptAndChangePassword(Context context, String op, String np, String encrypttype, ResponseCallback<JsonObject> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "encryptSM2");
        map.put("plaintext", op);
        PluginManager.getInstance().invoke(context, "sm.provider.operation", map, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // This expects a string "result" in the plugin response.
                String oldpwd = response.get("result").getAsString();
                Map<String, String> newPwdMap = new HashMap<>();
                newPwdMap.put("method", "encryptSM2");
                newPwdMap.put("plaintext", np);
                PluginManager.getInstance().invoke(context, "sm.provider.operation", newPwdMap, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        String newpwd = response.get("result").getAsString();
                        Call<ResponseBody> call = ContactApi.changePassword(oldpwd, newpwd);
                        new SimpleRequest(context, call, callBack).call();
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                        if(callBack != null){
                            callBack.onFailure(0, "密码加密失败", null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject response) {
                if(callBack != null){
                    callBack.onFailure(0, "密码加密失败", null);
                }
            }
        });
    }

    /**
     * When the "ccim" feature is enabled, applies the sequence id replacement to every object
     * element of response[listkey]. It does nothing if the feature is off or the value is not an
     * array, and it skips elements that are not objects.
     */
    private void processListCcim(JsonObject response, String listkey) {
        if (!ConfigManager.getInstance().isFeatureEnabled("ccim") || !(response.get(listkey) instanceof JsonArray))
            return;
        JsonArray jsonArray = (JsonArray) response.get(listkey);
        for (int i = 0; i < jsonArray.size(); i++) {
            if (jsonArray.get(i) instanceof JsonObject) {
                replaceCcWorkSequenceId(jsonArray.get(i).getAsJsonObject());
            }
        }
    }

    /**
     * Runs the sequence id replacement on a single top-level object, and only when the "ccim"
     * feature is enabled.
     */
    private void replaceCcWorkSequenceIdIfEnabled(JsonObject response) {
        if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
            replaceCcWorkSequenceId(response);
        }
    }

    /**
     * Moves "ccworksequenceid" into "sequenceid", overwriting any sequenceid already there, and
     * then removes the original key. For example {"sequenceid":"a","ccworksequenceid":"b"} becomes
     * {"sequenceid":"b"}. An object where the key is absent or JSON null is left as it is.
     */
    private void replaceCcWorkSequenceId(JsonObject jsonObject) {
        if (!jsonObject.has("ccworksequenceid")
                || jsonObject.get("ccworksequenceid").isJsonNull())
            return;

        String ccworksequenceid = jsonObject.get("ccworksequenceid").getAsString();
        jsonObject.addProperty("sequenceid", ccworksequenceid);
        jsonObject.remove("ccworksequenceid");
    }
}
