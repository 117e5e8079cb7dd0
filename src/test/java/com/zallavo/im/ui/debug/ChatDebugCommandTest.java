package com.zallavo.im.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug centre (#66): the chat commands that UIManager hooks into ChatMessageHub, typed in a chat:
 * ccwork:debug switches the debug centre on (the switch itself overrides a key of the product
 * config, which the build can't read: it stays hidden), ccwork:copyid (any case) puts the chat's
 * id on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDebugCommandTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void chatCommandsSwitchTheDebugCentreOnAndCopyTheChatsId() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        params.put("sequenceid", "2002");
        params.put("usertype", "1");
        params.put("name", "Li Lei");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText input = chat.findViewById(R.id.input);

        input.setText("ccwork:debug");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("调试中心开关已打开", ShadowToast.getTextOfLatestToast());

        input.setText("ccwork:CopyId");
        chat.findViewById(R.id.btn_send).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("对象 ID 2002已复制", ShadowToast.getTextOfLatestToast());
    }
}
