/*
 * Routes string-keyed requests from a plugin host to IM screens. The first execute reads lowercase
 * keys from the parameter map and matches "method" case-insensitively against the GO_ constants.
 * It launches the matching activity and, in most branches, answers through sendResponse with a
 * null body, or falls through to onParamError. Group creation goes through createGroup, which may
 * wrap the caller's callback so that the member picker's answer first creates a temporary group on
 * a server. The second execute handles only group selection from a Fragment, and no state is kept
 * between calls.
 */
package com.quaralia.ccim.plugin;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.quaralia.ccim.api.ImGroupService;
import com.quaralia.ccim.ui.IMGroupChooseActivity;
import com.quaralia.ccim.ui.IMNotificationSettingActivity;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.plugin.Plugin;
import com.google.gson.JsonObject;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.CreateGroupCommand;
import com.zallavo.im.ui.login.ConfirmOtherClientLoginActivity;
import com.zallavo.im.ui.onlineStatus.OnlineStatusActivity;
import com.zallavo.im.ui.search.SearchActivity;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.sdk.api.EConvType;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImPlugin extends Plugin {
    /**
     * Method names are compared with equalsIgnoreCase against the "method" parameter, so
     * "GOCHATTING" matches this value as well.
     */
    public static final String GO_CHATTING = "goChatting";
    public static final String GO_CREATE_GROUP = "goCreateGroup";
    public static final String GO_SETTING = "goSetting";
    public static final String GO_CHATTING_SEND_FILE = "goChattingSendFile";
    public static final String GO_OTHER_CLIENT_LOGIN = "goOtherClientLogin";
    public static final String GO_LOGOUT_PC = "goLogoutPC";
    public static final String GO_SEARCH = "goSearch";
    public static final String GO_SELECT_GROUP = "goSelectGroup";

    /**
     * Skips the callback when it is null so callers may pass none; every call in execute passes a
     * null body, so success carries no data.
     */
    private void sendResponse(ResponseCallback<JsonObject> responseCallback, JsonObject jsonObject){
        if(responseCallback !=null){
            responseCallback.onResponse(jsonObject);
        }
    }

    /**
     * Maps the usertype string: "2" gives group, "10" system, "11" collection; anything else,
     * including null or "1", stays single because TextUtils.equals accepts null without throwing.
     */
    private EConvType toConvType(String strType){
        EConvType type = EConvType.ECONV_TYPE_SINGLE;
        if(TextUtils.equals(strType, "2")){
            type = EConvType.ECONV_TYPE_GROUP;
        }else if(TextUtils.equals(strType, "10")){
            type = EConvType.ECONV_TYPE_SYSTEM;
        } else if(TextUtils.equals(strType, "11")){
            type = EConvType.ECONV_TYPE_COLLECTION;
        }
        return type;
    }

    /**
     * When no task of this app exists, builds a synthetic back stack from the target's declared
     * parent activities, so Back leads to a parent screen instead of leaving the app; otherwise
     * NEW_TASK is required because the context may not be an Activity. setFlags replaces any flags
     * already on the intent.
     */
    private void startIntentWithBackStack(Context context, Intent intent) {
        if (hasAppTaskRunning(context) == false) {
            //虚拟父任务栈
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(intent.getComponent());
            stackBuilder.addNextIntent(intent);
            stackBuilder.startActivities();
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 判断本程序的 Task 是否已经启动
     */
    private boolean hasAppTaskRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Inspects at most 100 tasks; getRunningTasks is deprecated and on newer Android versions
        // returns only the caller's own tasks, which is enough for the package comparison below.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
        if (taskInfoList.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfoList) {
            // A task counts as this app's when its root activity belongs to this package.
            String baseActivityPkName = runningTaskInfo.baseActivity.getPackageName();
            if (baseActivityPkName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void execute(final Context context, Map<String, String> paramMap, final ResponseCallback<JsonObject> responseCallback) {
        // All routing below runs only when checkParams returns true.
        if (checkParams(paramMap, responseCallback)) {
            // Every key is read up front; each branch uses its own subset, and a missing key
            // yields null.
            String strMethod = paramMap.get("method");
            String strId = paramMap.get("sequenceid");
            String strType = paramMap.get("usertype");
            String strName = paramMap.get("name");
            String strFilePath = paramMap.get("filepath");
            String strQrCode = paramMap.get("qrcoderesult");
            String strSearchType = paramMap.get("type");
            String strKeyword = paramMap.get("keyword");
            String groupId = paramMap.get("groupid");
            String strMsgId = paramMap.get("msgid");
            if (GO_CHATTING.equalsIgnoreCase(strMethod)) {//跳转会话
                // sequenceid must parse as a long here; when it or usertype is empty the branch
                // falls through to onParamError.
                if (!TextUtils.isEmpty(strId) && !TextUtils.isEmpty(strType)) {
                    long convId = Long.parseLong(strId);
                    EConvType convType = toConvType(strType);

                    // Without msgid the chat opens normally; with one, it opens positioned at that
                    // message.
                    if (TextUtils.isEmpty(strMsgId)) {
                        ChatActivity.start(context, convId, convType, strName);
                    } else {
                        // An unparsable msgid leaves msgId at 0 and the chat is still opened with
                        // that value.
                        long msgId = 0;
                        try {
                            msgId = Long.parseLong(strMsgId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ChatActivity.startAtMessageWithRange(context, convId, convType, strName, msgId, 0, 0, 20);
                    }

                    // Returning here keeps the shared onParamError call at the end from also
                    // firing.
                    sendResponse(responseCallback, null);
                    return;
                }
            } else if (GO_CREATE_GROUP.equalsIgnoreCase(strMethod)) {
                //跳转至建群界面
                createGroup(context, paramMap, responseCallback);
                return;
            } else if (GO_SETTING.equalsIgnoreCase(strMethod)) {
                IMNotificationSettingActivity.go(context);
                sendResponse(responseCallback, null);
                return;
            } else if (GO_CHATTING_SEND_FILE.equalsIgnoreCase(strMethod)) {
                if (!TextUtils.isEmpty(strId) && !TextUtils.isEmpty(strType)) {
                    long convId = Long.parseLong(strId);
                    EConvType convType = toConvType(strType);
                    // The back stack helper lets the send-file screen open correctly even when the
                    // app has no running task.
                    startIntentWithBackStack(context, ChatActivity.createSendFileIntent(context, convId, convType, strName, strFilePath));
                    sendResponse(responseCallback, null);
                    return;
                }
            } else if (GO_OTHER_CLIENT_LOGIN.equalsIgnoreCase(strMethod)) {
                // The substring check guards the parse; the expected shape is an object whose
                // qrCodeKookKey member holds an int "type" and a string "content". Only type 2
                // with non-empty content launches; any other type, an empty key or a JSONException
                // falls through to onParamError.
                if (!TextUtils.isEmpty(strQrCode) && strQrCode.contains("qrCodeKookKey")) {
                    //扫码登录
                    try {
                        JSONObject json = new JSONObject(strQrCode);
                        JSONObject codeJson = json.getJSONObject("qrCodeKookKey");
                        int type = codeJson.getInt("type");
                        if (type == 2) {
                            String key = codeJson.getString("content");
                            if (!TextUtils.isEmpty(key)) {
                                ConfirmOtherClientLoginActivity.launch(context, key);
                                sendResponse(responseCallback, null);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (GO_LOGOUT_PC.equalsIgnoreCase(strMethod)) {
                OnlineStatusActivity.launch(context);
                sendResponse(responseCallback, null);
                return;
            } else if (GO_SEARCH.equalsIgnoreCase(strMethod)) {
                // A missing keyword becomes an empty string so the search screen never receives
                // null.
                if (strKeyword == null) {
                    strKeyword = "";
                }
                SearchCategoriesEnum category = null;
                long id = -1;//-1 为无效值，无action
                // Type "1" lists groups with id -1. Type "2" tries sequenceid, then groupid, and
                // the later successful parse wins: sequenceid "5" with groupid "9" gives
                // RECORD_GROUP and 9; only sequenceid "5" gives RECORD_SINGLE and 5; neither
                // parsing gives RECORD_ALL and -1. Long.parseLong throws NumberFormatException for
                // null too, so absent keys are caught.
                if (TextUtils.equals(strSearchType, "1")) {
                    category = SearchCategoriesEnum.GROUP_LIST;
                } else if (TextUtils.equals(strSearchType, "2")) {
                    try {
                        id = Long.parseLong(strId);
                        category = SearchCategoriesEnum.RECORD_SINGLE;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    try {
                        id = Long.parseLong(groupId);
                        category = SearchCategoriesEnum.RECORD_GROUP;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (category == null) {
                        category = SearchCategoriesEnum.RECORD_ALL;
                    }
                } else {
                    // Any other type, including a missing one, is rejected.
                    onParamError(responseCallback);
                    return;
                }
                SearchActivity.startWithId(context, category, id, strKeyword);
                sendResponse(responseCallback, null);
                return;
            }
            // Reached by an unknown method or by a matched branch whose required parameters were
            // missing or invalid.
            onParamError(responseCallback);
        }
    }

    /**
     * This overload acts only for GO_SELECT_GROUP when param is an android.app.Fragment, passing
     * requestcode through toIntOrDefault with 0 as the default; it never calls responseCallback.
     */
    @Override
    public void execute(Context context, Map<String, String> paramMap, Object param, ResponseCallback<JsonObject> responseCallback) {
        if (checkParams(paramMap, responseCallback)) {
            String strMethod = paramMap.get("method");
            String strRequestCode = paramMap.get("requestcode");
            if (GO_SELECT_GROUP.equalsIgnoreCase(strMethod)) {
                if(param instanceof Fragment) {
                    Fragment fragment = (Fragment) param;
                    IMGroupChooseActivity.go(fragment, StringUtils.toIntOrDefault(strRequestCode, 0));
                }
            }
        }
    }

    /**
     * 创建群组
     */
    private void createGroup(final Context context, Map<String, String> paramMap, ResponseCallback<JsonObject> responseCallback) {
        final String groupName = paramMap.get("groupname");
        String tempGroup = paramMap.get("istempgroup");
        // A temporary group needs the ccim_baseurl string resource; when its id is 0 or its text
        // is empty, istempgroup is rewritten to "0" in the caller's map so the options built below
        // describe an ordinary group.
        if (TextUtils.equals(tempGroup, "1")) {
            final int baseUrlResId = ResManager.getStringInt("ccim_baseurl");
            if (baseUrlResId == 0 || TextUtils.isEmpty(AppContext.getAppInstance().getString(baseUrlResId))) {//在应用共享数据层没有配置相应Key-Value
                tempGroup = "0";
                paramMap.put("istempgroup", tempGroup);
            } else {
                final ResponseCallback<JsonObject> newResponseCallback = responseCallback;
                // The command then receives this wrapper instead of the caller's callback: the
                // picker's answer triggers createTempGroup, and only its outcome reaches the
                // original callback, while picker failures are forwarded unchanged.
                responseCallback = new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject result) {
                        // The picker's result must carry the chosen members as a "sequenceids"
                        // string.
                        String sequenceIds = result.get("sequenceids").getAsString();
                        ImGroupService.createTempGroup(AppContext.getAppInstance().getString(baseUrlResId), groupName, sequenceIds)
                                .subscribe(new Consumer() {
                                               @Override
                                               public void accept(Object o) throws Exception {
                                                   onResult((JsonObject) o);
                                               }

                                               public void onResult(JsonObject result) throws Exception {
                                                   JsonObject status = result.get("status").getAsJsonObject();
                                                   int errCode = status.get("code").getAsInt();
                                                   // Status code 1 means success: the group chat opens
                                                   // on the top activity with an empty name and the
                                                   // caller gets {"groupid": id}. Any other code is
                                                   // passed on with the response's "text" and the whole
                                                   // response.
                                                   if (errCode == 1) {
                                                       JsonObject custom = result.get("custom").getAsJsonObject();
                                                       String groupId = custom.get("groupid").getAsString();
                                                       ChatActivity.start(AppContext.getAppInstance().getTopActivity(),
                                                               Long.parseLong(groupId), EConvType.ECONV_TYPE_GROUP, "");

                                                       if (newResponseCallback != null) {
                                                           JsonObject result2 = new JsonObject();
                                                           result2.addProperty("groupid", groupId);
                                                           newResponseCallback.onResponse(result2);
                                                       }
                                                   } else {
                                                       if (newResponseCallback != null) {
                                                           newResponseCallback.onFailure(errCode, result.get("text").getAsString(),
                                                                   result);
                                                       }
                                                   }
                                               }
                                           }
                                        ,
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable ex) throws Exception {
                                                // Stream errors reach the caller as code -1 with the
                                                // exception message and no body.
                                                ex.printStackTrace();
                                                if (newResponseCallback != null) {
                                                    newResponseCallback.onFailure(-1, ex.getMessage(), null);
                                                }
                                            }
                                        });
                    }

                    @Override
                    public void onFailure(int errorTye, @Nullable String errorMsg, @Nullable JsonObject error) {
                        if (newResponseCallback != null) {
                            newResponseCallback.onFailure(errorTye, errorMsg, error);
                        }
                    }
                };
            }
        }
        // Options are built after the possible istempgroup rewrite, so this must stay below that
        // step.
        ChooseOptions options = ChooseOptions2.createFromParams(paramMap);
        // The command carries either the caller's callback or the wrapper, and ChooseActivity
        // delivers the picker's outcome through it.
        CreateGroupCommand command = new CreateGroupCommand(responseCallback);
        command.setChooseOption(options);
        ChooseActivity.startChoose(context, command, options);
    }

}
