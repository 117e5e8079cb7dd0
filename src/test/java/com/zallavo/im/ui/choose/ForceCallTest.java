package com.zallavo.im.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.model.chatmessage.ChatActionMenu;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.NetConfig;
import com.zallavo.im.net.http.KkNetParams;
import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.chatInput.ChatInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The force call of a group chat (#54): the chat's force_call action opens the chooser on the
 * group's members (ForceCallCommand), the picked ones and the text typed into the input dialog go
 * through ForceCallUtils to the API server's call/create (served here on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class ForceCallTest {

    private HttpServer server;
    private final AtomicReference<String> created = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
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
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance())
                .setNetParams(KkNetParams.getInstance()).build());
        server.stop(0);
    }

    @Test
    public void pickedGroupMembersGetTheTypedCall() {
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
