package com.zallavo.im.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quaralia.app.ImServerJobsTest;
import com.sun.net.httpserver.HttpServer;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.model.chatmessage.ChatActionMenu;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.choose.command.ForceCallCommand;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.util.receiver.ReceiverDialog;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.NetConfig;
import com.zallavo.im.net.http.KkNetParams;
import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.ServiceDispatcher;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.standin.ImServerStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.AuthServiceImpl;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.chatInput.ChatInput;
import com.zallavo.view.dialog.ForceCallDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The force call of a group chat (#54): the chat's force_call action opens the chooser on the
 * group's members (ForceCallCommand), the picked ones and the text typed into the input dialog go
 * through ForceCallUtils to the API server's call/create (served here on this machine). A call from
 * another user (his device, through the IM server's replacement) reaches the logged-in user as the
 * force-call app's card: its dialog, his answer, and the missed calls' tip above his chats.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceCallTest {

    private HttpServer server;
    private final AtomicReference<String> created = new AtomicReference<>();

    @Before
    public void setUp() {
        ImServiceStandIn.start();
    }

    /** The chooser's service stand-ins, logged in as 1001, and call/create served on this machine. */
    private void serveCallCreateHere() throws Exception {
        ChooseServiceStandIns.serve();
        // logged in as 1001, a member of the group
        MPBus.get().post("account_data_change", new LoginInfo().setUid(1001L).setCid(5L).setAccessToken("t").setAccount("me"));
        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 1001L);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/call/create", exchange -> {
            created.set(read(exchange.getRequestBody()));
            byte[] body = "{\"error_code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(new ServerUrlProvider() {
            @Override public String getApiUrl() { return url; }
        }).setNetParams(KkNetParams.getInstance()).build());
    }

    @After
    public void tearDown() {
        if (server == null) return;
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance())
                .setNetParams(KkNetParams.getInstance()).build());
        server.stop(0);
    }

    @Test
    public void pickedGroupMembersGetTheTypedCall() throws Exception {
        serveCallCreateHere();
        ChatActivity chat = GroupAtAndForwardChooserTest.openGroupChat();

        ActionItem2 forceCall = null;
        for (ActionItem2 item : ChatActionMenu.getChatInputItems(EConvType.ECONV_TYPE_GROUP, ChooseServiceStandIns.NEW_GROUP_ID)) {
            if ("force_call".equals(item.getTag())) forceCall = item;
        }
        ((ChatInput) chat.findViewById(R.id.inputPanel)).onActionClick(forceCall);
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();

        // the group's members other than the user himself
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null
                && CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(2003L));
        assertEquals(false, CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(1001L));
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), 2002L);
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), 2003L);
        chooser.findViewById(R.id.choose_size).performClick();

        // the input dialog arms its send button once it is shown
        ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(input.getWindow().getDecorView()).setText("Meeting now");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the receivers' corps come from the service process, then the call goes out over HTTP
        ImServiceStandIn.awaitMain(() -> created.get() != null);
        String call = created.get();
        assertTrue(call, call.contains("Meeting now") && call.contains("2002") && call.contains("2003"));
        assertTrue(call, call.contains("\"targeted\":\"" + ChooseServiceStandIns.NEW_GROUP_ID + "\""));
        assertEquals(false, call.contains("1001"));
    }

    /** A message's call in the group (its text preset): the SMS switch that the confirm shows on asks for the SMS. */
    @Test
    public void aPresetCallWithTheShownSmsSwitchOnAsksForTheSms() throws Exception {
        serveCallCreateHere();
        // the corp's configuration, as the login center sends it, has SMS notice on
        Object auth = ((Map<?, ?>) field(ServiceDispatcher.class, "services").get(KKSdk.getInstance().getInvoker()))
                .get(AuthService.class.getSimpleName());
        Field configure = field(AuthServiceImpl.class, "configure");
        Object before = configure.get(auth);
        configure.set(auth, new Gson().fromJson("{\"corp_conf\":{\"sms_notice\":1}}", ConfigureResponse.class));
        try {
            ChatActivity chat = GroupAtAndForwardChooserTest.openGroupChat();
            new ForceCallCommand(ChooseServiceStandIns.NEW_GROUP_ID, EConvType.ECONV_TYPE_GROUP, "Meeting now").start(chat);
            ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
            ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null
                    && CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(2002L));
            CreateGroupTest.tap(CreateGroupTest.shownList(chooser), 2002L);
            chooser.findViewById(R.id.choose_size).performClick();

            ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ReceiverDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
            ImServiceStandIn.awaitMain(() -> created.get() != null);
            assertTrue(created.get(), created.get().contains("\"sms_notice\":\"1\""));
        } finally {
            configure.set(auth, before);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void anotherUsersCallShowsAndTheAcceptReachesHim() throws Exception {
        MainActivity home = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        String callId = lisiCalls(lisi, "三点开会").get("call_id").getAsString();

        ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ForceCallDialog && ShadowDialog.getLatestDialog().isShowing());
        ForceCallDialog dialog = (ForceCallDialog) ShadowDialog.getLatestDialog();
        assertEquals("李四", dialog.getTvName().getText().toString());
        assertEquals("三点开会", dialog.getContentTextView().getText().toString());
        UserTap.tap(dialog.getConfirmTextView());

        // his chat with 李四 opens, and 李四's list of the call has him as accepted
        ImServiceStandIn.awaitMain(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(10002L, shadowOf(home).getNextStartedActivity().getLongExtra("chatId", 0));
        JsonObject accepted = ImServerJobsTest.lisiAsks(lisi, "call/list", "{\"call_id\":\"" + callId + "\"}")
                .getAsJsonObject("datas").getAsJsonObject("accepted");
        assertEquals(10001L, accepted.getAsJsonArray("datas").get(0).getAsJsonObject().get("uid").getAsLong());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void missedCallsShowAboveTheChatsAndOpenTheCallAppsChat() throws Exception {
        MainActivity home = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        // the second comes while the first one's dialog shows: the app answers it as missed
        lisiCalls(lisi, "三点开会");
        lisiCalls(lisi, "改到四点");
        ImServiceStandIn.awaitMain(() -> shown(home.getWindow().getDecorView(), "2 人未接听") != null);

        // he refuses the first: one is left missed; its tip opens the calls' app's chat
        UserTap.tap(((ForceCallDialog) ShadowDialog.getLatestDialog()).getCancelTextView());
        ImServiceStandIn.awaitMain(() -> shown(home.getWindow().getDecorView(), "1 人未接听") != null);
        // the tip takes no tap within 500 ms of the last one (ClickUtils)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // its words show above the chats, which keep their room
        TextView tip = shown(home.getWindow().getDecorView(), "1 人未接听");
        View chatRow = ((ListView) home.findViewById(R.id.lv_list)).getChildAt(0);
        Rect tipOn = new Rect();
        Rect rowOn = new Rect();
        assertTrue(tip.getGlobalVisibleRect(tipOn) && chatRow.getGlobalVisibleRect(rowOn));
        assertTrue(tipOn + " " + rowOn, tipOn.height() > 0 && rowOn.height() > 0 && tipOn.bottom <= rowOn.top);
        UserTap.tap(home.findViewById(R.id.ll_call_tips));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(40001L, chat.getLongExtra("chatId", 0));
        ChatActivity calls = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ImServiceStandIn.awaitMain(() -> shown(calls.findViewById(R.id.list_view), "改到四点") != null);
    }

    /** A call refused in its first minute: the next call's dialog stays up when the first one's two minutes run out. */
    @Test
    public void theNextCallsDialogOutlastsTheTwoMinutesOfARefusedOne() throws Exception {
        ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        // the dialog's two minutes run on this clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            lisiCalls(lisi, "三点开会");
            ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ForceCallDialog && ShadowDialog.getLatestDialog().isShowing());
            ForceCallDialog first = (ForceCallDialog) ShadowDialog.getLatestDialog();
            UserTap.tap(first.getCancelTextView());
            clock.advanceTimeBy(1, TimeUnit.MINUTES);

            lisiCalls(lisi, "改到四点");
            ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
            ForceCallDialog second = (ForceCallDialog) ShadowDialog.getLatestDialog();
            assertEquals("改到四点", second.getContentTextView().getText().toString());
            // the first call's two minutes are over, the second's not
            clock.advanceTimeBy(61, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(second.isShowing());
            UserTap.tap(second.getCancelTextView());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** 李四's device force-calls 张三 in their chat, as the app's create does. */
    private static JsonObject lisiCalls(String lisi, String text) throws Exception {
        return ImServerJobsTest.lisiAsks(lisi, "call/create", "{\"content\":\"" + text
                + "\",\"conversation\":{\"type\":\"1\",\"targeted\":\"10001\"},\"to_users\":[{\"cid\":\"1\",\"uid\":\"10001\"}]}");
    }

    /** The text view in the view's tree that shows the text, or null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
