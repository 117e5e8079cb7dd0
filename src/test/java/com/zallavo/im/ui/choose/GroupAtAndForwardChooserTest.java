package com.zallavo.im.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The chooser opens where its command starts: "@" typed in a group chat lists the group's members
 * (GROUP_USER), and a picked one is put into the input; forwarding starts on the boot list (the
 * corp tree, groups and recent chats), whose picked person gets the forward's comment.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAtAndForwardChooserTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
        ChooseServiceStandIns.serve();
        // the SDK's user cache holds the members (a member's first lookup waits for the server's answer)
        for (long uid : new long[]{1001, 2002, 2003}) {
            ImServiceStandIn.awaitMain(() -> KKClient.getService(UserService.class).getCachedUserInfo(uid) != null);
        }
    }

    @Test
    public void atInAGroupChatListsTheGroupsMembersAndPutsThePickedOneIntoTheInput() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        params.put("sequenceid", String.valueOf(ChooseServiceStandIns.NEW_GROUP_ID));
        params.put("usertype", "2");
        params.put("name", "Team");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText input = chat.findViewById(R.id.input);
        // typed at the cursor, as a keyboard does
        input.setText("hi ");
        input.setSelection(3);
        input.getText().insert(3, "@");

        Intent choose = shadowOf(chat).getNextStartedActivity();
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null
                && CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).containsAll(Arrays.asList(2002L, 2003L)));
        assertTrue(!CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(-1L));
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), 2003L);

        ImServiceStandIn.awaitMain(() -> chooser.isFinishing());
        assertTrue(input.getText().toString(), input.getText().toString().contains("@Han Meimei"));
    }

    @Test
    public void forwardStartsOnTheBootListAndSendsTheCommentToThePickedPerson() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IMMessage message = IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "minutes attached", 2003);
        ForwardHelper.startForwardMessages(chat, Arrays.asList(message), "please read");
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();

        ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null
                && CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(-1L));
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), chooser.getString(R.string.kk_corp_tree));
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(2002L));
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), 2002L);
        chooser.findViewById(R.id.choose_size).performClick();

        ImServiceStandIn.awaitMain(() -> !ImServiceStandIn.SENT.isEmpty());
        IMMessage sent = ImServiceStandIn.SENT.get(0);
        assertEquals(2002L, sent.getChatTargetId());
        assertEquals("please read", ((KKTextElement) sent.getFirstElement()).getContent());
        assertTrue(chooser.isFinishing());
    }
}
