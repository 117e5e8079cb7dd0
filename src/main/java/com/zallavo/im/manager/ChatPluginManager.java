/*
 * Builds the chat plugins that open web pages from the app configuration posted on the RxBus
 * "LOGIN_CENTER_RESP" event. bindMPEvent rebuilds the shared static pluginList on each response:
 * the entry whose id equals TASK_APP_ID becomes a TaskPlugin only when AppConfig2 enables tasks,
 * and every other entry becomes a DefaultPlugin. getTaskPlugins and getLongClickTaskPlugins hand
 * out that collection, which needAddPlugin withholds in single chats with users who are not
 * contacts. A click launches JsWebActivity with the configured transfer URL; TaskPlugin appends a
 * create route and, when given a Bundle, a JSON description of the task.
 */
package com.zallavo.im.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class ChatPluginManager extends ExtService {
    private static final String TAG = "ChatPluginManager";

    /**
     * Bundle keys read by the private createTask when a TaskPlugin is clicked with arguments;
     * callers must store String values under them.
     */
    public final static String TASK_UID = "task_uid";
    public final static String TASK_UNAME = "task_uname";
    public final static String TASK_TITLE = "task_title";
    //新建任务App id

    public static String TASK_APP_ID = "4563402869";
    //创建开群公告插件的app id
    public static String NOTICE_APP_ID = "4563402963";


    public interface PluginItem {
        String getTitle();

        String getSubtitle();

        /**
         * 点击插件
         */
        void onClick(Context context, final Object extra);

        void onClickWithArgs(Context context, final Object args);
    }

    /**
     * Keyed by app id, so if one response repeats an id only the last entry is kept; the map is
     * static and is filled and cleared from the bus subscriber.
     */
    static HashMap<String, PluginItem> pluginList = new HashMap<>();
    static ChatPluginManager instance = new ChatPluginManager();

    public static ChatPluginManager getInstance() {
        return instance;
    }

    private ChatPluginManager() {
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onLoginOver(boolean networkOk) {

    }

    @Override
    public void onLogout() {

    }

    public Collection<PluginItem> getTaskPlugins(EConvType convType, long uid) {
        // Returns the map's live values view rather than a copy, so a later configuration response
        // changes what the caller iterates; null means no plugins for this conversation.
        return needAddPlugin(convType, uid) ? pluginList.values() : null;
    }

    public Collection<PluginItem> getLongClickTaskPlugins(EConvType convType, long uid) {
        return needAddPlugin(convType, uid) ? pluginList.values() : null;
    }

    public static boolean needAddPlugin(EConvType convType, long targetId) {
        if (convType == EConvType.ECONV_TYPE_SINGLE) {
            KKUserInfo userInfo = KKClient.getService(UserService.class).getCachedUserInfo(targetId);
            // A single chat qualifies only when the user is cached and in contacts, so an uncached
            // user yields false; every other conversation type passes.
            return userInfo != null && userInfo.isInContact();
        }

        return true;
    }

    @Override
    public void bindMPEvent() {
        //监听登录相应的任务链接
        RxBus.getInstance().toObservable("LOGIN_CENTER_RESP", ConfigureResponse.class)
                .toObservable()
                .map(new Function<ConfigureResponse, List<ConfigureResponse.AppConf>>() {
                    @Override
                    public List<ConfigureResponse.AppConf> apply(ConfigureResponse configureResponse) throws Exception {
                        Logger.i(TAG, "on get configure response");
                        return configureResponse.getApp_conf();
                    }
                }).subscribe(new Consumer<List<ConfigureResponse.AppConf>>() {
            @Override
            public void accept(List<ConfigureResponse.AppConf> appConfs) throws Exception {
                // Each response replaces the whole list, so apps dropped from the configuration
                // disappear.
                pluginList.clear();
                for (ConfigureResponse.AppConf appConf : appConfs) {
                    if (TextUtils.equals(TASK_APP_ID, appConf.getApp_id())) {
                        // With tasks disabled, the task app is left out entirely rather than being
                        // added as a DefaultPlugin.
                        if (AppConfig2.isTaskEnabled()) {
                            pluginList.put(appConf.getApp_id(), new TaskPlugin(appConf));
                        }
                    } else {
                        pluginList.put(appConf.getApp_id(), new DefaultPlugin(appConf));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // An error also empties the list, and since it ends the subscription, no later
                // configuration responses reach this consumer.
                pluginList.clear();
            }
        });
    }

    public void createTask(final Context context) {
        PluginItem pluginItem = pluginList.get(TASK_APP_ID);
        if (pluginItem != null) {
            pluginItem.onClick(context, null);
        }
    }

    public boolean checkTaskPlugin() {
        // Returns true when no task plugin is registered, which happens when the configuration
        // lacked the task app or tasks are disabled.
        return pluginList.get(TASK_APP_ID) == null;
    }

    private void createTask(Context context, final String url, Bundle args) {
        String taskUrl = url;
        if (args != null) {
            String title = args.getString(TASK_TITLE);
            String uid = args.getString(TASK_UID);
            String uName = args.getString(TASK_UNAME);


            try {
                JSONObject object = new JSONObject();
                object.put("name", uName);
                object.put("uid", uid);
                JSONObject defatlt = new JSONObject();
                defatlt.put("title", title);

                defatlt.put("leader_info", object);
                // The JSON is appended directly to the URL, which already ends in the create
                // suffix: an object with title and a leader_info object holding name and uid, with
                // no URL-encoding. If building the JSON fails, the URL is launched without it.
                taskUrl += defatlt.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        JsWebActivity.launch(context, "", taskUrl);
    }

    public class DefaultPlugin implements PluginItem {
        ConfigureResponse.AppConf appConf;

        public DefaultPlugin(ConfigureResponse.AppConf appConf) {
            this.appConf = appConf;
        }

        @Override
        public String getTitle() {
            return appConf.getTitle();
        }

        @Override
        public String getSubtitle() {
            return "";
        }

        @Override
        public void onClick(Context context, Object extra) {
            JsWebActivity.launch(context, "", appConf.getTransfer_url());
        }

        @Override
        public void onClickWithArgs(Context context, Object args) {
            JsWebActivity.launch(context, "", appConf.getTransfer_url());
        }
    }

    public class TaskPlugin extends DefaultPlugin {
        /**
         * Added to the configured transfer URL before any JSON arguments, so the private
         * createTask always receives the base URL plus this suffix.
         */
        String urlSuffix = "#/create/true/";

        public TaskPlugin(ConfigureResponse.AppConf appConf) {
            super(appConf);
        }

        @Override
        public void onClick(Context context, Object extra) {
            String url = appConf.getTransfer_url();
            String taskUrl = url + urlSuffix;
            createTask(context, taskUrl, null);
        }

        @Override
        public void onClickWithArgs(Context context, Object args) {
            String url = appConf.getTransfer_url();
            String taskUrl = url + urlSuffix;
            // args must be a Bundle or null; any other type throws ClassCastException at this
            // cast.
            createTask(context, taskUrl, (Bundle) args);
        }
    }

    @Override
    public void onTransMsg(FunctionInfo functionInfo) {

    }
}
