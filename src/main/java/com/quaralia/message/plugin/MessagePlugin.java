/*
 * Turns plugin calls into message-center server requests, choosing a handler from the "method"
 * argument and reading the other parameters from the same map. Each handler validates its inputs,
 * builds a Retrofit call from MessageRequests and runs it through SimpleRequest. Several handlers
 * also write the server's result into the local MessageDao store, and always only after the server
 * reports success, before passing the reply on to the caller's callback. Two fields carry state
 * across calls: the reusable latest-messages call and the task executor that parses its response.
 * The MQTT register and unregister methods start or stop MessageMqttService instead of making a
 * request.
 */
package com.quaralia.message.plugin;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.message.request.MessageRequests;
import com.quaralia.message.bean.MessageBean;
import com.quaralia.message.db.MessageDao;
import com.quaralia.message.service.MessageMqttService;
import com.quaralia.plugin.Plugin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MessagePlugin extends Plugin {

    /**
     * 获取历史消息，带分页
     */
    public final static String GET_HISTORY_MSG = "getHistoryMsg";
    /**
     * 删除对应类别的消息
     */
    public final static String DELETE_MSG_BY_TYPE_ID = "deleteMsgByTypeId";
    /**
     * 删除一条消息
     */
    public final static String DELETE_MSG_BY_MSG_GUID = "deleteMsgByMsgGuid";
    /**
     * 设置类别置顶
     */
    public final static String SET_MSG_TOP = "setMsgTop";
    /**
     * 注册推送
     */
    public static final String REGISTER_MQTT_PUSH = "registerMqttPush";
    /**
     * 取消推送注册
     */
    public static final String UN_REGISTER_MQTT_PUSH = "unRegisterMqttPush";
    /**
     * 获取一条消息阅读情况
     */
    public static final String GET_STATUS = "getStatus";
    /**
     * 设置消息阅读状态
     */
    public static final String SET_STATUS_BY_MESSAGEGUID = "setStatusByMessageguid";
    /**
     * 根据消息类别设置消息的阅读状态
     */
    public static final String SET_STATUS_BY_TYPEID = "setStatusByTypeid";
    /**
     * 获取最新消息
     */
    public final static String GET_LAST_MSG = "getLastMsg";
    /**
     * 获取所有的消息类别
     */
    public final static String GET_ALL_MSG_TYPE = "getAllMsgType";
    /**
     * 设置消息通知开启状态
     */
    public final static String SET_MSG_NO_DISTURB = "setMsgNoDisturb";
    /**
     * 获取某个消息类别的置顶状态和免打扰状态
     */
    public final static String GET_ENABLE_AND_TOP = "getEnableAndTop";
    /**
     * 获取消息阅读状态，分页
     */
    public static final String GET_HISTORY_MSG_BY_STATUS = "getHistoryMsgByStatus";
    /**
     * 更新ios deviceNum
     */
    public final static String UPDATE_DEVICE_NUM = "updateDeviceNum";

    /**
     * Created lazily the first time a latest-messages response arrives and reused after that; it
     * runs the parsing and database writes for loadLastMsg as a task whose result comes back
     * through a TaskCallback.
     */
    private AsyncCallableTask taskExecutor;

    @Override
    public void execute(Context context, Map<String, String> args, ResponseCallback<JsonObject> callBack) {
        // Nothing happens unless checkParams accepts the whole map; every parameter is then read
        // by its lowercase key, and a method name that matches no branch ends in onParamError.
        if (checkParams(args, callBack)) {
            String method = args.get("method");
            String typeid = args.get("typeid");
            String messageGuid = args.get("messageguid");
            String isTop = args.get("istop");
            String currentPageIndex = args.get("currentpageindex");
            String pageSize = args.get("pagesize");
            String isNoDisturb = args.get("isnodisturb");
            String status = args.get("status");
            String deviceNumber = args.get("devicenumber");
            // The first eleven method names are compared ignoring case, but the last four are
            // compared with equals, so for example "GETHISTORYMSGBYSTATUS" matches nothing and
            // falls through to onParamError.
            if (GET_LAST_MSG.equalsIgnoreCase(method)) {
                loadLastMsg(context, callBack);
            } else if (DELETE_MSG_BY_TYPE_ID.equalsIgnoreCase(method)) {
                deleteMsgsByType(context, typeid, callBack);
            } else if (SET_MSG_TOP.equalsIgnoreCase(method)) {
                setMsgTop(context, typeid, isTop, callBack);
            } else if (GET_STATUS.equalsIgnoreCase(method)) {
                getStatus(context, messageGuid, callBack);
            } else if (GET_HISTORY_MSG.equalsIgnoreCase(method)) {
                getHistoryMsg(context, typeid, currentPageIndex, pageSize, callBack);
            } else if (GET_ENABLE_AND_TOP.equalsIgnoreCase(method)) {
                getEnableAndTop(context, typeid, callBack);
            } else if (SET_MSG_NO_DISTURB.equalsIgnoreCase(method)) {
                setMsgNoDisturb(context, typeid, isNoDisturb, callBack);
            } else if (DELETE_MSG_BY_MSG_GUID.equalsIgnoreCase(method)) {
                deleteMsgByMsgGuid(context, messageGuid, callBack);
            } else if (REGISTER_MQTT_PUSH.equalsIgnoreCase(method)) {
                // Registration only starts the service; the caller gets a null response at once,
                // without waiting for the MQTT connection to be made.
                MessageMqttService.startMqttService(context);
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            } else if (UN_REGISTER_MQTT_PUSH.equalsIgnoreCase(method)) {
                // stopMqttService also clears the stored MQTT config before stopping the service,
                // and the caller again gets a null response at once.
                MessageMqttService.stopMqttService(context);
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            } else if (GET_ALL_MSG_TYPE.equalsIgnoreCase(method)) {
                getAllMsgType(context, callBack);
            } else if (GET_HISTORY_MSG_BY_STATUS.equals(method)) {
                getHistoryMsgByStatus(context, typeid, currentPageIndex, pageSize, status, callBack);
            } else if (SET_STATUS_BY_MESSAGEGUID.equals(method)) {
                setStatusByMessageguid(context, messageGuid, status, callBack);
            } else if (SET_STATUS_BY_TYPEID.equals(method)) {
                setStatusByTypeid(context, typeid, status, callBack);
            } else if (UPDATE_DEVICE_NUM.equals(method)) {
                updateDeviceNum(deviceNumber, callBack);
            } else {
                onParamError(callBack);
            }
        }
    }

    /**
     * Kept between calls so every getLastMsg request reuses one Call object rather than building a
     * new one each time.
     */
    private Call<ResponseBody> lastMsgCall;

    /**
     * 本地数据库和后台最新数据保持一致
     */
    private void loadLastMsg(Context context, ResponseCallback<JsonObject> callBack) {
        // A Retrofit Call can run only once, so the first request builds the call and any later
        // request runs a clone of the executed one, which repeats the same request.
        if (lastMsgCall == null) {
            lastMsgCall = MessageRequests.listFirstMessageEachType();
        } else if (lastMsgCall.isExecuted()) {
            lastMsgCall = lastMsgCall.clone();
        }
        if (checkParams(lastMsgCall, callBack)) {
            SimpleRequest request = new SimpleRequest(context, lastMsgCall, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(final JsonObject response) {
                    // Created here, on the first successful response, not when the plugin is
                    // constructed.
                    if (taskExecutor == null) {
                        taskExecutor = new AsyncCallableTask();
                    }
                    taskExecutor.execute(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            // A null response skips all parsing and database work; the task then
                            // returns null, and onSuccess hands that null to checkParams.
                            if (response != null) {
                                List<MessageBean> messageBeans = new ArrayList<>();
                                // If "infolist" is not an array, the list stays empty and the
                                // database below still receives that empty list.
                                if (response.get("infolist").isJsonArray()) {
                                    JsonArray jsonArray = response.getAsJsonArray("infolist");
                                    for (JsonElement messageJson : jsonArray) {
                                        // Each array element is turned into a MessageBean by Gson
                                        // on its own, so the loop handles the entries one by one.
                                        MessageBean messageBean = new Gson().fromJson(messageJson, MessageBean.class);
                                        if (!messageJson.getAsJsonObject().has("isenable")) {
                                            //后台没返回isenable字段时，使用数据库中保存的isenable
                                            MessageBean cache = MessageDao.getMessageByTypeId(messageBean.typeid);
                                            if (cache != null) {
                                                messageBean.isenable = cache.isenable;
                                            }
                                        }
                                        messageBeans.add(messageBean);
                                    }
                                }
                                // The database gets the whole list in one call, and it is written
                                // before the rebuilt object, holding the same beans serialised
                                // back with Gson, is returned to onSuccess.
                                MessageDao.replaceAllMessages(messageBeans);
                                JsonObject responseBuild = new JsonObject();
                                responseBuild.add("infolist", new Gson().toJsonTree(messageBeans));
                                return responseBuild;
                            }
                            return response;
                        }
                    }, new TaskCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            // The caller receives the rebuilt object returned by the task, with
                            // the kept isenable values.
                            if (checkParams(result, callBack) && callBack != null) {
                                callBack.onResponse(result);
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // Task failures reach the caller with code -1 and the throwable's
                            // message, or a null message when no throwable is given.
                            if (callBack != null) {
                                callBack.onFailure(-1, throwable != null ? throwable.getMessage() : null, null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int stateCode, String stateMessage, JsonObject errorData) {
                    if (callBack != null) {
                        callBack.onFailure(stateCode, stateMessage, errorData);
                    }
                }
            });

            request.call();
        }
    }

    /**
     * The local rows for this type are removed only after the server confirms the delete; when the
     * request fails, the local data stays as it was.
     */
    private void deleteMsgsByType(final Context context, final String typeid, final ResponseCallback<JsonObject> callBack) {
        if (checkParams(typeid, callBack)) {
            Call<ResponseBody> deleteMessages = MessageRequests.deleteMessagesByType(typeid);
            if (checkParams(deleteMessages, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, deleteMessages, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        MessageDao.deleteByTypeId(typeid);
                        if (callBack != null) {
                            callBack.onResponse(jsonObject);
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, @Nullable String stateMessage, @Nullable JsonObject errorData) {
                        if (callBack != null) {
                            callBack.onFailure(stateCode, stateMessage, errorData);
                        }
                    }
                });
                simpleRequest.call();
            }
        }
    }

    /**
     * Both typeid and isTop must pass checkParams; the same isTop string goes to the server and,
     * after success, into the local top flag.
     */
    private void setMsgTop(final Context context, final String typeid, final String isTop, final ResponseCallback<JsonObject> callBack) {
        if (checkParams(typeid, callBack) && checkParams(isTop, callBack)) {
            Call<ResponseBody> deleteMessages = MessageRequests.setIsTop(typeid, isTop);
            if (checkParams(deleteMessages, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, deleteMessages, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        MessageDao.updateIsTop(typeid, isTop);
                        if (callBack != null) {
                            callBack.onResponse(jsonObject);
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, @Nullable String stateMessage, @Nullable JsonObject errorData) {
                        if (callBack != null) {
                            callBack.onFailure(stateCode, stateMessage, errorData);
                        }
                    }
                });
                simpleRequest.call();
            }
        }
    }

    /**
     * No local state is involved: the caller's callback receives the server reply directly.
     */
    private void getStatus(Context context, String messageguid, ResponseCallback<JsonObject> callBack) {
        if (checkParams(messageguid, callBack)) {
            Call<ResponseBody> status = MessageRequests.getStatus(messageguid);
            if (checkParams(status, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, status, callBack);
                simpleRequest.call();
            }
        }
    }

    /**
     * For example pagesize "20" and currentpageindex "2" request the second page of twenty
     * messages, while "0", or any value for which 0 is returned, fails the check below and ends in
     * onParamError.
     */
    private void getHistoryMsg(Context context, String typeid, String currentPageIndex, String pageSize, ResponseCallback<JsonObject> callBack) {
        if (checkParams(typeid, callBack) && checkParams(currentPageIndex, callBack) && checkParams(pageSize, callBack)) {
            int size = StringUtils.toIntOrDefault(pageSize, 0);
            int pageIndex = StringUtils.toIntOrDefault(currentPageIndex, 0);
            // Both the page index and the page size must be at least 1, so the first page is 1,
            // not 0.
            if (pageIndex >= 1 && size >= 1) {
                Call<ResponseBody> status = MessageRequests.listMessagesByType(typeid, pageIndex, size);
                if (checkParams(status, callBack)) {
                    SimpleRequest simpleRequest = new SimpleRequest(context, status, callBack);
                    simpleRequest.call();
                }
            } else {
                onParamError(callBack);
            }
        }
    }

    /**
     * Only the "info" object of the reply is returned to the caller, not the whole response, after
     * its istop and isenable values have been written to the local row for this type.
     */
    private void getEnableAndTop(final Context context, final String typeid, final ResponseCallback<JsonObject> callBack) {
        if (checkParams(typeid, callBack)) {
            Call<ResponseBody> status = MessageRequests.getIsEnable(typeid);
            if (checkParams(status, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, status, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        JsonObject returnData = jsonObject.get("info").getAsJsonObject();
                        MessageBean messageBean = new MessageBean();
                        if (returnData != null) {
                            // Both fields are read as ints, so they are expected to be numbers in
                            // the reply.
                            messageBean.istop = returnData.get("istop").getAsInt();
                            messageBean.isenable = returnData.get("isenable").getAsInt();
                            MessageDao.updateTopAndNotify(typeid, messageBean.istop, messageBean.isenable);
                        }
                        if (callBack != null) {
                            callBack.onResponse(returnData);
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, @Nullable String stateMessage, @Nullable JsonObject errorData) {
                        if (callBack != null) {
                            callBack.onFailure(stateCode, stateMessage, errorData);
                        }
                    }
                });
                simpleRequest.call();
            }
        }
    }

    /**
     * Only typeid is checked here; isNoDisturb goes as given into both the request and, after
     * success, the local notify flag.
     */
    private void setMsgNoDisturb(final Context context, final String typeid, final String isNoDisturb, final ResponseCallback<JsonObject> callBack) {
        if (checkParams(typeid, callBack)) {
            Call<ResponseBody> status = MessageRequests.setIsEnable(typeid, isNoDisturb);
            if (checkParams(status, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, status, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject jsonObject) {
                        MessageDao.updateIsNotify(typeid, isNoDisturb);
                        if (callBack != null) {
                            callBack.onResponse(jsonObject);
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, @Nullable String stateMessage, @Nullable JsonObject errorData) {
                        if (callBack != null) {
                            callBack.onFailure(stateCode, stateMessage, errorData);
                        }
                    }
                });
                simpleRequest.call();
            }
        }
    }

    /**
     * The single guid is sent as a one-element array, and the server reply goes straight to the
     * caller's callback.
     */
    private void deleteMsgByMsgGuid(Context context, String msgGuid, ResponseCallback<JsonObject> callBack) {
        if (checkParams(msgGuid, callBack)) {
            Call<ResponseBody> status = MessageRequests.deleteMessages(new String[]{msgGuid});
            if (checkParams(status, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, status, callBack);
                simpleRequest.call();
            }
        }
    }

    /**
     * Needs no parameters; the reply for all message types is passed straight to the caller.
     */
    private void getAllMsgType(Context context, ResponseCallback<JsonObject> callBack) {
        Call<ResponseBody> status = MessageRequests.listAllMessageTypes();
        if (checkParams(status, callBack)) {
            SimpleRequest simpleRequest = new SimpleRequest(context, status, callBack);
            simpleRequest.call();
        }
    }

    /**
     * The same paging rule as getHistoryMsg applies; status uses 1 as its fallback, so a missing
     * status still produces a request, with status 1.
     */
    private void getHistoryMsgByStatus(Context context, String typeid, String currentPageIndex, String pageSize, String status, ResponseCallback<JsonObject> callBack) {
        if (checkParams(typeid, callBack) && checkParams(currentPageIndex, callBack) && checkParams(pageSize, callBack)) {
            int size = StringUtils.toIntOrDefault(pageSize, 0);
            int pageIndex = StringUtils.toIntOrDefault(currentPageIndex, 0);
            int msgStatus = StringUtils.toIntOrDefault(status, 1);
            if (pageIndex >= 1 && size >= 1) {
                Call<ResponseBody> listMessages = MessageRequests.listAllMessagesByType(typeid, pageIndex, size, msgStatus);
                if (checkParams(listMessages, callBack)) {
                    SimpleRequest simpleRequest = new SimpleRequest(context, listMessages, callBack);
                    simpleRequest.call();
                }
            } else {
                onParamError(callBack);
            }
        }
    }

    /**
     * A missing status is sent as 1, the fallback passed to toIntOrDefault; the reply is passed
     * through unchanged.
     */
    private void setStatusByMessageguid(Context context, String messageguid, String status, ResponseCallback<JsonObject> callBack) {
        if (checkParams(messageguid, callBack)) {
            int msgStatus = StringUtils.toIntOrDefault(status, 1);
            Call<ResponseBody> setStatus = MessageRequests.setStatus(messageguid, msgStatus);
            if (checkParams(setStatus, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, setStatus, callBack);
                simpleRequest.call();
            }
        }
    }

    /**
     * Updates the read status of every message of the type on the server, with 1 as the fallback
     * status, and passes the reply through.
     */
    private void setStatusByTypeid(Context context, String typeid, String status, ResponseCallback<JsonObject> callBack) {
        if (checkParams(typeid, callBack)) {
            int msgStatus = StringUtils.toIntOrDefault(status, 1);
            Call<ResponseBody> updateMessage = MessageRequests.updateAllMessagesByType(typeid, msgStatus);
            if (checkParams(updateMessage, callBack)) {
                SimpleRequest simpleRequest = new SimpleRequest(context, updateMessage, callBack);
                simpleRequest.call();
            }
        }
    }

    /**
     * 更新ios端deviceNum
     */
    private void updateDeviceNum(String deviceNumber, ResponseCallback<JsonObject> callBack) {
        if (checkParams(deviceNumber, callBack)) {
            Call<ResponseBody> listMessages = MessageRequests.updateIosDeviceNum(deviceNumber);
            if (checkParams(listMessages, callBack)) {
                // This is the only request here built without a Context, since the method is not
                // given one.
                SimpleRequest simpleRequest = new SimpleRequest(listMessages, callBack);
                simpleRequest.call();
            }
        }
    }
}
