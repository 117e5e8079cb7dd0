/*
 * Keeps two lists of action entries for the chat UI. serverPlugins is rebuilt from the plugin
 * configuration cached under "im_plugin_list", and messagePlugins holds entries that code
 * registers at runtime through addMessageMenu. The getters filter by entrance value: 3 feeds the
 * message menu (server entries first, then local ones), 2 the chat input bar and 1 the home menu,
 * the last two drawing only on server entries. Adding, removing and reloading emit on
 * onPluginRefresh so views can query again through observablePluginRefresh. createMessageKeyValue
 * builds a string map describing a message and the current user.
 */
package com.zallavo.im.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.im.manager.action.ActionEntry;
import com.zallavo.im.manager.action.ActionHandler;
import com.zallavo.im.manager.action.BotEntry;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.net.http.response.plugin.PluginConfig;
import com.zallavo.kkbizbase.KkBizCache;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

@SuppressLint("CheckResult")
public class IMPluginManager extends ExtService {
    /**
     * Ordered list whose order sets the local part of getMessagePluginToShow; addMessageMenu keeps
     * the ids unique.
     */
    private List<ActionEntry> messagePlugins = new ArrayList<>();
    private List<ActionEntry> serverPlugins = new ArrayList<>();
    /**
     * A relay never terminates and replays nothing, so a refresh emitted before a view subscribes
     * is lost to that view.
     */
    private PublishRelay<Boolean> onPluginRefresh = PublishRelay.create();

    private static IMPluginManager INS = null;

    private IMPluginManager() {

    }

    public static IMPluginManager getIns() {
        if (INS == null) {
            INS = new IMPluginManager();
        }
        return INS;
    }

    /**
     * Registering an existing id replaces the earlier entry and moves it to the end of the list,
     * so the menu order follows the latest registration.
     */
    public ActionEntry addMessageMenu(String id, String name, final int scope, ActionHandler handler) {
        ActionEntry action = findMenuById(id);
        if (action != null) {
            messagePlugins.remove(action);
        }
        action = new ActionEntry();
        action.setId(id);
        action.setName(name);
        // A scope of 0 or less leaves the ActionEntry's default scope in place.
        if (scope > 0)
            action.setScope(scope);
        action.setHandler(handler);

        addMenuItem(action);
        return action;
    }

    public void removeMessageMenu(@NonNull String id) {
        ActionEntry action = findMenuById(id);
        if (action != null) {
            messagePlugins.remove(action);
        }
        // Emits even when no entry matched, so observers refresh anyway.
        onPluginRefresh.accept(true);
    }


    private ActionEntry findMenuById(@NonNull String id) {
        // Linear scan that returns the first match; there is at most one because addMessageMenu
        // removes an existing entry before adding.
        for (ListIterator<ActionEntry> iterator = messagePlugins.listIterator(); iterator.hasNext(); ) {
            ActionEntry action = iterator.next();
            if (TextUtils.equals(action.getId(), id)) {
                return action;
            }
        }
        return null;
    }

    private void addMenuItem(ActionEntry menu) {
        // A null entry is never stored, but the refresh is still emitted.
        if (menu != null) {
            messagePlugins.add(menu);
        }
        onPluginRefresh.accept(true);
    }

    public List<ActionEntry> getMessagePluginToShow() {
        List<ActionEntry> result = new ArrayList<>();
        for (ActionEntry actionEntry : serverPlugins) {
            // Entrance 3 marks the message menu; server entries are added before locally
            // registered ones, so they appear first.
            if (actionEntry.getEntrance() == 3) {
                result.add(actionEntry);
            }
        }
        for (ActionEntry actionEntry : messagePlugins) {
            if (actionEntry.getEntrance() == 3) {
                result.add(actionEntry);
            }
        }
        return result;
    }


    public List<ActionEntry> getChatInputPluginToShow() {
        List<ActionEntry> result = new ArrayList<>();
        for (ActionEntry actionEntry : serverPlugins) {
            if (actionEntry.getEntrance() == 2) {
                result.add(actionEntry);
            }
        }
        return result;
    }

    public List<ActionEntry> getHomeMenuToShow() {
        List<ActionEntry> result = new ArrayList<>();
        for (ActionEntry actionEntry : serverPlugins) {
            if (actionEntry.getEntrance() == 1) {
                result.add(actionEntry);
            }
        }
        return result;

    }


    public Observable<Boolean> observablePluginRefresh() {
        // Delivery moves to the main thread, so subscribers get the event after accept returns,
        // not during the call.
        return onPluginRefresh.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void bindMPEvent() {

    }

    @Override
    public void onLoadData() {
        KkBizCache.getStringFlagAsync("im_plugin_list")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<PluginConfig>>() {
                    @Override
                    public List<PluginConfig> apply(String jsonData) throws Exception {
                        // Turning an empty cache into an error sends it to the error consumer,
                        // which only logs, so serverPlugins keeps its current contents.
                        if (TextUtils.isEmpty(jsonData)) {
                            throw new IllegalStateException("ImPluginResponse Db data is empty!");
                        }
                        // The anonymous TypeToken subclass keeps the generic List<PluginConfig>
                        // type so Gson can build the right element type.
                        Type type = new TypeToken<List<PluginConfig>>() {
                        }.getType();
                        return GsonHolder.GSON.fromJson(jsonData, type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PluginConfig>>() {
                    @Override
                    public void accept(List<PluginConfig> imPluginResponse) throws Exception {
                        resolvePluginList(imPluginResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("Load local ImPluginResponse fail by " + throwable.getMessage());
                    }
                });
    }

    private void resolvePluginList(List<PluginConfig> list) {
        // Full replacement: each config group adds its items in order, all tagged with the group's
        // entrance, so a group with entrance 2 and items A and B yields two entries that
        // getChatInputPluginToShow returns.
        serverPlugins.clear();
        for (PluginConfig pinfo : list) {
            int entrance = pinfo.getEntrance();
            for (PluginConfig.PluginItem itemInfo : pinfo.getPluginItems()) {
                ActionEntry pluginEntry = BotEntry.fromResponse(entrance, itemInfo);
                serverPlugins.add(pluginEntry);

            }
        }
        onPluginRefresh.accept(true);
    }


    public Map<String, String> createMessageKeyValue(Context context, BaseMessageItem messageItem) {
        KKUserInfo selfUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
        // The sender may not be cached; in that case getCachedUserInfo returns null and
        // sender_account is left out of the map.
        KKUserInfo senderInfo = KKClient.getService(UserService.class).getCachedUserInfo(messageItem.getMessage().getFromUid());

        HashMap<String, String> keys = new HashMap<>();
        keys.put("sender_name",messageItem.getSenderName());
        keys.put("sender_uid",messageItem.getMessage().getFromUid() + "");
        // Concatenating "" turns a null field into the text "null" instead of skipping the key;
        // sender_name is stored without it, so its value can be null.
        keys.put("self_name",selfUserInfo.getmSName() + "");
        keys.put("self_account",selfUserInfo.getmSAccount() + "");
        keys.put("self_uid",selfUserInfo.getmUlUid() + "");
        keys.put("conversation_id",messageItem.getMessage().getChatTargetId() + "");
        // The conversation type is sent as the enum ordinal, so reordering EConvType constants
        // changes this value.
        keys.put("conversation_type",messageItem.getMessage().getConvType().ordinal() + "");
        keys.put("message_id",messageItem.getMessage().getSrvMsgId() + "");
        keys.put("message_text", messageItem.getContentText(context) + "");
        // Epoch milliseconds at the moment the map is built, not when the message was sent.
        keys.put("click_time",System.currentTimeMillis() + "");
        if (senderInfo != null) {
            keys.put("sender_account",senderInfo.getmSAccount() + "");
        }
        return keys;
    }



    @Override
    public void onLogout() {
        // Only server entries are cleared, and no refresh is emitted; locally registered message
        // menus survive logout.
        serverPlugins.clear();

    }

    @Override
    public void onTransMsg(FunctionInfo functionInfo) {

    }

    @Override
    public void onLoginOver(boolean networkOk) {

    }
}
