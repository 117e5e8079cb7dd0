/*
 * Serves plugin calls that carry a string map and picks a job from its "method" entry. The jobs
 * are opening the download, contact-detail, file-manager, file-chooser, person-chooser or preview
 * screen, joining a meeting, or creating a group chat. Both execute overloads first run
 * checkParams, read their parameters from the map and report through the ResponseCallback; an
 * unknown method or a wrong host type gets onParamError. Group creation runs from
 * createGroupFromJson, which turns a JSON user list into ChooseItem2 entries, to createGroup,
 * which sorts them into peer and group ids, calls GroupService through RxJava and reports to the
 * callback and to the activity ActivityStack returns. The public type field is state shared with
 * the anonymous items built in createGroupFromJson.
 */
package com.quaralia.app.plugin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaralia.app.R;
import com.quaralia.app.view.ContactDetailActivity;
import com.quaralia.app.view.DownloadActivity;
import com.quaralia.app.view.FileManageActivity;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;
import com.quaralia.app.widget.previewfile.PreviewFileActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.plugin.Plugin;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.component.filechoose.FileChoose2Activity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.ActivityStack;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.SettingUpdateBuild;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WorkPlatformAction extends Plugin {

    /**
     * 三方接口方法签名
     */
    public static final String DOWNLOAD_FILE_METHOD = "goDownloadFile";
    public static final String CONTACT_DETAIL_METHOD = "goContactDetail";
    public static final String SELECT_DOWNLOAD_FILE_METHOD = "goSelectDownloadFile";
    public static final String SELECT_PERSON_METHOD = "goSelectPerson";
    public static final String SHOW_DOWNLOAD_FILE_METHOD = "goShowDownloadFile";
    public static final String PREVIEW_METHOD = "goPreview";
    /**
     * Unlike the public method names, these two are matched with equals, which is case-sensitive,
     * so "CreateGroup" falls through to onParamError.
     */
    private static final String ATTEND_MEETING_METHOD = "attendmeeting";
    private static final String CREATE_GROUP_METHOD = "creategroup";

    /**
     * Every key is read up front, though each branch uses only a few; a missing key gives null.
     * Among the branches that open a screen, only download, contact detail and file manager answer
     * onResponse(null) here. The file-chooser, person-chooser and preview branches leave the
     * callback unanswered.
     */
    @Override
    public void execute(Context context, Map<String, String> data, ResponseCallback<JsonObject> callback) {
        // Nothing below runs unless checkParams accepts the map and callback.
        if (!checkParams(data, callback)) {
            return;
        }
        String method = data.get("method");
        String userGuid = data.get("userguid");
        String sequenceId = data.get("sequenceid");
        String url = data.get("url"); // 下载文件地址
        String fileName = data.get("filename"); // 打开的文件名
        String fileType = data.get("type"); // 打开的文件类型
        String redownload = data.get("redownload"); // 是否重新下载
        String autoOpen = data.get("autoopen");
        String autoStart = data.get("autostart");
        String requestCode = data.get("requestcode"); // 请求码
        String isSingle = data.get("issingle"); // 是否单选
        String selectedUsers = data.get("selectedusers"); // 已选用户，json数组
        String selectedOus = data.get("selectedous"); // 已选组织，json数组
        String unableSelectUsers = data.get("unableselectusers"); // 不可选用户，json数组
        String isOuOnly = data.get("isouonly");
        String path = data.get("path");
        String title = data.get("title");
        String isGroupEnable = data.get("isgroupenable");
        String maxChooseCount = data.get("maxchoosecount");
        String multi = data.get("multi");
        String custom = data.get("custom");
        String previewUrl = data.get("previewurl");
        String downloadUrl = data.get("downloadurl");
        String orientation = data.get("orientation");

        String userInfos = data.get("userinfos");
        String groupName = data.get("groupname");

        if (CREATE_GROUP_METHOD.equals(method)) {
            // 创建的结果（成功或失败）由 createGroup 回答页面
            createGroupFromJson(context, groupName, userInfos, callback);
        } else if (ATTEND_MEETING_METHOD.equals(method)) {
            // The whole map is passed on because joinMeeting reads its own keys: serverip,
            // serverport, roomid, roompsw and username.
            joinMeeting(data, context, callback);
        } else if (DOWNLOAD_FILE_METHOD.equalsIgnoreCase(method)) {// 下载文件
            // The url is the only value checked for this method, so fileName and fileType may be
            // null. Only the exact string "1" turns on redownload, autoopen or autostart, so
            // "true" or a missing key leaves them off.
            if (checkParams(url, callback)) {
                DownloadActivity.go(context, url, fileName, fileType, "1".equals(redownload), "1".equals(autoOpen), "1".equals(autoStart));
                if (callback != null) {
                    callback.onResponse(null);
                }
            }
        } else if (CONTACT_DETAIL_METHOD.equalsIgnoreCase(method)) {// 通讯录详情
            // Either identifier is enough, and a parameter error comes only when both keys are
            // absent; an empty string counts as present.
            if (userGuid == null && sequenceId == null) {
                onParamError(callback);
            } else {
                ContactDetailActivity.go(context, userGuid, sequenceId);
                if (callback != null) {
                    callback.onResponse(null);
                }
            }
        } else if (SHOW_DOWNLOAD_FILE_METHOD.equalsIgnoreCase((method))) {
            // path and title are passed on unchecked and may be null.
            FileManageActivity.go(context, path, title);
            if (callback != null) {
                callback.onResponse(null);
            }
        } else if (SELECT_DOWNLOAD_FILE_METHOD.equalsIgnoreCase(method) && context instanceof Activity) {
            FileChoose2Activity.startFromActivityWithOptions(((Activity) context), StringUtils.toIntOrDefault(multi, 0), false, StringUtils.toIntOrDefault(requestCode, 0));
        } else if (SELECT_PERSON_METHOD.equalsIgnoreCase(method) && context instanceof Activity) {
            // Each boolean option is true only for the exact string "1". maxchoosecount, the three
            // JSON arrays and custom are handed over as raw strings, and setAlwaysUseNetData is
            // set to true whatever the caller sends.
            ChoosePersonActivity.Builder.newInstance((Activity) context)
                    .setSingle(TextUtils.equals("1", isSingle))
                    .setOuOnly(TextUtils.equals("1", isOuOnly))
                    .setGroupEnable(TextUtils.equals("1", isGroupEnable))
                    .setMaxChooseCount(maxChooseCount)
                    .setSelectedUserguidsJson(selectedUsers)
                    .setSelectedOuguidsJson(selectedOus)
                    .setUnableUsersJson(unableSelectUsers)
                    .setAlwaysUseNetData(true)
                    .setSelectRange(custom)
                    .go(StringUtils.toIntOrDefault(requestCode, 0));
        } else if (PREVIEW_METHOD.equalsIgnoreCase(method)) {
            // orientation is passed through as a string together with a fixed true, and the
            // callback is not answered on this path.
            PreviewFileActivity.go(context, previewUrl, fileName, downloadUrl, orientation, true);
        }else {
            // Reached for an unknown or null method, or for a chooser method whose context is not
            // an Activity.
            onParamError(callback);
        }
    }

    /**
     * Fragment-hosted variant: it handles only goSelectPerson, and only when contextFragment is an
     * android.app.Fragment; any other object or method gets onParamError. Its option chain matches
     * the Activity branch of the other overload, so the two should be changed together.
     */
    @Override
    public void execute(Context context, Map<String, String> data, Object contextFragment, ResponseCallback<JsonObject> callback) {
        if (!checkParams(data, callback)) {
            return;
        }
        String method = data.get("method");
        String isSingle = data.get("issingle"); // 是否单选
        String isOuOnly = data.get("isouonly");
        String selectedUsers = data.get("selectedusers"); // 已选用户，json数组
        String selectedOus = data.get("selectedous"); // 已选组织，json数组
        String unableSelectUsers = data.get("unableselectusers"); // 不可选用户，json数组
        String requestCode = data.get("requestcode"); // 请求码
        String isGroupEnable = data.get("isgroupenable");
        String maxChooseCount = data.get("maxchoosecount");
        String custom = data.get("custom");
        if (SELECT_PERSON_METHOD.equalsIgnoreCase(method) && contextFragment instanceof Fragment) {
            ChoosePersonActivity.Builder.newInstance((Fragment) contextFragment)
                    .setSingle(TextUtils.equals("1", isSingle))
                    .setOuOnly(TextUtils.equals("1", isOuOnly))
                    .setGroupEnable(TextUtils.equals("1", isGroupEnable))
                    .setMaxChooseCount(maxChooseCount)
                    .setSelectedUserguidsJson(selectedUsers)
                    .setSelectedOuguidsJson(selectedOus)
                    .setUnableUsersJson(unableSelectUsers)
                    .setAlwaysUseNetData(true)
                    .setSelectRange(custom)
                    .go(StringUtils.toIntOrDefault(requestCode, 0));
        } else {
            onParamError(callback);
        }
    }

    /**
     * Validation failures are reported as code 0 with a message; a started join answers success.
     */
    public void joinMeeting(Map<String, String> data, Context context, ResponseCallback<JsonObject> callback) {
        HstLoginManager manager = HstLoginManager.getInstance();
        String serverAddress = data.get("serverip");
        String serverPot = data.get("serverport");
        // TextUtils.isEmpty treats null and "" alike, so both server values must be non-empty
        // strings.
        if (TextUtils.isEmpty(serverAddress) || TextUtils.isEmpty(serverPot)) {
            // The callback is checked for null on this path, as the success path does.
            if (callback != null) {
                callback.onFailure(0, "服务器地址和端口不能为空", null);
            }
            return;
        }
        String nickName = data.get("username");
        String conferenceId = data.get("roomid");
        String confPsw = data.get("roompsw");
        // Room number and password are checked in that order, so a call missing both reports only
        // the room number.
        if (TextUtils.isEmpty(conferenceId)) {
            callback.onFailure(0, "会议室号不能为空", null);
            return;
        }
        if (TextUtils.isEmpty(confPsw)) {
            callback.onFailure(0, "会议室密码不能为空", null);
            return;
        }
        // An empty or missing username falls back to the displayname field of the stored user
        // info; optString yields an empty string when that field is absent.
        if (TextUtils.isEmpty(nickName)) {
            nickName = ConfigManager.getInstance().getUserInfo().optString("displayname");
        }
        // The port goes to the meeting manager as the original string, without parsing.
        manager.joinMeeting(context, serverAddress, serverPot, nickName, conferenceId, confPsw);
        if (callback != null) {
            callback.onResponse(null);
        }
    }

    /**
     * Expects a JSON array of objects, each with "sequenceid" and "canhuiName". A null or empty
     * userInfos gives a null list, and then no group is attempted (the callback gets a failure).
     */
    public void createGroupFromJson(Context context, String groupName, String userInfos, ResponseCallback<JsonObject> callback) {

        // The anonymous TypeToken subclass keeps the generic List<Map<String, String>> type, so
        // Gson builds string maps instead of raw objects. Malformed JSON is caught and then
        // handled the same way as an absent list.
        Gson gson = new Gson();
        List<Map<String, String>> userList;
        try {
            userList = gson.fromJson(userInfos, new TypeToken<List<Map<String, String>>>() {

            }.getType());
        } catch (JsonSyntaxException e) {
            userList = null;
        }
        ArrayList<ChooseItem2> chooseItems = new ArrayList<>();
        if (userList != null) {
            // Entries with a null or empty sequenceid are skipped. An array that holds only such
            // entries yields an empty list, which createGroup then rejects with a failure.
            for (int i = 0; i < userList.size(); i++) {
                Map<String, String> userMap = userList.get(i);
                // The shared type field is set to 3 on each pass. The anonymous items read it only
                // when getDataType is called, so each item reports whatever type holds at that
                // moment; here that is 3, which createGroup counts as a person.
                type = 3;
                // These are captured as final locals so that each anonymous item keeps its own
                // values after the loop moves on.
                final String sequenceId = userMap.get("sequenceid");
                final String name = userMap.get("canhuiName");
                if (!TextUtils.isEmpty(sequenceId)) {
                    ChooseItem2 item2 = new ChooseItem2() {
                        @Override
                        public String getName() {
                            return name;
                        }

                        @Override
                        public long getId() {
                            // The id is parsed on every call. A sequenceid that is not a decimal
                            // long, such as "u12", throws NumberFormatException when createGroup
                            // reads it.
                            return Long.parseLong(sequenceId);
                        }

                        @Override
                        public int getDataType() {
                            return WorkPlatformAction.this.type;
                        }
                    };
                    chooseItems.add(item2);
                }
            }
            // A valid but empty array such as "[]" still reaches createGroup, which answers the
            // callback with a failure because there are no peer ids.
            createGroup(context, groupName, chooseItems, callback);
        } else if (callback != null) {
            callback.onFailure(0, "创建群聊失败", null);
        }

    }

    /**
     * Only items of type 3 become peers and only type 4 become groups; other types are ignored.
     * The callback, when given, is answered with the outcome: success once the group is created,
     * a failure otherwise.
     */
    public void createGroup(Context context, String groupName, ArrayList<ChooseItem2> chooseItems, final ResponseCallback<JsonObject> callback) {

        // Ids are collected as they come, so an id that appears twice is added twice.
        ArrayList<Long> peerIds = new ArrayList<>();
        final ArrayList<Long> groupIds = new ArrayList<>();
        // 数据类型 3 为人员，4 为群组
        for (ChooseItem2 item : chooseItems) {
            if (item.getDataType() == 3) {
                peerIds.add(item.getId());
            } else if (item.getDataType() == 4) {
                groupIds.add(item.getId());
            }
        }
        // Operator precedence makes this (own uid present AND fewer than two peers) OR no peers.
        // Worked cases: peers [own uid] fail, [other] passes with one peer, [own uid, other]
        // passes, and [] fails even when group ids were given.
        if (peerIds.contains(KKClient.getService(AuthService.class).getUid()) && peerIds.size() < 2 || peerIds.size() == 0) {
            // The failure toast is posted to the main thread 100 ms later and uses whichever
            // activity ActivityStack returns at that moment. The callback below is answered at
            // once, before the toast shows.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showCreateFailure(aLong);
                        }

                        public void showCreateFailure(Long aLong) throws Exception {

                            Activity activity = ActivityStack.getInstance().getLastActivity();
                            Toast.makeText(activity, activity.getText(R.string.create_group).toString()
                                    + activity.getText(R.string.failure).toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
            if (callback != null) {
                callback.onFailure(0, "创建群聊失败", null);
            }
            return;
        }
        // A null context ends the call here after the id checks passed, with no request sent and
        // no callback answer.
        if (context == null) {
            return;
        }
        // requestResult is a marker: startWith emits it ahead of the service result, doOnNext
        // recognises it by identity and shows the loading indicator, and skip(1) removes it so the
        // Observer sees only the real result. Dropping startWith while keeping skip(1) would
        // discard the actual result.
        final KKResult requestResult = new KKResult<>();

        // delay shifts every emission, the marker included, by 100 ms, and observeOn then moves
        // them to the main thread, where the activity calls run.
        KKClient.getService(GroupService.class)
                .createGroup(peerIds, groupIds) //创建群聊
                .startWith(requestResult)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkResult) throws Exception {
                        showLoadingForRequest(kkResult);
                    }

                    public void showLoadingForRequest(KKResult kkResult) throws Exception {
                        if (kkResult == requestResult) {
                            Activity activity = ActivityStack.getInstance().getLastActivity();
                            // Only BaseActivity and FrmBaseActivity get a loading indicator here,
                            // and the hide calls in onError and handleCreateResult cover the same
                            // two types.
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showLoading(true);
                            } else if (activity instanceof FrmBaseActivity) {
                                ((FrmBaseActivity) activity).showLoading();
                            }
                        }

                    }
                })
                .skip(1)
                .subscribe(new Observer<KKResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(KKResult kkResult) {
                        handleCreateResult(kkResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A service error reaches the callback with its message first; the loading
                        // indicator is hidden and the message toasted only if ActivityStack
                        // returns an activity.
                        Logger.d("OnError");
                        if (callback != null) {
                            callback.onFailure(0, e.getMessage(), null);
                        }
                        Activity activity = ActivityStack.getInstance().getLastActivity();
                        if (activity != null) {
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).hideLoading();
                            } else if (activity instanceof FrmBaseActivity) {
                                ((FrmBaseActivity) activity).hideLoading();
                            }
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("OnCompleted");
                    }

                    public void handleCreateResult(KKResult kkResult) {
                        Logger.d("OnNext");
                        // 页面按结果得到回答：创建成功为成功，超时（null）或失败带上错误码
                        if (callback != null) {
                            if (kkResult != null && kkResult.isbSuccess()) {
                                callback.onResponse(null);
                            } else {
                                // The error code is appended after a colon, so code 7 gives
                                // "创建群聊失败:7"; a null result appends nothing.
                                callback.onFailure(0, "创建群聊失败" + (kkResult == null ? "" : ":" + kkResult.getErrCode()), null);
                            }
                        }
                        // UI feedback comes after the callback answer, so the page is answered
                        // even when ActivityStack returns no activity.
                        Activity activity = ActivityStack.getInstance().getLastActivity();
                        if (activity != null) {
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).hideLoading();
                            } else if (activity instanceof FrmBaseActivity) {
                                ((FrmBaseActivity) activity).hideLoading();
                            }
                            // A null result shows the timeout text. Error code -2 shows the
                            // create-group text followed by the timeout text, and 10005006 shows
                            // the group_member_count_err text. Any other code builds create-group
                            // plus failure plus ":" and the code, shown as an error dialog in
                            // BaseActivity or a toast in FrmBaseActivity.
                            if (kkResult == null) {
                                Toast.makeText(activity, R.string.timeout, Toast.LENGTH_SHORT).show();
                            } else if (!kkResult.isbSuccess()) {
                                if (kkResult.getErrCode() == -2) {
                                    Toast.makeText(activity, activity.getText(R.string.create_group).toString() +
                                            activity.getText(R.string.timeout).toString(), Toast.LENGTH_SHORT).show();
                                } else if (kkResult.getErrCode() == 10005006) {
                                    Toast.makeText(activity, activity.getText(R.string.group_member_count_err).toString(),
                                            Toast.LENGTH_SHORT).show();
                                } else {

                                    String errString = activity.getText(R.string.create_group).toString()
                                            + activity.getText(R.string.failure).toString() + ":" + kkResult.getErrCode();
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).showErrDialog(errString);
                                    } else if (activity instanceof FrmBaseActivity) {
                                        ((FrmBaseActivity) activity).toast(errString);
                                    }
                                }
                            } else {
                                // On success the data is cast to KKGroupInfo and the new group is
                                // renamed to groupName by a second updateGroupInfo request. That
                                // request's outcome never reaches the callback, which has already
                                // been answered, and its errors are only logged.
                                KKGroupInfo info = (KKGroupInfo) kkResult.getData();
                                if (info != null && context != null) {
                                    ToastUtils2.showShortToast("创建群聊成功");
                                    KKClient.getService(GroupService.class)
                                            .updateGroupInfo(new SettingUpdateBuild(info).updateName(groupName))
                                            .subscribe(new Consumer<KKResult>() {
                                                @Override
                                                public void accept(KKResult kkResult) throws Exception {
                                                    onGroupUpdated(kkResult);
                                                }

                                                public void onGroupUpdated(KKResult<?> kkResult) {
                                                    kkResult.isbSuccess();
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    Logger.d("OnError");
                                                }
                                            });
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Each anonymous ChooseItem2 from createGroupFromJson reads this field when getDataType is
     * called, so a write made after the items are built changes how createGroup sorts them; 3 is
     * the person type there and 4 the group type.
     */
    public int type = 3;

}
