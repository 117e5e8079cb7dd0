/*
 * Opens ChatActivity the way a page does: a PluginManager route to "ccim.provider.openNewPage"
 * carrying the method and chat parameters, after which the started intent is built into the
 * activity. One test sends a typed text and checks that a single-chat text message to target 2002
 * goes out and that the input is cleared. Another opens the voice panel, stops the recording at
 * once and checks the toast. A third hands over a file path, checks that exactly one message goes
 * out, then recreates the screen and checks that it is not sent again. Sent messages are read from
 * ImServiceStandIn.SENT.
 */
package com.zallavo.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat screen (#46) opened the way the app opens it (a page's goChatting through the ccim
 * provider, ImPlugin, ChatActivity.start): the text typed and sent
 * goes through ChatPresenter and the SDK's MsgService to the service process as one text message to
 * the chat's target, and the input is cleared. A recording stopped at once says it is too short
 * (the voice panel's ToastInfo on the RxBus, which the screen's base shows as a toast).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivitySendTextTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    /** A page's openNewPage call of the method, for the chat with Li Lei (2002). */
    private static Map<String, String> chatWithLiLei(String method) {
        // sequenceid becomes the chat's target id (2002), and with usertype "1" the conversation
        // type is single, as the first test asserts.
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("sequenceid", "2002");
        params.put("usertype", "1");
        params.put("name", "Li Lei");
        return params;
    }

    private static ChatActivity openChat() {
        // A bare Activity plays the calling page. The route starts the chat from it, so the intent
        // is read from its shadow.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", chatWithLiLei("goChatting"), null);
        Intent started = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
    }

    @Test
    public void typedTextReachesTheServiceAsATextMessageToTheChat() {
        ChatActivity chat = openChat();
        EditText input = chat.findViewById(R.id.input);
        input.setText("hello there");
        chat.findViewById(R.id.btn_send).performClick();

        // The send reaches the service asynchronously, so this waits until anything has been sent.
        ImServiceStandIn.awaitMain(() -> !ImServiceStandIn.SENT.isEmpty());
        IMMessage sent = ImServiceStandIn.SENT.get(0);
        assertEquals(EConvType.ECONV_TYPE_SINGLE, sent.getConvType());
        assertEquals(2002L, sent.getChatTargetId());
        // The message's first element is a text element holding exactly the typed content.
        assertEquals("hello there", ((KKTextElement) sent.getFirstElement()).getContent());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRecordingStoppedAtOnceSaysItIsTooShort() {
        ChatActivity chat = openChat();
        // Permissions are granted before the panel opens, so recording can start without a prompt.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // The voice button and then the record row open the dialog fragment tagged
        // "voiceInputDialog".
        chat.findViewById(R.id.btn_voice).performClick();
        chat.findViewById(R.id.ll_audio_record).performClick();
        // the panel records as it opens: a tap on its stop button
        ImServiceStandIn.awaitMain(() -> voicePanel(chat) != null && chat.getString(R.string.audio_click_stop)
                .equals(((TextView) voicePanel(chat).findViewById(R.id.tv_audio_desc)).getText().toString()));
        voicePanel(chat).findViewById(R.id.iv_audio_start_or_stop).performClick();
        ImServiceStandIn.awaitMain(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from toast_text.
        assertEquals("录音时间太短", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }

    /** A file a page hands to the chat (goChattingSendFile) goes out once, also when the screen is turned. */
    @Test
    public void aFileHandedToTheChatIsSentOnceAlsoWhenTheScreenTurns() throws Exception {
        File file = File.createTempFile("report", ".txt");
        file.deleteOnExit();
        // A real file with content, because the chat sends the file found at this path.
        Files.write(file.toPath(), "numbers".getBytes(StandardCharsets.UTF_8));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = chatWithLiLei("goChattingSendFile");
        params.put("filepath", file.getAbsolutePath());
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        Intent started = shadowOf(page).getNextStartedActivity();
        // The route can start other activities before ChatActivity, so intents are skipped until
        // the chat's own intent appears.
        while (!ChatActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(page).getNextStartedActivity();
        }
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started).setup();
        ImServiceStandIn.awaitMain(() -> ImServiceStandIn.SENT.size() == 1);

        // recreate() destroys the activity and builds it again with the same intent. A resend
        // would show up as a second entry in SENT.
        chat.recreate();
        // Waits 500 ms of wall-clock time, so a late second send would have had time to arrive.
        long settled = System.currentTimeMillis() + 500;
        ImServiceStandIn.awaitMain(() -> System.currentTimeMillis() >= settled);
        assertEquals(1, ImServiceStandIn.SENT.size());
    }

    /**
     * Null until the dialog fragment has been added. Otherwise its root view.
     */
    private static View voicePanel(ChatActivity chat) {
        Fragment dialog = chat.getSupportFragmentManager().findFragmentByTag("voiceInputDialog");
        return dialog == null ? null : dialog.getView();
    }
}
