package com.zallavo.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

import java.util.HashMap;
import java.util.Map;

/**
 * The chat screen (#46) opened the way the app opens it (a page's goChatting through the ccim
 * provider, ImPlugin, ChatActivity.start): the text typed and sent
 * goes through ChatPresenter and the SDK's MsgService to the service process as one text message to
 * the chat's target, and the input is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivitySendTextTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void typedTextReachesTheServiceAsATextMessageToTheChat() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        params.put("sequenceid", "2002");
        params.put("usertype", "1");
        params.put("name", "Li Lei");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        Intent started = shadowOf(page).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();

        EditText input = chat.findViewById(R.id.input);
        input.setText("hello there");
        chat.findViewById(R.id.btn_send).performClick();

        ImServiceStandIn.awaitMain(() -> !ImServiceStandIn.SENT.isEmpty());
        IMMessage sent = ImServiceStandIn.SENT.get(0);
        assertEquals(EConvType.ECONV_TYPE_SINGLE, sent.getConvType());
        assertEquals(2002L, sent.getChatTargetId());
        assertEquals("hello there", ((KKTextElement) sent.getFirstElement()).getContent());
        assertEquals("", input.getText().toString());
    }
}
