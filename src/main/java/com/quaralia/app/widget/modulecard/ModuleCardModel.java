/*
 * Keeps the favourite module list behind a module card in step with the server, the local menu
 * database and per-module tip counts. requestBussinessInfo fetches the module list, stores any
 * entry-module parameters and posts an event, then hands the module array to updateSql. updateSql
 * compares that array on a worker task with the last JSON seen for this app key and login id. If
 * the database was rewritten, it reloads favourites through getSql(Context), which then fetches
 * tips; otherwise it fetches tips directly. The listener is called with the loaded list, with null
 * when there are no tip types, or with the corner-count JSON once counts are applied.
 */
package com.quaralia.app.widget.modulecard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.api.AppRequests;
import com.quaralia.app.api.AttachmentRequests;
import com.quaralia.app.bean.ModuleBean;
import com.quaralia.app.bean.ParamBean;
import com.quaralia.app.db.MenuRepository;
import com.quaralia.core.net.ResponseCallback2;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ModuleCardModel {

    // UI数据源
    private List<ModuleBean> dataList = new ArrayList<>();
    // 事件监听
    public ResponseCallback2 listener;

    /**
     * Read once at construction from the encrypted store and used as the base URL of every
     * tip-count request.
     */
    private String tipRestUrl;

    // 规格：一屏显示的列数*行数
    private int spanCount = 4;
    /**
     * rowCount and spanCount are only stored and returned here; the default grid is 4 columns by 2
     * rows.
     */
    private int rowCount = 2;

    /**
     * Each task object is created on first use and reused for later calls.
     */
    private AsyncCallableTask favTask;
    private AsyncCallableTask updateTask;

    public Call<ResponseBody> moduleCall;
    /**
     * The tips call is cached between refreshes and rebuilt only when the requested tip types
     * change.
     */
    public Call<ResponseBody> tipsCall;
    /**
     * Holds the tip-type string used for the cached tipsCall.
     */
    private String tipTypesParams;
    // 相同json标志: jsonkey 保存最后一个更新json的key值
    private String lastModuleJsonKey;
    /**
     * Holds the last module JSON accepted, loaded from the encrypted store on first comparison.
     */
    private String lastModuleJsonValue;

    public ModuleCardModel() {
        super();
        tipRestUrl = FrameDataStore.getEncryptedValue("tip-rest-url");
        // The store key joins the app key with the user's login id, so each login keeps its own
        // saved module JSON.
        lastModuleJsonKey = ConfigManager.getInstance().getAppKey() + ConfigManager.getInstance().getUserInfo().optString("loginid");
    }

    /**
     * Loads the favourites only. Unlike getSql(Context), it does not fetch tips afterwards, and on
     * failure dataList is left as it was.
     */
    public void getSql() {
        if (favTask == null) {
            favTask = new AsyncCallableTask();
        }
        // Reads modules with queryModulesByFav("1") off the main thread and replaces dataList with the
        // result before notifying the listener.
        favTask.execute(new Callable() {
            @Override
            public List<ModuleBean> call() {
                return MenuRepository.queryModulesByFav("1");
            }
        }, new TaskCallback<List<ModuleBean>>() {

            @Override
            public void onSuccess(List<ModuleBean> result) {
                dataList.clear();
                dataList.addAll(result);
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public void onFailed(Throwable ex) {

            }
        });
    }

    /**
     * Errors are shown as a short toast. On success the module array always goes to updateSql,
     * even when it is absent.
     */
    public void requestBussinessInfo(final Context context) {
        AppRequests.getModuleList().compose(RxTransformers.<BaseData<JsonObject>>defaultTransformer())
                .subscribe(new ApiSubscriber< JsonObject >() {

                    @Override
                    protected void onError(int errorCode, String errorMessage, JsonObject errorBody) {
                        ToastUtils2.showShortToast(context, errorMessage);
                    }

                    @Override
                    protected void onSuccess(JsonObject data) {
                        // getAsJsonArray returns null when the key is missing, and
                        // checkServerModuleJson treats null as unchanged, so only tips are
                        // refreshed.
                        JsonArray moduleArray = data.getAsJsonArray("module");
                        boolean hasEnterModule = data.has("entermodule");
                        if (hasEnterModule) {
                            // The entry-module array is saved as its JSON text before the event is
                            // posted, so it is already stored when the event is handled.
                            FrameDataStore.putEncryptedValue("entermenuparams", data.getAsJsonArray("entermodule").toString());
                            // 门户入口参数获取
                            EventBus.getDefault().post(new MessageEvent(16642));
                        }
                        updateSql(moduleArray, context);
                    }

                });
    }

    public void setOnResponseListener(ResponseCallback2 listener) {
        this.listener = listener;
    }

    public List<ModuleBean> getDataList() {
        return dataList;
    }

    public void setSpanCount(int num) {
        this.spanCount = num;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }


    /**
     * Same load as getSql(), but it chains into getTips so new beans get counts. A failure stops
     * the chain silently.
     */
    public void getSql(final Context context) {
        if (favTask == null) {
            favTask = new AsyncCallableTask();
        }
        favTask.execute(new Callable() {
            @Override
            public List<ModuleBean> call() throws Exception {
                return MenuRepository.queryModulesByFav("1");
            }
        }, new TaskCallback<List<ModuleBean>>() {
            @Override
            public void onSuccess(List<ModuleBean> result) {
                dataList.clear();
                dataList.addAll(result);
                if (listener != null) {
                    listener.onResponse(result);
                }

                getTips(context);
            }

            @Override
            public void onFailed(Throwable ex) {

            }
        });
    }

    private void updateSql(final JsonArray jsonArray, final Context context) {
        if (updateTask == null) {
            updateTask = new AsyncCallableTask();
        }
        updateTask.execute(new Callable() {
            @Override
            public Boolean call() throws Exception {
                return checkServerModuleJson(jsonArray);
            }
        }, new TaskCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                // true means the database was rewritten, so favourites are reloaded before tips;
                // false skips the reload.
                if (result) {
                    getSql(context);
                } else {
                    getTips(context);
                }

            }

            @Override
            public void onFailed(Throwable ex) {
            }
        });
    }

    /**
     * Builds a semicolon-joined list of tip types from the current favourites, requests counts for
     * them and writes each count back to the matching bean and the database.
     */
    private void getTips(final Context context) {
        String tipTypes = "";
        for (ModuleBean moduleBean : dataList) {
            for (ParamBean p : moduleBean.params) {
                if ("tip-type".equals(p.name)) {
                    if (!TextUtils.isEmpty(p.value)) {
                        // Example: modules with tip types "a" and "b" give "a;b;".
                        tipTypes += (p.value + ";");
                    } else {
                        // A module with an empty tip type gets its count reset to 0 and is left
                        // out of the request.
                        moduleBean.tips = 0;
                        // 异常的类型
                    }
                    // Only the first tip-type parameter of each module is used.
                    break;
                }
            }
        }

        // With no tip types, no request is made. The listener gets null and the remembered types
        // are cleared, so the next non-empty set builds a fresh call.
        if (TextUtils.isEmpty(tipTypes)) {
            if (listener != null) {
                listener.onResponse(null);
            }
            tipTypesParams = tipTypes;
            return;
        }
        // A new call is built when none exists or when the tip types differ from those of the
        // cached call.
        if (null == tipsCall || !TextUtils.equals(tipTypesParams, tipTypes)) {
            tipsCall = AttachmentRequests.getCornerCountList(tipRestUrl, tipTypes);
            tipTypesParams = tipTypes;
        }
        // A Retrofit Call can run only once, so a call that has already run is replaced by a clone
        // before reuse.
        if (null != tipsCall && tipsCall.isExecuted()) {
            tipsCall = tipsCall.clone();
        }
        new SimpleRequest(tipsCall, new ResponseCallback< JsonObject >() {

            @Override
            public void onResponse(JsonObject data) {
                // The instanceof check quietly skips responses where cornerlist is missing or is
                // not an array.
                if (data.get("cornerlist") instanceof JsonArray) {
                    JsonArray cornerList = data.get("cornerlist").getAsJsonArray();
                    if (cornerList.size() > 0) {
                        for (int i = 0; i < cornerList.size(); i++) {
                            JsonObject cornerJson = cornerList.get(i).getAsJsonObject();
                            String tip = cornerJson.get("type").getAsString();
                            int count = cornerJson.get("count").getAsInt();
                            // Each returned type updates only the first module whose tip type
                            // matches. The outer break stops the search, so a second module with
                            // the same type keeps its old count.
                            for (ModuleBean moduleBean : dataList) {
                                boolean isFinished = false;
                                for (ParamBean p : moduleBean.params) {
                                    if ("tip-type".equals(p.name) && TextUtils.equals(p.value, tip)) {
                                        moduleBean.tips = count;
                                        // Each new count is also saved to the database.
                                        MenuRepository.updateTips(moduleBean);
                                        isFinished = true;
                                        break;
                                    }
                                }
                                if (isFinished) {
                                    break;
                                }
                            }
                        }
                        // The listener is told only when the corner list had at least one entry.
                        if (listener != null) {
                            listener.onResponse(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, @Nullable String logInfo, @Nullable JsonObject errorData) {

            }

        }).setAutoRefreshToken(false).call();
    }

    /**
     * 检查本地json与服务器json是否一致，不一致时更新数据库
     */
    private boolean checkServerModuleJson(JsonArray jsonArray) {
        if (jsonArray == null) {
            return false;
        }
        String serverModule = jsonArray.toString();
        // json一致不做处理
        if (isSameModuleJson(serverModule) && !dataList.isEmpty()) {
            // The JSON matches the saved copy and favourites are loaded, so the database is not
            // written.
            return false;
        } else {
            // Otherwise the server array is parsed into beans that will replace the stored
            // modules.
            List<ModuleBean> defaultFavList = new Gson().fromJson(jsonArray, new TypeToken< ArrayList< ModuleBean > >() {
            }.getType());
            for (int i = 0; i < defaultFavList.size(); i++) {
                ModuleBean module = defaultFavList.get(i);
                module.isFav = 0;
                // A module counts as new when no JSON was saved before or when its guid is not
                // found as a substring of the saved JSON. On the first run every module is
                // therefore new.
                boolean notContainModule = TextUtils.isEmpty(lastModuleJsonValue) || !lastModuleJsonValue.contains(module.moduleguid);
                if (notContainModule) {
                    // New modules become favourites with order number 999, placing them after
                    // existing ones when ordered by that number.
                    module.isFav = 1;
                    module.orderNum = 999;
                } else {
                    // Known modules copy order, favourite flag and tips from the current
                    // favourites. dataList holds only favourites, so a known module that is not a
                    // favourite keeps isFav 0.
                    for (ModuleBean m : dataList) {
                        if (module.moduleguid.equals(m.moduleguid)) {
                            module.orderNum = m.orderNum;
                            module.isFav = m.isFav;
                            module.tips = m.tips;
                            break;
                        }
                    }
                }
            }
            // 更新json记录数据为服务端返回数据
            lastModuleJsonValue = serverModule;
            // 更新本地存储的json数据
            FrameDataStore.putEncryptedValue(lastModuleJsonKey, lastModuleJsonValue);
            // 进行一次排序
            Collections.sort(defaultFavList);
            // The result is true only when the repository reports more than zero saved rows.
            return MenuRepository.saveModules(defaultFavList) > 0;
        }
    }

    /**
     * The saved JSON is read from the encrypted store only while the in-memory copy is empty.
     */
    private boolean isSameModuleJson(String serverModule) {
        if (TextUtils.isEmpty(lastModuleJsonValue)) {
            lastModuleJsonValue = FrameDataStore.getEncryptedValue(lastModuleJsonKey);
        }
        return TextUtils.equals(lastModuleJsonValue, serverModule);
    }

    /**
     * Sums tip counts over the loaded favourites, skipping zero and negative counts.
     */
    public int getAllTips() {
        int allTips = 0;
        for (ModuleBean moduleBean : dataList) {
            if (moduleBean.tips > 0) {
                allTips += moduleBean.tips;
            }
        }
        return allTips;
    }

}
