/*
 * Routes contact and organization requests from the plugin framework to REST calls in
 * AddressRequests, choosing a handler by the "method" parameter, which execute compares
 * case-insensitively. execute first resolves the business base URL into ApiConfig. It then passes
 * the remaining request parameters to one private handler, which builds an Observable, applies an
 * RxTransformers transformer and reports through the caller's ResponseCallback. Several handlers
 * reshape the server JSON before replying: when the "ccim" feature is enabled, user lists and
 * single users have "ccworksequenceid" renamed to "sequenceid", and some replies are rewrapped
 * under "infolist". The contact and personal detail loads also write the user through ContactDao,
 * and photo and profile loads update the stored user info in ConfigManager. One ContactSyncManager
 * is kept across calls for organization sync.
 */
package com.quaralia.contact.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.contact.api2.AddressRequests;
import com.quaralia.contact.bean.UserDetailBean;
import com.quaralia.contact.db.ContactDao;
import com.quaralia.contact.sync.ContactSyncManager;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.rxjava.manager.ApiConfig;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.security.HashUtil;
import com.quaralia.plugin.Plugin;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人插件
 */
public class ContactPlugin extends Plugin {

    /**
     * 执行通讯录模块插件方法时，参数中所需方法名
     */
    public static final String groupListMethod = "getGroupList";
    /**
     * Each of these names is compared with the "method" parameter using equalsIgnoreCase in
     * execute, so a caller may send any letter case, e.g. "ADDMYGROUP" still reaches addGroup.
     */
    public static final String addGroupMethod = "addMyGroup";
    public static final String editGroupMethod = "editMyGroup";
    public static final String deleteGroupMethod = "deleteMyGroup";
    public static final String addGroupMemberMethod = "addMyGroupMember";
    public static final String deleteGroupMemberMethod = "deleteMyGroupMember";

    public static final String syncOrganizationMethod = "synOrganization";//同步通讯录

    public static final String userInfoMethod = "getUserInfo";
    public static final String personalDetailMethod = "getPersonalDetailInfo";
    public static final String updatePhotoMethod = "updatePersonalPhoto";
    public static final String editPersonalInfoMethod = "editPersonalInfo";
    /**
     * Still dispatched by execute. It reaches changePassword, which sends the HashUtil.hash values
     * of both passwords and offers no choice of encryption type, unlike editPwdMethod.
     */
    @Deprecated
    public static final String editPasswordMethod = "editPersonalPwd";

    public static final String allUsersByOuMethod = "getAllUserListWithOUGuid";
    public static final String userDetailBySequenceMethod = "getUserDetailWithSequenceid";
    public static final String userInfoListMethod = "getUserInfoList";
    public static final String ouInfoMethod = "getOUInfo";
    /**
     * Dispatched to changePasswordWithType, where the "encrypttype" parameter chooses between
     * plain text, HashUtil.hash values or the encryptSM2 plugin call.
     */
    public static final String editPwdMethod = "editPwd";

    public static final String ouAndUsersMethod = "getOUAndUserList";
    public static final String parentOuListMethod = "getParentOUList";
    public static final String contactDetailMethod = "getContactDetailInfo";
    public static final String searchContactsMethod = "searchContactsWithKeyword";
    public static final String groupMemberListMethod = "getGroupMemberList";

    /**
     * Holds the business base URL resolved on the latest execute call. It ends in a slash unless
     * ConfigManager returned null.
     */
    private String url;
    private Observable<ResponseBody> pendingUpload;
    /**
     * Created on the first sync request and then reused, so a later request can see through
     * isSyncing that an earlier sync is still running.
     */
    private ContactSyncManager syncManager;

    /**
     * Kept across calls and emptied at the start of each execute rather than replaced.
     */
    private JsonObject requestParams;
    /**
     * Created lazily by execute. The contact and personal detail handlers use it to turn the
     * normalized reply into a UserDetailBean.
     */
    private Gson gson;

    @Override
    public void execute(Context context, Map<String, String> params, ResponseCallback<JsonObject> callback) {
        // gson is read only by private detail handlers, and those are reached only through
        // execute, so creating it here covers every use.
        if(gson==null){
            gson=new Gson();
        }
        // When the framework-level parameter check fails, nothing else runs, and the base URL is
        // not refreshed either.
        if (!checkParams(params, callback)) {
            return;
        }

        // A missing key yields null. Each handler decides whether a null argument is acceptable,
        // and a null or unknown method falls through to onParamError.
        String method = params.get("method");
        String userguid = params.get("userguid");
        String ouguid = params.get("ouguid");
        String type = params.get("type");
        String keyword = params.get("keyword");

        String groupguid = params.get("groupguid");
        String groupname = params.get("groupname");
        String objectguid = params.get("objectguid");
        String piccontenttype = params.get("piccontenttype");
        String piccontent = params.get("piccontent");
        String picpath = params.get("picpath");
        String issynall = params.get("issynall");
        String key = params.get("key");
        String value = params.get("value");
        String oldpwd = params.get("oldpwd");
        String newpwd = params.get("newpwd");
        // Paging values stay strings here and are converted to numbers by the handlers that page.
        String currentPageIndex = params.get("currentpageindex");
        String pageSize = params.get("pagesize");
        String sequenceId = params.get("sequenceid");
        String encrypttype = params.get("encrypttype");


        // Resolved again on each call so that a changed configuration applies at once. A slash is
        // appended when missing, e.g. "rest" becomes "rest/", and a null URL is handed to
        // ApiConfig as null.
        url = ConfigManager.getInstance().getBusinessRestUrl();
        if (url != null && !url.endsWith("/")) {
            url += "/";
        }
        ApiConfig.getInstance().setBusinessUrl(url);

        // On later calls the same object is emptied key by key: the loop removes the first key of
        // the live key set until the set is empty.
        if(requestParams==null){
            requestParams=new JsonObject();
        }else{
            Set<String> keySet=requestParams.keySet();
            // 每次取新的迭代器，避免边遍历边删除
            while(keySet.iterator().hasNext()){
                requestParams.remove(keySet.iterator().next());
            }
        }
        // The chain tests each constant in turn and the first match wins. equalsIgnoreCase returns
        // false for a null method, so a missing method lands in the final else.
        if (ouAndUsersMethod.equalsIgnoreCase(method)) {// 获取组织机构单位下子部门和下属用户列表
            loadOuUsers(ouguid, callback);
        } else if (parentOuListMethod.equalsIgnoreCase(method)) {// 获取所有父级部门信息列表
            loadParentOus(ouguid, callback);
        } else if (contactDetailMethod.equalsIgnoreCase(method)) {// 获取联系人详情信息
            loadContactDetail(userguid, sequenceId, callback);
        } else if (personalDetailMethod.equalsIgnoreCase(method)) {
            loadPersonalDetail(callback);
        } else if (userInfoMethod.equalsIgnoreCase(method)) {
            loadCurrentUser(callback);
        } else if (groupListMethod.equalsIgnoreCase(method)) {
            loadGroups(type, callback);
        } else if (groupMemberListMethod.equalsIgnoreCase(method)) {
            loadGroupMembers(context, type, groupguid, keyword, currentPageIndex, pageSize, callback);
        } else if (addGroupMethod.equalsIgnoreCase(method)) {
            addGroup(groupname, callback);
        } else if (editGroupMethod.equalsIgnoreCase(method)) {
            editGroup(groupname, groupguid, callback);
        } else if (deleteGroupMethod.equalsIgnoreCase(method)) {
            deleteGroup(groupguid, callback);
        } else if (addGroupMemberMethod.equalsIgnoreCase(method)) {
            addGroupMember(groupguid, objectguid, callback);
        } else if (deleteGroupMemberMethod.equalsIgnoreCase(method)) {
            deleteGroupMember(groupguid, objectguid, callback);
        } else if (updatePhotoMethod.equalsIgnoreCase(method)) {
            uploadPersonalPhoto(piccontenttype, piccontent, picpath, callback);
        } else if (editPersonalInfoMethod.equalsIgnoreCase(method)) {
            editPersonalInfo(key, value, callback);
        } else if (editPasswordMethod.equalsIgnoreCase(method)) {
            changePassword(context, oldpwd, newpwd, callback);
        } else if (syncOrganizationMethod.equalsIgnoreCase(method)) {
            syncOrganization(context, issynall, callback);
        } else if (searchContactsMethod.equalsIgnoreCase(method)) {//搜索联系人
            // A null keyword becomes an empty string here, so a search without a keyword still
            // sends a request.
            searchContacts(keyword == null ? "" : keyword, currentPageIndex,pageSize, callback);
        } else if (userDetailBySequenceMethod.equalsIgnoreCase(method)) {
            loadUserDetailBySequence(sequenceId, callback);
        } else if (allUsersByOuMethod.equalsIgnoreCase(method)) {//获取组织机构单位下所有用户
            loadAllUsersInOu(ouguid, callback);
        } else if (userInfoListMethod.equalsIgnoreCase(method)) {
            loadUserInfoList(userguid, sequenceId, callback);
        } else if (ouInfoMethod.equalsIgnoreCase(method)) {
            loadOuInfo(ouguid, callback);
        } else if (editPwdMethod.equalsIgnoreCase(method)) {
            changePasswordWithType(context, oldpwd, newpwd, encrypttype, callback);
        } else {
            onParamError(callback);
        }


    }


    /**
     * Public handler for keyword search. It runs no parameter check, so an empty keyword is sent
     * to AddressRequests.searchUsers as is.
     */
    @SuppressLint("CheckResult")
    public void searchContacts(String keyword, String currentPageIndex,String pageSize, final ResponseCallback<JsonObject> callback) {
        // The second argument of toIntOrDefault is the value used when the string gives no number:
        // -1 for page size and 1 for page index. loadGroupMembers uses the same pair.
        int pageSizeValue=StringUtils.toIntOrDefault(pageSize,-1);
        int pageIndexValue=StringUtils.toIntOrDefault(currentPageIndex,1);
        AddressRequests.searchUsers(keyword, pageIndexValue, pageSizeValue)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        // The reply is rebuilt, not passed through. Only "userlist" (renamed
                        // "infolist") and "usercount" are kept, so any other server field is
                        // dropped.
                        if (callback != null) {
                            JsonObject jo = new JsonObject();
                            // Renaming runs on the server object before its array is added to jo.
                            // JsonObject.add stores that same array, so jo carries the renamed
                            // entries.
                            normalizeUserList(result, "userlist");
                            // A missing or non-array userlist leaves infolist out entirely, e.g. a
                            // result of {"usercount":0} becomes the reply {"usercount":0}.
                            if(result.get("userlist") instanceof JsonArray){
                                jo.add("infolist",result.get("userlist"));
                            }
                            if (result.has("usercount")) {
                                jo.add("usercount", result.get("usercount"));
                            }

                            callback.onResponse(jo);
                        }
                    }
                });
    }

    /**
     * 加载组织机构下的子组织结构与员工
     */
    @SuppressLint("CheckResult")
    private void loadOuUsers(String ouguid, final ResponseCallback<JsonObject> callback) {
        // A rejected ouguid stops the handler before any request is built.
        if (!checkParams(ouguid, callback)) {
            return;
        }

        AddressRequests.getOuListWithUserByGuid(ouguid)
                .compose((RxTransformers.defaultTransformer()))
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        // With a null callback the request still runs, but normalization and the
                        // reply are skipped. Otherwise the server object is returned unchanged
                        // apart from sequence id renaming inside its userlist.
                        if (callback != null) {
                            normalizeUserList(result, "userlist");
                            callback.onResponse(result);
                        }
                    }
                });
    }

    /**
     * 获取所有父级组织信息列表
     */
    @SuppressLint("CheckResult")
    private void loadParentOus(String ouguid, final ResponseCallback<JsonObject> callback) {
        if (!checkParams(ouguid, callback)) {
            return;
        }
        //根节点的父级ouguid没有数据
        if ("".equals(ouguid.trim())) {
            // A blank or whitespace-only ouguid is answered at once with an empty object, and no
            // request is sent.
            callback.onResponse(new JsonObject());
        } else {
            AddressRequests.getAllParentOuByGuid(ouguid)
                    .compose(RxTransformers.defaultTransformer())
                    .subscribe(new ApiSubscriber<JsonObject>() {

                        @Override
                        protected void onError(int code, String errMsg, JsonObject result) {
                            if (callback != null) {
                                callback.onFailure(code, errMsg, result);
                            }
                        }

                        @Override
                        protected void onSuccess(JsonObject result) {
                            // The reply carries only "infolist", copied from "parentoulist" when
                            // that is a JsonArray; in any other case the caller receives {}.
                            JsonObject jo = new JsonObject();
                            if (result.has("parentoulist")) {
                                if (result.get("parentoulist") instanceof JsonArray) {
                                    jo.add("infolist", result.get("parentoulist"));
                                }
                            }
                            callback.onResponse(jo);
                        }
                    });
        }
    }

    /**
     * 获取联系人详细信息
     */
    @SuppressLint("CheckResult")
    private void loadContactDetail(String userGuid ,String sequenceId, final ResponseCallback<JsonObject> callback) {
        // The load proceeds when at least one identifier is present; with both null it returns
        // without calling the callback. When sequenceId is non-null it selects the lookup by
        // sequence id, and userGuid is then ignored.
        boolean valid=false;
        if(!(userGuid==null&&sequenceId==null)){
            valid=true;
        }
        if(!valid){
            return;
        }
        ((sequenceId==null)?AddressRequests.getUserDetailByGuid(userGuid):AddressRequests.getUserDetailBySeqIdValue(sequenceId))
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {

                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        // Renaming runs before the Gson conversion, so when "ccim" is enabled the
                        // stored UserDetailBean and the reply both see "sequenceid" instead of
                        // "ccworksequenceid".
                        normalizeUser(result);
                        UserDetailBean teamBean = gson.fromJson(result.toString(), UserDetailBean.class);
                        // The local contact store is updated even when callback is null, because
                        // this runs outside the null check.
                        ContactDao.updateUser(teamBean);
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });

    }

    /**
     * Loads the personal detail record with no arguments. Besides replying, it syncs the stored
     * photo URL and writes the record through ContactDao.
     */
    @SuppressLint("CheckResult")
    private void loadPersonalDetail(final ResponseCallback<JsonObject> callback) {
        AddressRequests.getPersonalDetailInfo()
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {

                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        try {
                            // The stored user info is rewritten only when the server photourl
                            // differs from the stored one. TextUtils.equals treats two nulls as
                            // equal, so a null on both sides writes nothing.
                            String currentUrl=ConfigManager.getInstance().getUserInfo().optString("photourl");
                            String photoUrl=result.get("photourl").getAsString();
                            if(!TextUtils.equals(photoUrl,currentUrl)){
                                JSONObject jsonObject=ConfigManager.getInstance().getUserInfo();
                                jsonObject.putOpt("photourl",photoUrl);
                                // The modified copy is saved back as a string. A JSONException
                                // from putOpt is printed, and the rest of onSuccess still runs.
                                ConfigManager.getInstance().setUserInfo(jsonObject.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Same order as loadContactDetail: rename first, then convert and store,
                        // then reply.
                        normalizeUser(result);
                        UserDetailBean teamBean = gson.fromJson(result.toString(), UserDetailBean.class);
                        ContactDao.updateUser(teamBean);
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });

    }

    @SuppressLint("CheckResult")
    private void loadCurrentUser(final ResponseCallback<JsonObject> callback) {
        AddressRequests.getCurrentUserInfo()
                .compose(RxTransformers.transformerWithRetry(false))
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        // Renaming runs even when callback is null. Nothing is stored locally
                        // here, unlike the detail loads.
                        normalizeUser(result);
                        if (callback != null) {
                            callback.onResponse(result);
                        }

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadGroups(String type, final ResponseCallback<JsonObject> callback) {

        // Only the exact, case-sensitive text "public" sets isPublic. A null type, or e.g.
        // "Public", requests with isPublic false.
        boolean isPublic = TextUtils.equals("public",type);
        AddressRequests.getMyAddressGroups(isPublic)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });

    }

    @SuppressLint("CheckResult")
    private void loadGroupMembers(Context context, String type, String groupGuid, String keyword, String currentPageIndex, String pageSize,
                                  final ResponseCallback<JsonObject> callback) {
        // Paging defaults match searchContacts, and isPublic follows the same "public" rule as
        // loadGroups.
        int pageSizeValue=StringUtils.toIntOrDefault(pageSize,-1);
        int currentPageValue=StringUtils.toIntOrDefault(currentPageIndex,1);
        boolean isPublic = TextUtils.equals("public",type);
        AddressRequests.getMyAddressBooks(isPublic, groupGuid, keyword, currentPageValue, pageSizeValue)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            // Renaming targets the "userlist" array of the server reply before it
                            // is returned unchanged.
                            normalizeUserList(result, "userlist");
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addGroup(String groupname, final ResponseCallback<JsonObject> callback) {

        // groupname is sent without a parameter check, so a null value reaches
        // addAddressGroupByName.
        AddressRequests.addAddressGroupByName(groupname)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void editGroup(String groupname, String groupGuid, final ResponseCallback<JsonObject> callback) {
        // Only groupname is checked. groupGuid is forwarded even when null.
        if (!checkParams(groupname, callback)) {
            return;
        }
        AddressRequests.editAddressGroupByName(groupname, groupGuid)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void deleteGroup(String groupGuid, final ResponseCallback<JsonObject> callback) {
        // A rejected group guid ends the call before any request is made.
        if (!checkParams(groupGuid, callback)) {
            return;
        }
        AddressRequests.deleteAddressGroupByGuid(groupGuid)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addGroupMember(String groupGUID, String objectGuid, final ResponseCallback<JsonObject> callback) {
        // Only the group guid is checked. objectGuid is forwarded as given.
        if (!checkParams(groupGUID, callback)) {
            return;
        }
        AddressRequests.addAddressBookByGuid(groupGUID, objectGuid)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void deleteGroupMember(String groupGuid, String objectGuid, final ResponseCallback<JsonObject> callback) {
        // Same checks as addGroupMember: the group guid is required and objectGuid is passed
        // through unchecked.
        if (!checkParams(groupGuid, callback)) {
            return;
        }
        AddressRequests.deleteAddressBookByGuid(groupGuid, objectGuid)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void uploadPersonalPhoto(String contentType, String content, String path, final ResponseCallback<JsonObject> callback) {
        // The content type is required whichever upload path is chosen below.
        if (!checkParams(contentType, callback)) {
            return;
        }
        // content and path are checked together as one string. Under Java string concatenation a
        // null part becomes the text "null".
        if (!checkParams(content + path, callback)) {
            return;
        }

        Observable observable = null;

        // A non-empty path takes priority over content. The file is uploaded only when it exists,
        // and a path to a missing file leaves observable null even if content was also given.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                observable = AddressRequests.uploadPhotoFile(contentType, file);
            }
        } else {
            observable = AddressRequests.uploadPersonalPhoto(contentType, content);
        }

        // Null here comes from a path that named no existing file, and is reported through
        // onParamError.
        if (observable == null) {
            onParamError(callback);
        } else {
            observable.compose(RxTransformers.defaultTransformer())
                    .subscribe(new ApiSubscriber<JsonObject>() {
                        @Override
                        protected void onError(int code, String errMsg, JsonObject result) {
                            if (callback != null) {
                                callback.onFailure(code, errMsg, result);
                            }
                        }

                        @Override
                        protected void onSuccess(JsonObject result) {
                            //清除原有用户头像缓存

                            String photoUrl = ConfigManager.getInstance().getUserPhotoUrl();
                            // The old photo URL is read before the stored user info changes below,
                            // so the evicted image is the previous photo. Both the cached file and
                            // its disk cache entry are removed.
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            if (photoUrl != null) {
                                File cachedFile = imageLoader.getDiskCache().get(photoUrl);
                                if (cachedFile != null) {
                                    cachedFile.delete();
                                }
                                imageLoader.getDiskCache().remove(photoUrl);
                            }

                            // Only a reply carrying photourl updates the stored user info,
                            // replacing the old value under the same key.
                            if (result.has("photourl")) {
                                // This local url shadows the url field, which stays unchanged.
                                String url = result.get("photourl").getAsString();
                                // 更新头像
                                try {
                                    JSONObject imInfo = ConfigManager.getInstance().getUserInfo();
                                    imInfo.putOpt("photourl", url);
                                    ConfigManager.getInstance().setUserInfo(imInfo.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The reply is sent after the cache eviction and the info update, so
                            // the caller is notified once the stored state already holds the new
                            // photo.
                            if (callback != null) {
                                callback.onResponse(result);
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void editPersonalInfo(String key, String value, final ResponseCallback<JsonObject> callback) {
        // No check is made on key or value before the request.
        AddressRequests.setPersonalField(key, value)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void changePassword(Context context, String oldpwd, String newpwd, final ResponseCallback<JsonObject> callback) {
        // Only newpwd is checked. The request carries the HashUtil.hash values of both passwords,
        // not the given text.
        if (!checkParams(newpwd, callback)) {
            return;
        }

        AddressRequests.changePassword(HashUtil.hash(oldpwd), HashUtil.hash(newpwd))
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadUserDetailBySequence(String sequenceid, final ResponseCallback<JsonObject> callback) {
        if (!checkParams(sequenceid, callback)) {
            return;
        }

        AddressRequests.getUserDetailBySeqIdValue(sequenceid)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            // This failure path reports code 0 in place of the code given to
                            // onError. loadAllUsersInOu, loadUserInfoList and both
                            // changePasswordWithType paths do the same.
                            callback.onFailure(0, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            // The single user object is renamed in place before the reply.
                            normalizeUser(result);
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadAllUsersInOu(String ouguid, final ResponseCallback<JsonObject> callback) {
        if (!checkParams(ouguid, callback)) {
            return;
        }

        // Page 1 with size -1 is requested, the same pair the paging handlers fall back to when no
        // page size is given.
        AddressRequests.getUserListByOu(ouguid, 1, -1)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(0, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            normalizeUserList(result, "userlist");
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadUserInfoList(String userguid, String sequenceid, final ResponseCallback<JsonObject> callback) {
        // Either identifier alone is enough and both are forwarded. Only the case where both are
        // null is rejected through onParamError, unlike loadContactDetail, which returns silently.
        if (userguid == null && sequenceid == null) {
            onParamError(callback);
            return;
        }

        AddressRequests.getUserInfoListByGuid(userguid, sequenceid)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(0, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        if (callback != null) {
                            // The list comes back under "infolist" here, so renaming targets that
                            // key instead of "userlist".
                            normalizeUserList(result, "infolist");
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadOuInfo(String ouguid, final ResponseCallback<JsonObject> callback) {
        // Only null is rejected; an empty ouguid is still sent.
        if (ouguid == null) {
            onParamError(callback);
            return;
        }
        AddressRequests.getOuDetailByGuid(ouguid)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String errMsg, JsonObject result) {
                        if (callback != null) {
                            callback.onFailure(code, errMsg, result);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject result) {
                        // On success the reply is the inner "ouinfo" object alone. A missing or
                        // non-object ouinfo becomes a failure: this subscriber calls its own
                        // onError with code -1 and the raw result text, e.g. {"ouinfo":[]} fails.
                        if (result.has("ouinfo") && result.get("ouinfo") instanceof JsonObject) {
                            if (callback != null) {
                                callback.onResponse(result.get("ouinfo").getAsJsonObject());
                            }
                        } else {
                            onError(-1, result.toString(), null);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void syncOrganization(Context context, String issyncall, final ResponseCallback<JsonObject> callback) {
        // The manager is created once and reused, so its syncing state lasts across execute calls.
        if (syncManager == null) {
            syncManager = new ContactSyncManager();
        }
        // A request that arrives during a running sync fails with code -1 only when it has a
        // callback. With a null callback the else branch runs and startSync is called again.
        if (syncManager.isSyncing() && callback != null) {
            callback.onFailure(-1, "正在同步...", null);
        } else {
            // Callback and mode are set before startSync so that this run reports to this caller.
            // issyncall "1" gives setFullSync(true); any other value, including null, gives false.
            syncManager.setCallBack(callback);
            syncManager.setFullSync(TextUtils.equals("1",issyncall));
            syncManager.startSync(context);
        }
    }

    @SuppressLint("CheckResult")
    private void changePasswordWithType(final Context context, final String oldPassword, final String newPassword, final String encrypttype,
                                        final ResponseCallback<JsonObject> callback) {
        if (!checkParams(newPassword, callback)) {
            return;
        }

        // encrypttype chooses the password form. "2" encrypts both passwords through the
        // encryptSM2 plugin, "0" sends them as given, and anything else, including null, sends
        // their HashUtil.hash values; e.g. "1" takes the hash path.
        if (TextUtils.equals("2", encrypttype)) {
            encryptAndChangePassword(context, oldPassword, newPassword, encrypttype, callback);
        } else {
            Observable<BaseData<JsonObject>> observable;
            if (TextUtils.equals("0", encrypttype)) {
                observable = AddressRequests.changePassword(oldPassword, newPassword);
            } else {
                observable = AddressRequests.changePassword(HashUtil.hash(oldPassword), HashUtil.hash(newPassword));
            }
            // The two non-"2" paths share this subscriber, whose failure reports code 0.
            observable.compose(RxTransformers.defaultTransformer())
                    .subscribe(new ApiSubscriber<JsonObject>() {
                        @Override
                        protected void onError(int code, String errMsg, JsonObject result) {
                            if (callback != null) {
                                callback.onFailure(0, errMsg, result);
                            }
                        }

                        @Override
                        protected void onSuccess(JsonObject result) {
                            if (callback != null) {
                                callback.onResponse(result);
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void encryptAndChangePassword(final Context context, final String oldPassword, final String newPassword, final String encryptType,
                                          final ResponseCallback<JsonObject> callback) {
        // The two encryptions run one after the other in nested callbacks, old password first and
        // then the new one. The change request is sent only after both results arrive.
        Map<String, String> parmas = new HashMap<>();

        parmas.put("method", "encryptSM2");
        parmas.put("plaintext", oldPassword);
        // The public key is optional. When FrameDataStore returns an empty value, "pubk" is left
        // out of the plugin parameters.
        String publicKey = FrameDataStore.getEncryptedValue("sm2-public-key");
        if (!TextUtils.isEmpty(publicKey)) {
            parmas.put("pubk", publicKey);
        }

        PluginManager.getInstance().route(context, "sm.provider.operation", parmas, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                // The encrypted old password is kept in a final local so that the inner callback
                // can send it together with the new one.
                final String oldSm2Password = data.get("result").getAsString();

                Map<String, String> newParams = new HashMap<>();
                newParams.put("method", "encryptSM2");
                newParams.put("plaintext", newPassword);
                // The key is read again from FrameDataStore rather than taken from the outer call.
                String publicKey = FrameDataStore.getEncryptedValue("sm2-public-key");
                if (!TextUtils.isEmpty(publicKey)) {
                    newParams.put("pubk", publicKey);
                }
                // Routed through the same plugin and method as the first step, with the new
                // password as plaintext.
                PluginManager.getInstance().route(context, "sm.provider.operation", newParams, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data) {
                        String newSm2Password = data.get("result").getAsString();
                        // Both values sent here are the plugin's "result" strings, not the given
                        // passwords.
                        AddressRequests.changePassword(oldSm2Password, newSm2Password)
                                .compose(RxTransformers.defaultTransformer())
                                .subscribe(new ApiSubscriber<JsonObject>() {
                                    @Override
                                    protected void onError(int code, String errMsg, JsonObject result) {
                                        if (callback != null) {
                                            callback.onFailure(0, errMsg, result);
                                        }
                                    }

                                    @Override
                                    protected void onSuccess(JsonObject result) {
                                        if (callback != null) {
                                            callback.onResponse(result);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int statusCode, @Nullable String stringResult, @Nullable JsonObject result) {
                        if (callback != null) {
                            // A failure at either encryption step discards the plugin's status and
                            // message and reports code 0 with a fixed message. No change request
                            // is sent.
                            callback.onFailure(0, "密码加密失败", null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, @Nullable String stringResult, @Nullable JsonObject result) {
                if (callback != null) {
                    callback.onFailure(0, "密码加密失败", null);
                }
            }
        });
    }

    /**
     * Renames the sequence id in place inside each object of the array under key. Nothing happens
     * unless "ccim" is enabled and the key holds a JsonArray, and elements that are not objects
     * are skipped.
     */
    private void normalizeUserList(JsonObject result, String key) {
        if (ConfigManager.getInstance().isFeatureEnabled("ccim") && result.get(key) instanceof JsonArray) {
            JsonArray userList = (JsonArray) result.get(key);
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i) instanceof JsonObject) {
                    JsonObject user = userList.get(i).getAsJsonObject();
                    renameCcSequenceId(user);
                }
            }
        }
    }

    /**
     * Same renaming for a single user object, gated by the same "ccim" check.
     */
    private void normalizeUser(JsonObject user) {
        if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
            renameCcSequenceId(user);
        }
    }

    /**
     * Copies "ccworksequenceid" into "sequenceid", replacing any existing value, then removes the
     * source; e.g. {"sequenceid":"5","ccworksequenceid":"9"} becomes {"sequenceid":"9"}. A JSON
     * null source leaves the object untouched.
     */
    private void renameCcSequenceId(JsonObject user) {
        if (user.has("ccworksequenceid") && !user.get("ccworksequenceid").isJsonNull()) {
            user.addProperty("sequenceid", user.get("ccworksequenceid").getAsString());
            user.remove("ccworksequenceid");
        }
    }
}
