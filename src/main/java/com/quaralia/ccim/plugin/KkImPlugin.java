/*
 * Exposes the instant-messaging SDK to a plugin host by mapping a string "method" parameter to
 * login, logout, status queries, group lookups, searches and link sharing. execute is the only
 * entry point. It reads the request fields from the parameter map, chooses a branch by a
 * case-insensitive match on the method name, and hands off to a private helper. Each helper
 * reports exactly once through the ResponseCallback with a JsonObject or an error code, except
 * syncGroupAndRoom, which can report more than once. The asynchronous helpers keep their RxJava
 * subscriptions in fields, so a newer request of the same kind cancels an older one before it can
 * answer.
 */
package com.quaralia.ccim.plugin;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quaralia.ccim.R;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.plugin.Plugin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavo.KKManager;
import com.zallavo.LoginCallback;
import com.zallavo.config.AppSettingManager;
import com.zallavo.im.UIManager;
import com.zallavo.im.jsapi.jsbridge.WJFileUtils;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.net.http.api.SearchApi;
import com.zallavo.im.net.http.response.search.MessageItem;
import com.zallavo.im.net.http.response.search.SearchAggsResponse;
import com.zallavo.im.net.http.response.search.SearchGroupResponse;
import com.zallavo.im.ui.search.node.SearchRecordNode;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.presentation.contract.GroupInfoContract;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.cons.UserStatusHelper;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.util.ArrayUtils;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one shared Gson and one Disposable per kind of long-running request. The helpers assume
 * execute has already created the Gson, so they must only be reached through execute.
 */
public class KkImPlugin extends Plugin {
    /**
     * These constants are the method names callers send. execute compares them with
     * equalsIgnoreCase, so "LOGIN" and "login" both select the login branch.
     */
    public static final String loginMethod = "login";
    public static final String logoutMethod = "logout";
    public static final String loginStateMethod = "getLoginState";
    public static final String getPCLoginStateMethod = "getPCLoginState";
    /**
     * The value here is "synGroupAndRoom", which differs from the constant's name, so callers must
     * send that exact spelling.
     */
    public static final String syncGroupAndRoomMethod = "synGroupAndRoom";
    public static final String groupListMethod = "getGroupList";
    public static final String groupInfoMethod = "getGroupInfo";
    public static final String searchMessageMethod = "searchMessage";
    public static final String searchGroupMethod = "searchGroup";
    public static final String sendLinkMsgMethod = "sendlinkmsg";
    /**
     * Created lazily on the first execute call and then reused by every helper and every
     * subscriber callback.
     */
    private Gson gson;

    /**
     * A login-without-id request waits on the SDK init stream. Keeping the subscription here lets
     * a repeated request dispose the earlier wait, so at most one of these waits answers.
     */
    private Disposable loginDisposable;
    /**
     * Shared by loadGroupList and syncGroupAndRoom, so starting either of them disposes a pending
     * subscription made by the other.
     */
    private Disposable groupListDisposable;
    private Disposable groupInfoDisposable;
    private Disposable searchMessageDisposable;

    /**
     * Every branch but the last calls a helper or answers inline. An unknown method name ends in
     * onParamError. Nothing runs unless checkParams accepts the map.
     */
    @Override
    public void execute(Context context, Map<String, String> params, ResponseCallback<JsonObject> callBack) {
        // Lazy creation means a helper called before the first execute would see a null gson.
        // Going through execute prevents that.
        if (gson == null) {
            gson = new Gson();
        }
        // All request fields are read up front even though each branch uses only some of them. A
        // field that is absent is simply null.
        if (checkParams(params, callBack)) {
            String method = params.get("method");
            String groupid = params.get("groupid");
            String loginid = params.get("loginid");
            String keyword = params.get("keyword");
            String offset = params.get("offset");
            String size = params.get("size");
            // Login has two modes. With a loginid it performs an explicit login without a
            // password. With no loginid it waits for whatever init state the SDK reaches on its
            // own.
            if (loginMethod.equalsIgnoreCase(method)) {

                // TextUtils.isEmpty treats both null and "" as no id, so an empty loginid takes
                // the wait branch instead.
                if (!TextUtils.isEmpty(loginid)) {
                    // The server address comes from the ccim_ip string resource, so it is fixed at
                    // build time rather than supplied by the caller.
                    KKManager.getInstance().loginWithoutPassword(loginid, context.getString(R.string.ccim_ip), new LoginCallback() {
                        @Override
                        public void onError(int i) {
                            if (callBack != null) {
                                // The error path posts to the main looper before calling
                                // onFailure, while the success path calls onResponse directly on
                                // whatever thread the SDK used.
                                new Handler(context.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onFailure(i, null, null);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callBack != null) {
                                callBack.onResponse(null);
                            }
                        }
                    });
                } else {
                    // Disposing the earlier wait first ensures that two quick login calls with no
                    // id cannot both answer.
                    if ((loginDisposable != null) && (!loginDisposable.isDisposed())) {
                        loginDisposable.dispose();
                    }
                    // No login id: wait for the first init state of the SDK; -1 and 1 mean not logged in
                    loginDisposable = KKManager.getInstance().observeInit().take(1)
                            .takeUntil(UIManager.observeFataRelay())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer errcode) throws Exception {
                                    handleLoginResult(errcode);
                                }

                                public void handleLoginResult(Integer errcode) throws Exception {
                                    // Any other init code counts as logged in. Only then is the
                                    // conversation sync started, and the success response is sent
                                    // right after starting it, without waiting for the sync to
                                    // finish.
                                    if (errcode == -1 || errcode == 1) {
                                        if (callBack != null) {
                                            callBack.onFailure(401, null, null);
                                        }
                                    } else {
                                        // This starts the conversation sync before reporting
                                        // success, so the host can rely on a sync already being
                                        // under way when the login call returns.
                                        KKClient.getService(MsgService.class).asyGetSynConveresation();
                                        if (callBack != null) {
                                            callBack.onResponse(null);
                                        }
                                    }
                                }

                            });
                }

            } else if (logoutMethod.equalsIgnoreCase(method)) {
                KKManager.getInstance().logout(new LoginCallback() {
                    @Override
                    public void onError(int i) {
                        if (callBack != null) {
                            callBack.onFailure(i, null, null);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callBack != null) {
                            callBack.onResponse(null);
                        }
                    }
                });
            } else if (loginStateMethod.equalsIgnoreCase(method)) {
                if (callBack != null) {
                    JsonObject result = new JsonObject();
                    // state is "1" when KKClient.isInValid() returns true and "0" otherwise. The
                    // call is synchronous, so the answer is immediate.
                    result.addProperty("state", KKClient.isInValid() ? "1" : "0");
                    callBack.onResponse(result);
                }
            } else if (getPCLoginStateMethod.equalsIgnoreCase(method)) {
                if (callBack != null) {
                    JsonObject result = new JsonObject();
                    // The cached status is looked up by the current user's uid. No network call is
                    // made, so the answer reflects whatever the cache holds right now.
                    KKUserStatus cachedStatus = KKClient.getService(UserService.class)
                            .getCachedUserStatus(KKClient.getService(AuthService.class).getUid());
                    // With no cached entry, a fresh status object for the same uid is built
                    // instead. Its own defaults then decide the reported values, so the reply is
                    // still well formed.
                    if (cachedStatus == null) {
                        cachedStatus = new KKUserStatus(KKClient.getService(AuthService.class).getUid());
                    }
                    // The reported state is inverted from isDeskTopOffline. Offline gives "0" and
                    // anything else gives "1".
                    result.addProperty("state", cachedStatus.isDeskTopOffline() ? "0" : "1");
                    result.addProperty("mutmobilenoti", AppSettingManager.getInstance().isMobileNotify() ? "1" : "0");
                    // Byte index 2 of the status bytes is compared with the device type constants.
                    // A value that matches none of them leaves devicestring empty.
                    byte deskTopStatus = cachedStatus.getStatusBytes()[2];
                    String deviceStr = "";
                    if (deskTopStatus == UserStatusHelper.DEV_TYPE_MAC) {
                        deviceStr = "mac";
                    } else if (deskTopStatus == UserStatusHelper.DEV_TYPE_WINPC) {
                        deviceStr = "Windows";
                    } else if (deskTopStatus == UserStatusHelper.DEV_TYPE_WEB) {
                        deviceStr = "web";
                    }

                    result.addProperty("devicestring", deviceStr);
                    callBack.onResponse(result);
                }

            } else if (syncGroupAndRoomMethod.equalsIgnoreCase(method)) {
                // Unlike getGroupList, this branch answers only when a later emission of the group
                // list arrives, so it can be used to wait for a refresh.
                syncGroupAndRoom(callBack);
            } else if (groupListMethod.equalsIgnoreCase(method)) {
                loadGroupList(context, callBack);
            } else if (groupInfoMethod.equalsIgnoreCase(method)) {
                // groupid is checked separately because the outer check covers only the map. A
                // missing id therefore never reaches parsing.
                if (checkParams(groupid, callBack)) {
                    loadGroupInfo(groupid, callBack);
                }

            } else if (searchGroupMethod.equalsIgnoreCase(method)) {
                // Both search branches pass keyword, offset and size through as raw strings.
                // Parsing and defaults happen inside the helpers.
                searchGroup(keyword, offset, size, callBack);
            } else if (searchMessageMethod.equalsIgnoreCase(method)) {
                searchMessage(keyword, offset, size, callBack);
            } else if (sendLinkMsgMethod.equalsIgnoreCase(method)) {
                sendLinkMsg(context, params, callBack);
            } else {
                onParamError(callBack);
            }
        }

    }

    /**
     * The response is sent right after the forward screen is started, so success means only that
     * forwarding began, not that the message was delivered.
     */
    private void sendLinkMsg(Context context, Map<String, String> params, ResponseCallback<JsonObject> callBack) {
        String url = params.get("url");
        String title = params.get("title");
        String desc = params.get("description");
        String icon = params.get("icon");
        // The link card is always built for the group conversation type from the url, title,
        // description and icon fields. Any of those may be null if absent from the request.
        ForwardHelper.startForward(context, IMMessageFactory.createLinkCardMessage(EConvType.ECONV_TYPE_GROUP, 1, url, title, desc, icon, true));
        if (callBack != null) {
            callBack.onResponse(null);
        }
    }

    /**
     * The result is an "infolist" array of string maps, one per group. The callback runs on
     * whatever thread getGroupList emits on, because no observeOn is applied here.
     */
    private void loadGroupList(Context context, ResponseCallback<JsonObject> callBack) {
        if ((groupListDisposable != null) && (!groupListDisposable.isDisposed())) {
            groupListDisposable.dispose();
        }
        // The subscription stays active after the first list, so every later emission of
        // getGroupList calls onResponse again until the next loadGroupList or syncGroupAndRoom
        // disposes it.
        groupListDisposable = KKClient.getService(GroupService.class)
                .getGroupList()
                .subscribe(new Consumer<List<KKGroupInfo>>() {
                    @Override
                    public void accept(List<KKGroupInfo> kkGroupInfoList) throws Exception {
                        JsonObject result = new JsonObject();
                        List<Map<String, String>> groupList = new ArrayList<>();
                        // Numeric ids and counts become strings by concatenation with "". For
                        // example, a group id of 42 is sent as "42".
                        for (KKGroupInfo groupInfo : kkGroupInfoList) {
                            Map<String, String> groupMap = new HashMap<>();
                            groupMap.put("groupid", groupInfo.getmGroupId() + "");
                            groupMap.put("groupname", groupInfo.getmName());
                            groupMap.put("ownerid", groupInfo.getmHostUid() + "");
                            groupMap.put("membercount", groupInfo.getmMemberCount() + "");
                            groupMap.put("ismanager", groupInfo.isManager() ?
                                    "1" : "0");
                            // introduction is always sent as an empty string. The key is kept so
                            // that callers always see the same set of fields.
                            groupMap.put("introduction", "");
                            // The group icon is resolved with 0 as the second argument, whereas
                            // searchGroup passes the group id in that position.
                            String avatarUrl = WJFileUtils.getUserAvatarUrl(
                                    groupInfo.getmIcon(),
                                    0);
                            groupMap.put("photourl", avatarUrl);
                            groupList.add(groupMap);
                        }
                        // Gson turns the list of maps into a JSON array of objects, one object per
                        // group, keeping the string values as they are.
                        result.add("infolist", gson.toJsonTree(groupList));
                        if (callBack != null) {
                            callBack.onResponse(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callBack != null) {
                            // Stream errors are reported with code -1 and the throwable's message.
                            // That message may be null.
                            callBack.onFailure(-1, throwable.getMessage(), null);
                        }
                    }
                });

    }

    /**
     * The reply is a flat JsonObject of string fields built from the group record. A failed
     * KKResult reports its own error code and message instead of -1.
     */
    private void loadGroupInfo(String groupId, ResponseCallback<JsonObject> callBack) {
        if ((groupInfoDisposable != null) && (!groupInfoDisposable.isDisposed())) {
            groupInfoDisposable.dispose();
        }
        // Long.parseLong runs before subscribing, so a non-numeric groupid throws
        // NumberFormatException out of execute, and the callback is never called.
        groupInfoDisposable = KKClient.getService(GroupService.class)
                .getGroupInfo(Long.parseLong(groupId))
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkGroupInfoKKResult) throws Exception {
                        handleGroupInfoResult(kkGroupInfoKKResult);
                    }

                    public void handleGroupInfoResult(KKResult<KKGroupInfo> kkGroupInfoKKResult) throws Exception {
                        // The outcome is carried inside the KKResult. The stream's error consumer
                        // handles only thrown errors, while a failed result still arrives here
                        // through onNext.
                        if (kkGroupInfoKKResult.isbSuccess()) {
                            KKGroupInfo groupInfo = kkGroupInfoKKResult.getData();
                            Map<String, String> data = new HashMap<>();

                            // The creation time is in seconds and is multiplied by 1000 for Date.
                            // For example, 1500000000 becomes 1500000000000 milliseconds before
                            // formatting with DATE_TIME_PATTERN.
                            data.put("createtime", DateUtil.format(new Date(groupInfo.getmCreateTime() * 1000L), DateUtil.DATE_TIME_PATTERN));
                            data.put("creatorid", groupInfo.getmHostUid() + "");
                            data.put("groupid", groupInfo.getmGroupId() + "");
                            data.put("groupname", groupInfo.getmName());
                            data.put("introduction", "");
                            data.put("joinsetting", groupInfo.getmValidateSetting() + "");
                            // The notice text is taken from the group's announcement JSON through
                            // getNotice, which returns "" when there is nothing to parse.
                            data.put("notice", getNotice(groupInfo));
                            data.put("ownerid", groupInfo.getmHostUid() + "");
                            // ownerusertype is always "2", and creatorid and ownerid both carry
                            // the same host uid.
                            data.put("ownerusertype", "2");
                            if (callBack != null) {
                                callBack.onResponse(gson.toJsonTree(data).getAsJsonObject());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(kkGroupInfoKKResult.getErrCode(), kkGroupInfoKKResult.getErrMsg(),
                                        null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callBack != null) {
                            callBack.onFailure(-1, throwable.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * This replays nothing. skip(1) drops the first emission of getGroupList, so the callback
     * fires on the second emission and on every one after it, each time with a null body.
     */
    private void syncGroupAndRoom(ResponseCallback<JsonObject> callBack) {
        if ((groupListDisposable != null) && (!groupListDisposable.isDisposed())) {
            groupListDisposable.dispose();
        }
        groupListDisposable = KKClient.getService(GroupService.class).getGroupList().skip(1)
                .subscribe(new Consumer<List<KKGroupInfo>>() {
                    @Override
                    public void accept(List<KKGroupInfo> kkGroupInfoList) throws Exception {
                        if (callBack != null) {
                            callBack.onResponse(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callBack != null) {
                            callBack.onFailure(-1, throwable.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * The announcement is stored as JSON in the shape of GroupInfoContract.EditRecord. Only its
     * group notice is returned.
     */
    private String getNotice(KKGroupInfo groupInfo) {
        if (groupInfo == null) return "";
        // Gson returns null for a null or empty announcement, which leads to "". Malformed JSON
        // throws JsonSyntaxException from here instead.
        GroupInfoContract.EditRecord editRecord = gson.fromJson(groupInfo.getmAnnouncement(), GroupInfoContract.EditRecord.class);
        if (editRecord != null) {
            return editRecord.getGroupNotice();
        } else {
            return "";
        }
    }

    /**
     * The reply contains "totalCount" and a "grouplist" array. This subscription is not stored in
     * a field, so repeated searches are not cancelled and each one answers.
     */
    private void searchGroup(String keyword, String offSets, String pageSize, final ResponseCallback<JsonObject> callBack) {
        // A null keyword is a parameter error, while an empty keyword is a valid query that has no
        // hits.
        if (keyword == null) {
            onParamError(callBack);
            return;
        }
        // The empty-keyword reply is built locally, in the same shape as a real result with zero
        // groups, and no request is sent.
        if (keyword.length() == 0) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("totalCount", 0);

                jsonObject.add("grouplist", new JsonArray());
                callBack.onResponse(jsonObject);
            }
            return;
        }

        // offset and size are parsed with defaults of 0 and 20. A missing or non-numeric value
        // uses the default instead of failing.
        SearchApi.searchGroups(keyword,
                StringUtils.toIntOrDefault(offSets, 0),
                StringUtils.toIntOrDefault(pageSize, 20))
                .map(new Function<SearchGroupResponse, JsonObject>() {
                    @Override
                    public JsonObject apply(SearchGroupResponse response) throws Exception {
                        // The mapping runs before observeOn, so it executes on the request's
                        // thread, and only the finished JsonObject is handed to the main thread.
                        List<SearchGroupResponse.GroupSearchResult.GroupEntry> groupEntries =
                                response.getDatas().getHits();
                        List<Map<String, String>> groupList = new ArrayList<>(groupEntries.size());
                        for (SearchGroupResponse.GroupSearchResult.GroupEntry entry : groupEntries) {
                            Map<String, String> groupMap = new HashMap<>(4);
                            groupMap.put("groupid", entry.getGid() + "");
                            groupMap.put("groupname", entry.getName());
                            // The avatar URL is resolved with the group id as the second argument.
                            groupMap.put("photourl", WJFileUtils.getUserAvatarUrl(entry.getAvatar(), entry


                                    .getGid()));
                            groupMap.put("membercount", entry.getMemberCount() + "");
                            groupList.add(groupMap);
                        }
                        JsonArray groupListJson = gson.toJsonTree(groupList).getAsJsonArray();

                        JsonObject result = new JsonObject();
                        // totalCount is the server's total number of hits, which can exceed the
                        // number of entries in grouplist when results are paged.
                        result.addProperty("totalCount", response.getDatas().getTotal());
                        result.add("grouplist", groupListJson);
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject jsonElement) throws Exception {
                                   onSearchResult(jsonElement);
                               }

                               public void onSearchResult(JsonObject json) throws Exception {
                                   if (callBack != null) {
                                       callBack.onResponse(json);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(final Throwable throwable) throws Exception {
                                   // Besides printing the stack trace, this path reports code -1
                                   // with the throwable's message, as the other helpers do.
                                   throwable.printStackTrace();
                                   if (callBack != null) {
                                       callBack.onFailure(-1, throwable.getMessage(), null);
                                   }
                               }
                           }
                );
    }

    /**
     * The search returns one "messagelist" entry per conversation that matched, whether one-to-one
     * or group. Entries are sorted with the newest matching message first and capped at the
     * requested page size.
     */
    private void searchMessage(String keyword, String offset, String size,
                               final ResponseCallback<JsonObject> callBack) {
        // The previous search is disposed before the keyword is checked, so even a null or empty
        // keyword cancels a search still in flight.
        if (searchMessageDisposable != null && !searchMessageDisposable.isDisposed()) {
            searchMessageDisposable.dispose();
        }
        // A null keyword is a parameter error. An empty keyword gets an empty "messagelist",
        // without a totalCount field.
        if (keyword == null) {
            onParamError(callBack);
            return;
        }
        if (keyword.length() == 0) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.add("messagelist", new JsonArray());
                callBack.onResponse(jsonObject);
            }
            return;
        }
        // These values are final because the mapping functions below capture them. pageSize is
        // used both in the request and as the output cap.
        final int offset2 = StringUtils.toIntOrDefault(offset, 0);
        final int pageSize = StringUtils.toIntOrDefault(size, 20);
        // The first map flattens the aggregated response into SearchRecordNode items and sorts
        // them. The second map turns them into JSON. Both run before observeOn, so the callback
        // itself runs on the main thread.
        searchMessageDisposable =
                SearchApi.searchMessageAggs(keyword, offset2, pageSize)
                        .map(new Function<SearchAggsResponse, List<SearchRecordNode>>() {
                            @Override
                            public List<SearchRecordNode> apply(SearchAggsResponse response) throws Exception {
                                List<SearchRecordNode> result = new ArrayList<>();
                                SearchAggsResponse.AggsData aggsData = response.getDatas();
                                List<SearchAggsResponse.AggsData
                                        .AggsSingle.AggsSingleHit> userHitsAggs = aggsData.getSingle().getHits();
                                // The same combined count of one-to-one and group hits is passed
                                // to every node as both constructor counts and, for one-to-one
                                // nodes, also as total.
                                int totalUserAndDate = ArrayUtils.sizeOf(aggsData.getSingle().getHits()) + ArrayUtils
                                        .sizeOf(aggsData.getGroup().getHits());
                                // Hits whose message list is null or empty are skipped entirely.
                                // That guarantees every node in the result has a search result for
                                // the sort and JSON steps.
                                if (userHitsAggs != null) {
                                    for (SearchAggsResponse.AggsData.AggsSingle.AggsSingleHit userHitAggs :
                                            userHitsAggs) {
                                        SearchRecordNode item = new SearchRecordNode(totalUserAndDate,
                                                totalUserAndDate, keyword, userHitAggs.getName()).setConvTypeOrdinal
                                                (EConvType.ECONV_TYPE_SINGLE.ordinal()).setRecordCount(userHitAggs
                                                .getTotal());//搜索到结果
                                        item.setTotal(totalUserAndDate);//总数量
                                        item.setAvatar(userHitAggs.getAvatar());

                                        List<MessageItem> messageBeenList = userHitAggs.getMessages()
                                                .getHits();
                                        // Only the first message of each hit is kept, and it
                                        // supplies both the displayed snippet and the sort time.
                                        if (messageBeenList != null && !messageBeenList.isEmpty()) {
                                            MessageItem messageBean = messageBeenList.get(0);
                                            item.setSearchResult(messageBean);
                                            // For a one-to-one hit, the id is the other party. If
                                            // the current user sent the first message, the
                                            // recipient's uid is used instead of the sender's.
                                            long userId = messageBean.getFromUid();
                                            if (userId == KKClient.getService(AuthService.class).getUid()) {
                                                userId = messageBean.getToUid();
                                            }
                                            item.setId(userId);
                                            item.setHighlight(messageBean.getHighlight());
                                            result.add(item);
                                        }
                                    }
                                }
                                // Group hits use the group id and group type from the aggregate
                                // itself, so, unlike one-to-one hits, they need no sender check.
                                List<SearchAggsResponse.AggsData
                                        .AggsGroup.AggsGroupHit> groupHitsAggs = aggsData.getGroup().getHits();
                                if (groupHitsAggs != null) {
                                    for (SearchAggsResponse.AggsData.AggsGroup.AggsGroupHit groupHitAggs :
                                            groupHitsAggs) {
                                        // The group node's id is set from the aggregate before its
                                        // messages are looked at, but the node is added only if it
                                        // has at least one message.
                                        SearchRecordNode item = new SearchRecordNode(totalUserAndDate,
                                                totalUserAndDate, keyword, groupHitAggs.getName()).setConvTypeOrdinal
                                                (EConvType.ECONV_TYPE_GROUP.ordinal())
                                                .setId(groupHitAggs.getGid())
                                                .setGroupType(groupHitAggs
                                                        .getType())
                                                .setRecordCount(groupHitAggs.getTotal());
                                        item.setAvatar(groupHitAggs.getAvatar());
                                        List<MessageItem> messageBeenList = groupHitAggs.getMessages()
                                                .getHits();
                                        if (messageBeenList != null && !messageBeenList.isEmpty()) {
                                            MessageItem messageBean = messageBeenList.get(0);
                                            item.setSearchResult(messageBean);
                                            item.setHighlight(messageBean.getHighlight());
                                            result.add(item);
                                        }
                                    }
                                }

                                // Sorting happens after both lists are merged, so one-to-one and
                                // group results are interleaved purely by time.
                                Collections.sort(result, new Comparator<SearchResultEntity>() {
                                    @Override
                                    public int compare(SearchResultEntity o1, SearchResultEntity o2) {
                                        return compareByTime(o1, o2);
                                    }

                                    public int compareByTime(SearchResultEntity o1, SearchResultEntity
                                            o2) {
                                        SearchRecordNode item1 = (SearchRecordNode) o1;
                                        SearchRecordNode item2 = (SearchRecordNode) o2;
                                        // The arguments are reversed to give descending order.
                                        // Send times of 100 and 200 put the 200 item first.
                                        return Long.compare(item2.getSearchResult().getSendTime(), item1.getSearchResult().getSendTime());
                                    }
                                });
                                return result;
                            }
                        })
                        .map(new Function<List<SearchRecordNode>, JsonObject>() {
                            @Override
                            public JsonObject apply(List<SearchRecordNode> searchResultItems) throws Exception {
                                JsonArray messageArray = new JsonArray();
                                // Output stops at pageSize even if more nodes exist. For example,
                                // 25 nodes with a pageSize of 20 yield 20 entries.
                                for (int i = 0; i < searchResultItems.size() && i < pageSize; i++) {
                                    SearchRecordNode resultItem = searchResultItems.get(i);
                                    JsonObject messageJson = new JsonObject();
                                    long id = 0;
                                    // Groups get type "2" and one-to-one conversations get type
                                    // "1". A node of any other type would keep id 0 and have no
                                    // type property.
                                    if (resultItem.getConvTypeOrdinal() == EConvType.ECONV_TYPE_GROUP.ordinal()) {
                                        messageJson.addProperty("type", "2");
                                        id = resultItem.getId();
                                    } else if (resultItem.getConvTypeOrdinal() == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
                                        id = resultItem.getId();
                                        messageJson.addProperty("type", "1");
                                    }
                                    // The avatar comes from the matched message rather than the
                                    // node, and it is resolved with the conversation id.
                                    String photoUrl = WJFileUtils.getUserAvatarUrl(resultItem.getSearchResult()
                                            .getAvatar(), id);
                                    int count = resultItem.getRecordCount();
                                    messageJson.addProperty("id", id);
                                    messageJson.addProperty("name", resultItem.getName());
                                    messageJson.addProperty("resultCount", count);
                                    messageJson.addProperty("photourl", photoUrl);
                                    messageJson.addProperty("time", DateUtils2.formatRelativeDate
                                            (resultItem.getSearchResult().getSendTime()));
                                    // Message details are included only when exactly one message
                                    // matched. With more matches, the caller gets just the count.
                                    if (count == 1) {
                                        messageJson.addProperty("lastMessageId", resultItem.getSearchResult()
                                                .getSvrMsgId());
                                        messageJson.addProperty("lastMessage", resultItem.getSearchResult()
                                                .getContent());
                                        // lastUsername is added only for groups, where the sender
                                        // is not implied by the conversation itself.
                                        if (resultItem.getConvTypeOrdinal() == EConvType.ECONV_TYPE_GROUP.ordinal()) {
                                            messageJson.addProperty("lastUsername", resultItem.getSearchResult()
                                                    .getFromName());
                                        }
                                    }
                                    messageArray.add(messageJson);
                                }
                                JsonObject result = new JsonObject();
                                result.add("messagelist", messageArray);
                                return result;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<JsonObject>() {
                                       @Override
                                       public void accept(JsonObject jsonArray) throws Exception {
                                           onSearchResult(jsonArray);
                                       }

                                       public void onSearchResult(JsonObject jsonArray) throws Exception {
                                           if (callBack != null) {
                                               callBack.onResponse(jsonArray);
                                           }
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           if (callBack != null) {
                                               callBack.onFailure(-1, throwable.getMessage(), null);
                                           }
                                       }
                                   }
                        );
    }

}
