/*
 * Drives the app's own entry points (the OA login in AccountManager, the MPBus message bus and the
 * plugin router) and checks what crosses the "ccim" provider to the IM side: the LoginInfo sent,
 * the chats that getLastMsg lists, and the error from clearing an unread count. ImServiceStandIn
 * is started before every test. Because answers arrive asynchronously, each test polls
 * ImServiceStandIn.awaitMain with a condition and asserts only after that condition has held.
 */
package com.quaralia.ccim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zallavo.im.ImServiceStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaralia.app.mine.AccountManager;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The IM join as the app reaches it: the app's start loads com.quaralia.ccim.plugin.ApplicationLogic
 * from plugin_provider, which registers the "ccim" provider; the OA login then logs in to IM through
 * it (job 44), and the message tab reads the IM chats through its localOperation getLastMsg (job 11).
 * The IM service process is played by the host's ImServiceStandIn.
 */
@RunWith(RobolectricTestRunner.class)
public class CcimJoinTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started before each test so the login and chat calls have an IM service to reach.
        ImServiceStandIn.start();
    }

    @Test
    public void theOaLoginLogsInToImThroughTheCcimProvider() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback records only "ok" or "error <code>", so a failed login shows its code in
        // the assertion message.
        new AccountManager().requestLogin(app, "zhangsan", "pwd", callback(answer));

        // The login answer arrives later, so awaitMain re-checks until the callback has stored
        // something.
        ImServiceStandIn.awaitMain(() -> answer.get() != null);
        assertEquals("ok", answer.get());
        // LAST_LOGIN holds the LoginInfo the IM side last received. Its account and its IP, taken
        // from the ccim_ip string resource, show that the provider built the IM login from the OA
        // login.
        LoginInfo sent = ImServiceStandIn.LAST_LOGIN.get();
        assertNotNull(sent);
        assertEquals("zhangsan", sent.getAccount());
        assertEquals(app.getString(R.string.ccim_ip), sent.getIp());
    }

    @Test
    public void theMessageTabReadsTheImChatsThroughTheCcimProvider() throws Exception {
        LoginInfo account = new LoginInfo();
        account.setUid(1001L).setCid(5L).setAccessToken("t").setAccount("zhangsan");
        // The account goes out on the bus first, and the test waits until AuthService reports uid
        // 1001, so the conversation event that follows reaches a logged-in IM client.
        MPBus.get().post("account_data_change", account);
        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 1001L);

        KKConversationHolder holder = KKConversationHolder.obtain();
        // One single chat with target 2002 and the draft "a < b" is posted with the update-all
        // mask. The "<" in the draft later checks that the content is escaped.
        holder.setMask(KKConversationHolder.MSG_CONVERSATION_UPDATE_ALL);
        holder.addConversation(KKConversation.builder().withConvType(EConvType.ECONV_TYPE_SINGLE)
                .withTargetUid(2002L).withDraft("a < b").build());
        MPBus.get().post("conversation_event", holder);

        final AtomicReference<JsonObject> result = new AtomicReference<>();
        // Each attempt routes a new getLastMsg call. If the conversation event is not applied yet,
        // infolist is empty, the condition is false and awaitMain tries again.
        ImServiceStandIn.awaitMain(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("method", "getLastMsg");
            final AtomicReference<JsonObject> got = new AtomicReference<>();
            PluginManager.getInstance().route(app, "ccim.provider.localOperation", params, new ResponseCallback<JsonObject>() {
                @Override public void onResponse(JsonObject r) { got.set(r); }
                @Override public void onFailure(int code, String message, JsonObject body) { }
            });
            // Up to 50 rounds of idling the main looper and sleeping 10 ms (about half a second),
            // so that a callback posted to the main thread can run before this attempt gives up.
            for (int i = 0; i < 50 && got.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            result.set(got.get());
            return got.get() != null && got.get().getAsJsonArray("infolist").size() > 0;
        });
        JsonArray list = result.get().getAsJsonArray("infolist");
        // Exactly one chat is expected. As asserted, a single chat maps to chattype "1", and
        // chatid is the target uid 2002 written as a string.
        assertEquals(1, list.size());
        JsonObject chat = list.get(0).getAsJsonObject();
        assertEquals("ccim", chat.get("imtype").getAsString());
        assertEquals("1", chat.get("chattype").getAsString());
        assertEquals("2002", chat.get("chatid").getAsString());
        // a draft shows as the content, HTML-escaped, in red
        assertTrue(chat.get("content").getAsString().contains("a &lt; b"));
    }

    /** ignoreMsg clears a chat's unread count through MsgService; a chat id it refuses comes back as its own error. */
    @Test
    public void anUnreadClearTheServiceRefusesThrowsItsOwnError() {
        try {
            // A target id of 0 must make MsgService throw IllegalArgumentException whose message
            // names targetId. Returning normally fails the test.
            KKClient.getService(MsgService.class).clearUnReadCount(EConvType.ECONV_TYPE_SINGLE, 0L);
            fail("a chat id of 0 is refused");
        } catch (IllegalArgumentException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("targetId"));
        }
    }

    /**
     * Turns either outcome into a string in the AtomicReference, so the awaiting code can test for
     * non-null and then compare the value.
     */
    private static ResponseCallback<JsonObject> callback(final AtomicReference<String> answer) {
        return new ResponseCallback<JsonObject>() {
            @Override public void onResponse(JsonObject result) { answer.set("ok"); }
            @Override public void onFailure(int code, String message, JsonObject body) { answer.set("error " + code); }
        };
    }
}
