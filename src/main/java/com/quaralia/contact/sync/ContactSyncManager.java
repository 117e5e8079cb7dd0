/*
 * Keeps the local contact database in step with the server, first organisation units and then
 * users, either as a full snapshot or as add/update/delete changes since the last successful run.
 * startSync marks the run active, picks the mode and calls beginSyncFlow. Each response goes
 * through requestOuData or requestUserData into handleOuData or handleUserData, which write on a
 * background task and use dispatchStep to pick the next step. Full user pulls repeat page by page
 * until a short page arrives; then the sync time and REST address are stored encrypted and
 * callBack.onResponse fires. Any failure clears syncing and reports callBack.onFailure.
 */
package com.quaralia.contact.sync;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.contact.api.ContactApi;
import com.quaralia.contact.bean.OUBean;
import com.quaralia.contact.bean.UserDetailBean;
import com.quaralia.contact.db.ContactDao;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 通讯录数据同步管理器
 *
 * <p>负责从服务端通过 REST 接口拉取组织机构和人员数据，并保存到本地数据库。
 * 同步流程：先同步组织机构数据，再同步用户数据。用户数据分页拉取直到所有
 * 数据获取完毕。</p>
 *
 * <p>两种同步模式：</p>
 * <ul>
 *   <li>全量同步（fullSync=true）：拉取全部数据，调用 ContactDao.clearAllTables 后重写</li>
 *   <li>增量同步（fullSync=false）：仅拉取上次同步时间之后的变更数据</li>
 * </ul>
 */
public class ContactSyncManager implements SyncService {

    /** 上次同步完成的时间字符串，存于本地存储 */
    private String lastSyncTime;
    /** 上次同步时使用的 REST 基础地址，用于检测环境切换 */
    private String lastSyncUrl;
    /** 当前同步回调，通知同步成功或失败 */
    private ResponseCallback callBack;
    /** 组织机构数据处理异步任务 */
    private AsyncCallableTask ouTask;
    /** 用户数据处理异步任务 */
    private AsyncCallableTask userTask;
    /** 全量用户同步请求 Call 对象 */
    private Call<ResponseBody> userCall;
    /** 全量组织机构同步请求 Call 对象 */
    private Call<ResponseBody> ouCall;
    /** 增量用户同步请求 Call 对象 */
    private Call<ResponseBody> userDeltaCall;
    /** 增量组织机构同步请求 Call 对象 */
    private Call<ResponseBody> ouDeltaCall;

    /** 同步步骤：拉取全量用户 */
    private final int STEP_USER_ALL = 0;
    /** 同步步骤：拉取全量组织机构 */
    private final int STEP_OU_ALL = 1;
    /** 同步步骤：拉取增量用户 */
    private final int STEP_USER_DELTA = 2;
    /** 同步步骤：拉取增量组织机构 */
    private final int STEP_OU_DELTA = 3;

    /** 用户分页当前页码，从 1 开始 */
    private int pageIndex = 1;
    /** 用户分页每页数量 */
    private int pageSize = 500;
    /** 标记是否需要全量同步（首次同步或服务端地址变更时强制全量） */
    private boolean fullSync = false;
    /** 标记是否正在进行同步，避免重复触发 */
    private boolean syncing = false;

    /**
     * Both values come from encrypted storage under the same keys saveSyncState writes; on a first
     * run they may be empty, which startSync turns into a full sync.
     */
    public ContactSyncManager() {
        lastSyncTime = FrameDataStore.getEncryptedValue("key_lastSynTime");
        lastSyncUrl = FrameDataStore.getEncryptedValue("key_lastSynURL");
    }

    /**
     * 设置是否强制全量同步
     *
     * @param isFullSync true 表示忽略增量信息，拉取全部数据
     */
    @Override
    public void setFullSync(boolean isFullSync) {
        // Mode changes are dropped while a run is active, because handleOuData's callback reads
        // fullSync to choose the user step and a mid-run change would mix modes.
        if (!syncing) {
            this.fullSync = isFullSync;
        }
    }

    /**
     * 启动数据同步
     *
     * <p>若已有同步任务在进行中则立即返回失败回调，避免并发同步。
     * 若上次同步时间为空，或服务端地址发生变更，自动切换为全量同步模式。</p>
     *
     * @param context Android 上下文
     */
    @Override
    public void startSync(Context context) {
        // A busy call reports failure to the current callback without touching the running sync;
        // that callback is the same field that will later get the running sync's result.
        if (syncing) {
            if (callBack != null) {
                callBack.onFailure(-1, "正在同步...", null);
            }
        } else {
            syncing = true;
            // Mode stays full once set: false with a stored time and an unchanged address stays
            // incremental, while an empty time or a different REST address switches to full.
            // isEmpty is tested first, so equals is not reached when no time is stored. Only a
            // successful user step sets it back to false.
            fullSync = fullSync || TextUtils.isEmpty(lastSyncTime) || !lastSyncUrl.equals(ConfigManager.getInstance().getBusinessRestUrl());
            // A request failure in requestUserData does not reset pageIndex, so a new run must
            // restart paging here.
            pageIndex = 1;
            // syncing is already set, so a startSync from inside the flow is rejected.
            beginSyncFlow(context);
        }
    }


    @Override
    public String getLastSyncTime() {
        return lastSyncTime;
    }

    @Override
    public void setCallBack(ResponseCallback callBack) {
        // Replaces the target for every later result, including those of a sync already running.
        this.callBack = callBack;
    }

    @Override
    public boolean isSyncing() {
        // Covers only the contact steps; the plugin group sync started in beginSyncFlow is not
        // tracked.
        return syncing;
    }

    /**
     * 全量同步组织机构数据
     *
     * <p>取消之前未完成的请求，重新发起全量拉取请求</p>
     *
     * @param context Android 上下文
     */
    @Override
    public void syncOuAll(Context context) {
        //全量
        //停止之前未完成的请求
        if (ouCall != null) ouCall.cancel();
        //开新请求
        ouCall = ContactApi.getAllOuList();
        // Clearing syncing on a null Call lets a later startSync run again.
        if (ouCall == null) {
            //无法构建请求
            syncing = false;
            if (callBack != null) callBack.onFailure(-1, "同步失败", null);
        } else {
            //请求服务端
            requestOuData(context, ouCall);
        }
    }

    /**
     * 全量同步用户数据（支持分页）
     *
     * <p>取消之前未完成的请求，按当前页码拉取。
     * 后续页由 {@link #handleUserData} 在发现有更多数据时自动触发。</p>
     *
     * @param context Android 上下文
     */
    @Override
    public void syncUserAll(Context context) {
        //全量
        //停止之前未完成的请求
        if (userCall != null) userCall.cancel();
        //开新请求
        userCall = ContactApi.getAllUserList(pageIndex, pageSize);
        // The page fetched is whatever pageIndex holds; handleUserData increments it before asking
        // for the next page.
        if (userCall == null) {
            //无法构建请求
            syncing = false;
            if (callBack != null) callBack.onFailure(-1, "同步失败", null);
        } else {
            //请求服务端
            requestUserData(context, userCall);
        }
    }

    /**
     * 增量同步组织机构数据
     *
     * <p>仅拉取晚于上次同步时间的变更数据（新增/修改/删除）。</p>
     *
     * @param context Android 上下文
     */
    @Override
    public void syncOuDelta(Context context) {
        //增量
        //停止之前未完成的请求
        if (ouDeltaCall != null) ouDeltaCall.cancel();

        //开新请求
        ouDeltaCall = ContactApi.getOuDelta(lastSyncTime);
        // lastSyncTime is passed as stored; an empty value would already have made startSync
        // choose full mode.
        if (ouDeltaCall == null) {
            //无法构建请求
            syncing = false;
            if (callBack != null) callBack.onFailure(-1, "同步失败", null);
        } else {
            //请求服务端
            requestOuData(context, ouDeltaCall);
        }
    }

    /**
     * 增量同步用户数据
     *
     * <p>仅拉取晚于上次同步时间的变更数据（新增/修改/删除）。</p>
     *
     * @param context Android 上下文
     */
    @Override
    public void syncUserDelta(Context context) {
        //增量
        //停止之前未完成的请求
        if (userDeltaCall != null) userDeltaCall.cancel();
        //开新请求
        userDeltaCall = ContactApi.getUserDelta(lastSyncTime);
        if (userDeltaCall == null) {
            //无法构建请求
            syncing = false;
            if (callBack != null) callBack.onFailure(-1, "同步失败", null);
        } else {
            //请求服务端
            requestUserData(context, userDeltaCall);
        }
    }

    /**
     * 处理组织机构接口返回的数据
     *
     * <p>全量模式：清空本地所有表后写入全量数据。
     * 增量模式：将 add/update/delete 数组分别合并到本地数据库。
     * 处理成功后继续同步用户数据，失败则通知回调。</p>
     *
     * @param context Android 上下文
     * @param json    服务端返回的 JSON 对象，包含组织机构数组
     */
    @Override
    public void handleOuData(Context context, JsonObject json) {
        //数据处理异步任务
        if (ouTask == null) ouTask = new AsyncCallableTask();
        //执行异步任务
        ouTask.execute(() -> {
            // The branch is chosen by the payload shape, not by fullSync: an "oulist" array is
            // treated as a snapshot and ContactDao.clearAllTables runs before the merge.
            if (json.has("oulist") && json.get("oulist") instanceof JsonArray) {
                // 全量
                // 清空原有全部数据
                // 批量插入
                ContactDao.clearAllTables();
                //所有部门
                List<OUBean> ouBeans = new Gson().fromJson(json.get("oulist").getAsJsonArray(), new TypeToken<List<OUBean>>() {
                }.getType());
                //存入数据
                ContactDao.mergeOus(ouBeans, null, null);
                // Exceptions in this branch are not caught inside the lambda, unlike the
                // incremental branch below.
                return true;
            } else if (json.has("add") && json.has("update") && json.has("delete")) {
                // 增量
                // 合并数据
                try {
                    //存入数据
                    ContactDao.mergeOus(new Gson().fromJson(json.get("add").getAsJsonArray(), new TypeToken<List<OUBean>>() {
                        }.getType()), new Gson().fromJson(json.get("update").getAsJsonArray(), new TypeToken<List<OUBean>>() {
                        }.getType()), new Gson().fromJson(json.get("delete").getAsJsonArray(), new TypeToken<List<OUBean>>() {
                        }.getType()));
                } catch (Exception e) {
                    // Any parse or merge error in the change sets is turned into a false result,
                    // which reports "部门信息异常".
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
            // A payload with neither an "oulist" array nor all three change keys also counts as
            // failure.
            return false;
        }, new TaskCallback<Boolean>() {
            //异步任务成功后的回调
            @Override
            public void onSuccess(Boolean flag) {
                // The next step follows fullSync even if the payload shape was the other mode.
                if (flag) {
                    dispatchStep(context, fullSync ? STEP_USER_ALL : STEP_USER_DELTA);
                } else {
                    // pageIndex needs no reset here because no user page has been requested yet.
                    syncing = false;
                    if (callBack != null) callBack.onFailure(-1, "部门信息异常", null);
                }
            }

            //异步任务失败后的回调
            @Override
            public void onFailed(Throwable e) {
                // Thrown failures take the same path as a false result.
                onSuccess(false);
            }
        });
    }

    /**
     * 处理用户接口返回的数据
     *
     * <p>全量模式：按分页大小判断是否还有更多数据；有则继续下一页，没有则保存同步状态。
     * 增量模式：将 add/update/delete 数组分别合并到本地数据库后保存同步状态。
     *           CCIM 特有字段 ccworksequenceid 会复制到 sequenceid 以便统一处理。</p>
     *
     * @param context Android 上下文
     * @param json    服务端返回的 JSON 对象，包含用户数组
     */
    @Override
    public void handleUserData(Context context, JsonObject json) {
        //数据处理异步任务
        if (userTask == null) userTask = new AsyncCallableTask();
        //执行异步任务
        userTask.execute(() -> {
            // Result codes: 1 finishes the sync successfully, 0 means another page was requested,
            // -1 is a failure. The default of 1 means a payload without "userlist" or the full
            // change set, or a non-array "userlist", still counts as success and saves the sync
            // state.
            int flag = 1;
            if (json.has("userlist")) {
                //全量数据处理
                if (json.get("userlist") instanceof JsonArray) {
                    // Must run before Gson parses the array, because it edits the JSON elements in
                    // place.
                    normalizeSequenceIds(json, "userlist");
                    List<UserDetailBean> usersList = new Gson().fromJson(json.get("userlist").getAsJsonArray(), new TypeToken<List<UserDetailBean>>() {
                    }.getType());
                    //存入本地数据库
                    ContactDao.mergeUsers(usersList, null, null);
                    //判断数据是否全部
                    if (usersList.size() >= pageSize) {
                        //数据未读完，去加载下一页
                        pageIndex++;
                        // The next page is requested from inside the task body, before this page's
                        // result reaches handleResult. With 1,203 users and pageSize 500, pages 1
                        // and 2 return 500 each and move pageIndex to 2 and then 3; page 3 returns
                        // 203 and the sync finishes. Exactly 1,000 users costs one more request
                        // that returns 0 rows.
                        dispatchStep(context, STEP_USER_ALL);
                        //有后续页，本次不结束同步
                        flag = 0;
                    }
                }
            } else if (json.has("add") && json.has("update") && json.has("delete")) {
                //增量数据处理
                try {
                    // Deletions are normalized too, so every set carries the same sequenceid
                    // field.
                    normalizeSequenceIds(json, "add");
                    normalizeSequenceIds(json, "update");
                    normalizeSequenceIds(json, "delete");
                    //存入本地数据库
                    ContactDao.mergeUsers(new Gson().fromJson(json.get("add").getAsJsonArray(), new TypeToken<List<UserDetailBean>>() {
                        }.getType()), new Gson().fromJson(json.get("update").getAsJsonArray(), new TypeToken<List<UserDetailBean>>() {
                        }.getType()), new Gson().fromJson(json.get("delete").getAsJsonArray(), new TypeToken<List<UserDetailBean>>() {
                        }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure here still leaves any earlier pages' or arrays' writes in place.
                    flag = -1;
                }
            }
            return flag;
        }, new TaskCallback() {
            //异步任务成功后的回调
            @Override
            public void onSuccess(Object o) {
                // The raw TaskCallback hands over an Object, so the boxed Integer from the task is
                // cast back to int.
                handleResult((int) o);
            }

            // A result of 0 does nothing on purpose: the run stays active while the next page is
            // in flight.
            public void handleResult(int flag) {
                if (flag == 1) {
                    //保存这次的同步时间
                    syncing = false;
                    fullSync = false;
                    pageIndex = 1;
                    saveSyncState();
                    if (callBack != null) callBack.onResponse(null);
                } else if (flag == -1) {
                    // fullSync is left unchanged on failure, so an interrupted full sync is
                    // attempted in full again next time.
                    syncing = false;
                    pageIndex = 1;
                    if (callBack != null) callBack.onFailure(-1, "人员信息异常", null);
                }
            }

            //异步任务失败后的回调
            @Override
            public void onFailed(Throwable throwable) {
                // Task failures end the run the same way as a caught error.
                handleResult(-1);
            }
        });
    }

    /**
     * 根据步骤编号分发到对应的同步方法
     *
     * @param context Android 上下文
     * @param step    同步步骤编号，由 STEP_* 常量表示
     */
    private void dispatchStep(Context context, int step) {
        // The STEP_* fields are final ints with constant initializers, which lets Java accept them
        // as case labels.
        switch (step) {
            case STEP_USER_ALL:
                //全拉用户
                syncUserAll(context);
                break;
            case STEP_OU_ALL:
                //全拉部门
                syncOuAll(context);
                break;
            case STEP_USER_DELTA:
                //增量更新人员
                syncUserDelta(context);
                break;
            case STEP_OU_DELTA:
                //增量更新部门
                syncOuDelta(context);
                break;
            // Step numbers outside the four constants do nothing.
            default:
                break;
        }
    }

    /**
     * 保存本次同步完成时间和 REST 地址到本地存储，供下次增量同步使用
     */
    private void saveSyncState() {
        // 保存这次的同步时间
        lastSyncTime = DateUtil.getCurrentTime();
        // The address stored is the one current at save time; startSync compares against it to
        // force a full sync after a server switch.
        lastSyncUrl = ConfigManager.getInstance().getBusinessRestUrl();
        // These keys must match the ones the constructor reads.
        FrameDataStore.putEncryptedValue("key_lastSynTime", lastSyncTime);
        FrameDataStore.putEncryptedValue("key_lastSynURL", lastSyncUrl);
    }

    /**
     * 开始同步，根据全量/增量模式决定第一步操作，并触发IM群组同步
     *
     * @param context Android 上下文
     */
    private void beginSyncFlow(Context context) {
        // Only the OU step is started here; the user step follows from handleOuData's callback.
        dispatchStep(context, fullSync ? STEP_OU_ALL : STEP_OU_DELTA);
        String plugin = null;
        // fastmsg takes precedence when both features are enabled, so at most one plugin is asked
        // to sync groups.
        if (ConfigManager.getInstance().isFeatureEnabled("fastmsg")) {
            plugin = "fastmsg";
        } else if (ConfigManager.getInstance().isFeatureEnabled("qim")) {
            plugin = "qim";
        }
        if (plugin != null) {
            // Fired right after the contact flow starts, without waiting; its outcome changes
            // neither syncing nor callBack.
            PluginManager.getInstance().route(context, plugin, "provider",
                    "synGroups", null);
        }
    }

    /**
     * 发起组织机构同步请求，处理服务端响应
     *
     * @param context Android 上下文
     * @param call    Retrofit Call 对象（全量或增量）
     */
    private void requestOuData(Context context, Call<ResponseBody> call) {
        //请求服务端
        new SimpleRequest(context, call.clone(), new ResponseCallback<JsonObject>() {
            // The request runs on a clone of call, so the ouCall or ouDeltaCall field keeps an
            // unexecuted original; requestUserData passes its call unchanged.
            @Override
            public void onResponse(JsonObject json) {
                //服务端返回了数据
                handleOuData(context, json);
            }

            @Override
            public void onFailure(int responseCode, String msg, JsonObject json) {
                //服务端请求错误，无数据或连接失败等
                syncing = false;
                // The server's code, message and body are passed through to the caller unchanged.
                if (callBack != null) callBack.onFailure(responseCode, msg, json);
            }
        }).call();
    }

    /**
     * 发起用户数据同步请求，处理服务端响应
     *
     * @param context Android 上下文
     * @param call    Retrofit Call 对象（全量分页或增量）
     */
    private void requestUserData(Context context, Call<ResponseBody> call) {
        //请求服务端
        new SimpleRequest(context, call, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject json) {
                //服务端返回了数据
                handleUserData(context, json);
            }

            @Override
            public void onFailure(int responseCode, String msg, JsonObject json) {
                //服务端请求错误，无数据或连接失败等
                syncing = false;
                // pageIndex is left as is here; startSync resets it before the next run.
                if (callBack != null) callBack.onFailure(responseCode, msg, json);
            }
        }).call();
    }

    /**
     * CCIM 环境下将 ccworksequenceid 字段值复制到 sequenceid 字段，
     * 以便统一处理。
     * 仅在 ccim 功能开启且字段存在时处理。
     *
     * @param json      服务端返回的 JSON 对象
     * @param arrayName 需要处理的 JSON 数组字段名（如 "userlist"、"add"、"update"、"delete"）
     */
    private void normalizeSequenceIds(JsonObject json, String arrayName) {
        // Does nothing without the ccim feature or when the named field is missing or not an
        // array, as with a delta payload that has no "delete" key.
        if (!ConfigManager.getInstance().isFeatureEnabled("ccim")
                || !(json.get(arrayName) instanceof JsonArray)) {
            return;
        }

        JsonArray users = (JsonArray) json.get(arrayName);
        for (int i = 0; i < users.size(); i++) {
            JsonElement userElement = users.get(i);
            // Elements that are not objects are skipped rather than failing the whole array.
            if (!(userElement instanceof JsonObject)) {
                continue;
            }
            JsonObject user = userElement.getAsJsonObject();
            // A missing or JSON-null ccworksequenceid keeps the existing sequenceid:
            // {"ccworksequenceid":"42","sequenceid":"7"} ends with sequenceid "42", while
            // {"ccworksequenceid":null,"sequenceid":"7"} keeps "7".
            if (user.has("ccworksequenceid") && !user.get("ccworksequenceid").isJsonNull()) {
                user.addProperty("sequenceid", user.get("ccworksequenceid").getAsString());
            }
        }
    }

}
