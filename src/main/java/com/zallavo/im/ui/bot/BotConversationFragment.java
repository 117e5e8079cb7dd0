/*
 * Lists bots as conversations. On construction it subscribes to the cached bot list, and on view
 * creation or reloadConversations it fetches the list from the server. Both results fill botList
 * and botMap, then refresh rebuilds the conversation rows from botMap and the empty view is shown
 * or hidden. The cached result is applied only while botList is still empty. A server failure
 * shows the error state only when no bots are held.
 */
package com.zallavo.im.ui.bot;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.zallavo.R;
import com.zallavo.im.manager.BotListRepository;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.model.conversation.ResponseConversation;
import com.zallavo.im.net.http.response.bot.BotInfo;
import com.zallavo.im.ui.home.ConversationFragment;
import com.zallavo.im.webSdk.model.CallCount;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("CheckResult")
public class BotConversationFragment extends ConversationFragment {

    /**
     * botList keeps the received order. botMap indexes the same bots by id and is what refresh,
     * showEmpty and the server error handler read.
     */
    private List<BotInfo> botList = new ArrayList<>();
    private HashMap<Long, BotInfo> botMap = new HashMap<>();

    /**
     * Applies the cached list. It returns at once if botList already holds bots, so a server
     * result that arrived first is not replaced by cached data.
     */
    Consumer<List<BotInfo>> onNext = new Consumer<List<BotInfo>>() {
        @Override
        public void accept(List<BotInfo> responseBotLists) throws Exception {
            Log.d("BotConversationFragment", "onnext");
            if (!botList.isEmpty()) {
                return;
            }
            botList.clear();
            botMap.clear();
            botList.addAll(responseBotLists);
            for (BotInfo bot : botList) {
                botMap.put(bot.getBotId(), bot);
            }
            refresh();
            if (!botList.isEmpty()) {
                hide();
            } else {
                showEmpty();
            }
        }
    };
    /**
     * Applies the server list unconditionally, replacing whatever the cache or an earlier fetch
     * put in both collections. An empty list leads to showEmpty.
     */
    Consumer<List<BotInfo>> serverLoadListener = new Consumer<List<BotInfo>>() {
        @Override
        public void accept(List<BotInfo> limitUserList) throws Exception {
            Logger.debug("BotConversationFragmentD onnext2 list:%s", limitUserList.size());
            botList.clear();
            botMap.clear();
            botList.addAll(limitUserList);
            for (BotInfo bot : botList) {
                botMap.put(bot.getBotId(), bot);
            }
            refresh();
            if (!botList.isEmpty()) {
                hide();
            } else {
                showEmpty();
            }
        }
    };
    private BotListRepository botManager;

    public BotConversationFragment() {
        botManager = new BotListRepository();
        // The cache subscription starts in the constructor, before onCreate, so the cached list
        // can arrive before or after the first server fetch.
        botManager.getCachedBotList().subscribe(onNext,
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("load local fail", throwable);
                    }
                });
    }

    @Override
    public void reloadConversations() {
        loadServerBots();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStatusView.setEmptyTip(getString(R.string.kk_bot_empty), null);
        llCallTips.setVisibility(View.GONE);
        // Each view creation fetches from the server again, and reloadConversations uses the same path.
        loadServerBots();
    }

    private void loadServerBots() {
        botManager.fetchBotList().subscribe(serverLoadListener, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Bots already on screen stay visible; the error state appears only when nothing
                // has loaded.
                if (botMap.isEmpty()) {
                    showLoadError();
                }
                Logger.error("load server fail", throwable);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears every item, so this screen shows no options menu entries.
        menu.clear();
    }

    @Override
    public void refresh() {
        // Rows are rebuilt in botMap key order, which is HashMap order and not the order the
        // server returned; botList order is not used here.
        ArrayList<Long> idList = new ArrayList<>(botMap.keySet());
        // Both the base list and its id index are cleared first, so bots no longer in botMap
        // disappear from the rows.
        conversationList.clear();
        conversationsById.clear();
        for (Long id : idList) {
            BotInfo botInfo = botMap.get(id);
            if (botInfo != null) {
                ResponseConversation conversation = new ResponseConversation(botInfo);
                addConversation(conversation);
            }
        }
        super.refresh();
    }

    @Override
    public void showEmpty() {
        // The base empty state is shown only when botMap holds no bots; calls made while bots
        // exist are ignored.
        if (botMap.isEmpty()) {
            super.showEmpty();
        }
    }

    @Override
    protected boolean isConversationValid(Conversation uimChat) {
        if (uimChat == null) {
            return false;
        }
        BotInfo botInfo = botMap.get(uimChat.getTargetId());
        // Only ResponseConversation rows, the kind refresh builds, count as valid.
        return uimChat instanceof ResponseConversation;
    }

    @Override
    public void onTitleBackClick() {
        finish();
    }

    @Override
    protected void onConversationClick(Conversation uimChat) {
        if (uimChat instanceof ResponseConversation) {
            // Unread state is cleared before the chat opens; other conversation types fall back to
            // the base click handling.
            uimChat.clearUnread();
            uimChat.openChat(getActivity());
        } else {
            super.onConversationClick(uimChat);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long click unconsumed, so no long-press action is taken here.
        return false;
    }

    /**
     * Empty body, so call-count results change nothing on this screen.
     */
    @Override
    public void showCallCount(CallCount result) {

    }
}
