package com.zallavo.im.ui.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.net.http.KkNetParams;
import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.home.ConversationFragment;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.NetConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Bots (#60): the IM home's conversation menu has "Bot", which opens BotListActivity; its
 * BotConversationFragment lists the corp's bots from the web server's im/bot/list (served here on
 * this machine) and a tapped bot opens a single chat with the bot's user id.
 */
@RunWith(RobolectricTestRunner.class)
public class BotListTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/im/bot/list", exchange -> {
            byte[] body = ("{\"error_code\":0,\"data\":[{\"uid\":7001,\"name\":\"Helper\",\"desc\":\"answers\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(new ServerUrlProvider() {
            @Override public String getAltUrl() { return url; }
        }).setNetParams(KkNetParams.getInstance()).build());
    }

    @After
    public void tearDown() {
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance())
                .setNetParams(KkNetParams.getInstance()).build());
        server.stop(0);
    }

    @Test
    public void homeMenuBotListsTheServerBotsAndOpensTheirChat() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImServiceStandIn.awaitMain(() -> home.findViewById(R.id.lv_list) != null);
        ConversationFragment conversations = find(home.getSupportFragmentManager());
        assertNotNull(conversations);
        RoboMenu menu = new RoboMenu(home);
        conversations.onCreateOptionsMenu(menu, home.getMenuInflater());
        menu.findMenuItem("Bot").click();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BotListActivity.class.getName(), next.getComponent().getClassName());

        BotListActivity bots = Robolectric.buildActivity(BotListActivity.class, next).setup().get();
        ImServiceStandIn.awaitMain(() -> {
            ListView list = bots.findViewById(R.id.lv_list);
            return list != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1;
        });
        ListView list = bots.findViewById(R.id.lv_list);
        int row = list.getHeaderViewsCount();
        assertEquals("Helper", ((Conversation) list.getAdapter().getItem(row)).getName());

        // a tap within the fast-click interval of an earlier one is dropped: tap again after it
        Intent chat = null;
        for (int i = 0; i < 2 && chat == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
            chat = shadowOf(bots).getNextStartedActivity();
        }
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7001L, chat.getLongExtra("chatId", 0));
        assertEquals("Helper", chat.getStringExtra("chatName"));
    }

    private static ConversationFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ConversationFragment) return (ConversationFragment) f;
            ConversationFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
