/*
 * Logs in through ImServiceStandIn.logIn, finds ConversationFragment anywhere in the home screen's
 * fragment tree, builds its options menu and clicks "Bot". It then follows each started intent:
 * the bot list loads exactly one row after its headers, a tap on that row opens ChatActivity for
 * chat id 30001, and a text sent there is recorded in ImServiceStandIn.SENT with that target.
 * Every screen is built with Robolectric from the intent the previous screen started.
 */
package com.zallavo.im.ui.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.home.ConversationFragment;
import com.zallavo.im.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

/**
 * Bots (#60): the IM home's conversation menu has "Bot", which opens BotListActivity; its
 * BotConversationFragment lists the corp's bots from the web server's im/bot/list (the IM server's
 * replacement, whose address the IM login hands over) and a tapped bot opens a single chat with
 * the bot's user id, where a text goes to the bot.
 */
@RunWith(RobolectricTestRunner.class)
public class BotListTest {

    @Before
    public void setUp() {
        ImServiceStandIn.start();
    }

    @Test
    public void homeMenuBotListsTheServerBotsAndOpensTheirChat() {
        MainActivity home = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        // The home layout is filled in only after login, so the wait holds until the conversation
        // list exists.
        ImServiceStandIn.awaitMain(() -> home.findViewById(R.id.lv_list) != null);
        ConversationFragment conversations = find(home.getSupportFragmentManager());
        assertNotNull(conversations);
        RoboMenu menu = new RoboMenu(home);
        // The fragment adds its items to a RoboMenu directly, and the item is then found by its
        // title.
        conversations.onCreateOptionsMenu(menu, home.getMenuInflater());
        menu.findMenuItem("Bot").click();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BotListActivity.class.getName(), next.getComponent().getClassName());

        BotListActivity bots = Robolectric.buildActivity(BotListActivity.class, next).setup().get();
        ImServiceStandIn.awaitMain(() -> {
            ListView list = bots.findViewById(R.id.lv_list);
            // The adapter count includes header views, so this waits for exactly one bot row.
            return list != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1;
        });
        ListView list = bots.findViewById(R.id.lv_list);
        // Position of the first bot row, just after the headers.
        int row = list.getHeaderViewsCount();
        assertEquals("日程助手", ((Conversation) list.getAdapter().getItem(row)).getName());

        // a tap within the fast-click interval of an earlier one is dropped: tap again after it
        Intent chat = null;
        // Up to two taps. Before each one the main looper clock moves on by 2 s, so the tap falls
        // outside the fast-click interval. The loop ends as soon as a chat intent is started.
        for (int i = 0; i < 2 && chat == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
            chat = shadowOf(bots).getNextStartedActivity();
        }
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id is the bot's user id, and the chat name is the name shown in the row.
        assertEquals(30001L, chat.getLongExtra("chatId", 0));
        assertEquals("日程助手", chat.getStringExtra("chatName"));

        // the bot's conversation: a text sent there goes to the bot
        ChatActivity conversation = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) conversation.findViewById(R.id.input)).setText("明天九点提醒我开会");
        conversation.findViewById(R.id.btn_send).performClick();
        // Waits until exactly one message has gone out, so no other send is mistaken for this one.
        ImServiceStandIn.awaitMain(() -> ImServiceStandIn.SENT.size() == 1);
        assertEquals(30001L, ImServiceStandIn.SENT.get(0).getChatTargetId());
    }

    /**
     * Depth-first search through each fragment and its child fragment manager. It returns the
     * first ConversationFragment found, or null.
     */
    private static ConversationFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ConversationFragment) return (ConversationFragment) f;
            ConversationFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
