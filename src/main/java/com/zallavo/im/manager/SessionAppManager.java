/*
 * Turns the server's list of app accounts into conversation objects for the UI. It joins the
 * ExtService lifecycle but does nothing in its hooks. A caller subscribes to getAppList, and each
 * response the API Observable emits is mapped to a fresh list; errors pass through to the
 * subscriber unchanged.
 */
package com.zallavo.im.manager;

import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.model.conversation.ResponseConversation;
import com.zallavo.im.net.http.api.AppListApi;
import com.zallavo.im.net.http.response.bot.BotInfo;
import com.zallavo.im.net.http.response.imsessionapp.AppListResponse;
import com.zallavo.sdk.wrapper.outExt.ExtService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The app accounts that talk to the user (im/session/applist), shown as conversations in the app
 * list screen.
 */
public class SessionAppManager extends ExtService {
    /**
     * One instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one.
     */
    private static final SessionAppManager instance = new SessionAppManager();

    public static SessionAppManager getInstance() {
        return instance;
    }

    private SessionAppManager() {
    }

    /**
     * Fetches the app accounts, one conversation each, in the server's order.
     */
    public Observable<List<Conversation>> getAppList() {
        return AppListApi.getAppList().map(new Function<AppListResponse, List<Conversation>>() {
            @Override
            public List<Conversation> apply(AppListResponse response) throws Exception {
                List<Conversation> conversations = new ArrayList<>();
                // A response without datas gives an empty list rather than null, so subscribers
                // can iterate without a check.
                if (response.getDatas() != null) {
                    for (BotInfo app : response.getDatas()) {
                        conversations.add(new ResponseConversation(app));
                    }
                }
                return conversations;
            }
        });
    }

    /**
     * The lifecycle hooks are empty because the manager keeps no state that would need loading or
     * clearing on login or logout.
     */
    @Override
    public void bindMPEvent() {
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onLoginOver(boolean isSuccess) {
    }

    @Override
    public void onLogout() {
    }
}
