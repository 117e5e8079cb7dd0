/*
 * Exercises ChooseActivity from each place that opens it. Before each test the IM service and the
 * chooser's service helpers are started, and users 1001, 2002 and 2003 are already in the SDK's
 * user cache. Each test builds the chooser from the intent captured off the starting activity's
 * shadow. It waits with awaitMain until the asynchronously filled list shows the expected ids or
 * names, then taps rows through CreateGroupTest's or GroupChooserRows' helpers. The outcome is
 * checked as text in the chat input, the next started activity, ImServiceStandIn.SENT, or
 * conversations in MsgService. openGroupChat is package-visible so other tests can use it.
 * conversations() replaces the service's whole conversation list.
 */
package com.zallavo.im.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.raldetra.ui.ConferenceActivity;
import com.zallavo.im.model.chatmessage.ChatActionMenu;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.actionpager.action.ActionTypes;
import com.zallavo.view.actionpager.action.ConferenceAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chooser opens where its command starts: "@" typed in a group chat lists the group's members
 * (GROUP_USER), and a picked one is put into the input; forwarding starts on the boot list (the
 * corp tree, groups and recent chats), whose picked person gets the forward's comment; a group
 * chat's conference action (an action pager item as a plug-in adds it) picks group members for the
 * WebRTC conference (ConferenceCommand), whose call screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAtAndForwardChooserTest {

    @Before
    public void startIm() {
        // The service starts first, then the chooser's services are served on it.
        ImServiceStandIn.start();
        ChooseServiceStandIns.serve();
        // the SDK's user cache holds the members (a member's first lookup waits for the server's answer)
        for (long uid : new long[]{1001, 2002, 2003}) {
            // Waits on each uid in turn; the lambda captures the loop variable, which is a fresh
            // effectively final value on each pass.
            ImServiceStandIn.awaitMain(() -> KKClient.getService(UserService.class).getCachedUserInfo(uid) != null);
        }
    }

    @Test
    public void atInAGroupChatListsTheGroupsMembersAndPutsThePickedOneIntoTheInput() {
        ChatActivity chat = openGroupChat();
        EditText input = chat.findViewById(R.id.input);
        // typed at the cursor, as a keyboard does
        input.setText("hi ");
        input.setSelection(3);
        input.getText().insert(3, "@");

        Intent choose = shadowOf(chat).getNextStartedActivity();
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null
                && CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).containsAll(Arrays.asList(2002L, 2003L)));
        // -1 is the id the forward chooser's boot list shows; its absence shows this chooser opens
        // directly on the members.
        assertTrue(!CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(-1L));
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), 2003L);

        // Picking a member finishes the chooser, and the member's name, prefixed with "@", ends up
        // in the input.
        ImServiceStandIn.awaitMain(() -> chooser.isFinishing());
        assertTrue(input.getText().toString(), input.getText().toString().contains("@Han Meimei"));
    }

    @Test
    public void groupConferencePicksMembersAndOpensTheConferenceScreen() {
        ConferenceAction conference = new ConferenceAction();
        // Added for this test only and removed in the finally block, so other tests' action menus
        // are unchanged.
        ChatActionMenu.addActionPagerItem(conference);
        try {
            ChatActivity chat = openGroupChat();
            ActionItem2 action = null;
            // Keeps the last item tagged CONFERENCE among the group chat's input items.
            for (ActionItem2 item : ChatActionMenu.getChatInputItems(EConvType.ECONV_TYPE_GROUP, ChooseServiceStandIns.NEW_GROUP_ID)) {
                if (ActionTypes.CONFERENCE.equals(item.getTag())) {
                    action = item;
                }
            }
            chat.onPagerActionClicked(action);
            ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
            // The members are read through GroupChooserRows here, not through CreateGroupTest's
            // shown list.
            ImServiceStandIn.awaitMain(() -> GroupChooserRows.ids(chooser).containsAll(Arrays.asList(2002L, 2003L)));
            GroupChooserRows.tap(chooser, 2002L);
            chooser.findViewById(R.id.choose_size).performClick();

            // The conference screen starts asynchronously after done, so its intent is waited for
            // before being read.
            ImServiceStandIn.awaitMain(() -> shadowOf(chooser).peekNextStartedActivity() != null);
            assertEquals(ConferenceActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ChatActionMenu.removeActionPagerItem(conference);
        }
    }

    /** Group NEW_GROUP_ID's chat, opened as a page opens it (ccim goChatting). */
    static ChatActivity openGroupChat() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        params.put("sequenceid", String.valueOf(ChooseServiceStandIns.NEW_GROUP_ID));
        // usertype "2" opens the group chat, where the file test uses "1" for a single chat.
        params.put("usertype", "2");
        params.put("name", "Team");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void forwardStartsOnTheBootListAndSendsTheCommentToThePickedPerson() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The message is addressed to 2003, but the forward goes to whoever is picked, here 2002.
        IMMessage message = IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "minutes attached", 2003);
        ForwardHelper.startForwardMessages(chat, Arrays.asList(message), "please read");
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();

        ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null
                && CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(-1L));
        // The corp tree row is found by its name in the boot list, and opening it lists the
        // people.
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), chooser.getString(R.string.kk_corp_tree));
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(2002L));
        CreateGroupTest.tap(CreateGroupTest.shownList(chooser), 2002L);
        chooser.findViewById(R.id.choose_size).performClick();

        ImServiceStandIn.awaitMain(() -> !ImServiceStandIn.SENT.isEmpty());
        // The first sent message carries the forward's comment as text, in the picked person's
        // chat.
        IMMessage sent = ImServiceStandIn.SENT.get(0);
        assertEquals(2002L, sent.getChatTargetId());
        assertEquals("please read", ((KKTextElement) sent.getFirstElement()).getContent());
        assertTrue(chooser.isFinishing());
    }

    /** The forward's recent chats leave out the chat of a user whom the service reports blocked (status 100). */
    @Test
    public void forwardLeavesTheChatOfABlockedUserOutOfTheRecentChats() {
        // User 2004 is reported with contact status 100, the blocked case, while 2006 is an
        // ordinary chat.
        ImServiceStandIn.USERS.put(2004L, new KKUserInfo().setmUlUid(2004).setmContactStatus(100).setmSName("Wang Wu"));
        conversations(2006, 2004);
        // The chooser may only be opened once 2004's conversation is in the service's cache, or
        // its absence would prove nothing.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(MsgService.class).getConversation(EConvType.ECONV_TYPE_SINGLE, 2004) != null);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ForwardHelper.startForwardMessages(chat, Arrays.asList(IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "agenda", 2003)), null);
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Waiting for 2006 first means the recent chats are loaded before 2004 is found missing.
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null
                && CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(2006L));
        assertFalse(CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).contains(2004L));
        // Empties the service's list and waits for the cache to follow, so later tests start with
        // no conversations.
        conversations();
        ImServiceStandIn.awaitMain(() -> KKClient.getService(MsgService.class).getCacheAllConversation().isEmpty());
    }

    /** The service's full list of conversations: single chats with these users. */
    private static void conversations(long... uids) {
        KKConversationHolder holder = KKConversationHolder.obtain();
        // UPDATE_ALL makes the holder the full list; with no uids, it clears every conversation.
        holder.setMask(KKConversationHolder.MSG_CONVERSATION_UPDATE_ALL);
        for (long uid : uids) {
            holder.addConversation(KKConversation.builder().withConvType(EConvType.ECONV_TYPE_SINGLE).withTargetUid(uid).withMsgText("hi").build());
        }
        MPBus.get().post("conversation_event", holder);
    }

    /** A person taken out with 移除 in 已选择… is gone from the list and the count, unticked, and not forwarded to. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPersonRemovedInTheResultListIsNotForwardedTo() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IMMessage message = IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "minutes attached", 2003);
        ForwardHelper.startForwardMessages(chat, Arrays.asList(message), "please read");
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.names(CreateGroupTest.shownList(chooser)).contains(chooser.getString(R.string.kk_corp_tree)));
        UserTap.tap(row(chooser, chooser.getString(R.string.kk_corp_tree)));
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).containsAll(Arrays.asList(2002L, 2003L)));
        // Waits for the service's answer before the taps, so that they act on the final rows.
        CreateGroupTest.awaitServiceAnswer();
        UserTap.tap(row(chooser, 2002L));
        UserTap.tap(row(chooser, 2003L));
        TextView done = chooser.findViewById(R.id.choose_size);
        // Done shows the count of picked people: two here, one after the removal.
        assertEquals(chooser.getString(R.string.choose_done_count, 2), done.getText().toString());

        // Opens the result list of picked people; the second tap on it below closes it again.
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        RecyclerView result = chooser.findViewById(R.id.choose_result_list);
        ImServiceStandIn.awaitMain(() -> resultNames(result).contains("Li Lei"));
        // Removes the row for 2002's name; only 2003 is left in the list.
        UserTap.tap(result.getChildAt(resultNames(result).indexOf("Li Lei")).findViewById(R.id.tv_remove));
        assertEquals(Arrays.asList("Han Meimei"), resultNames(result));
        assertEquals(chooser.getString(R.string.choose_done_count, 1), done.getText().toString());
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        // The removed person's checkbox in the chooser's list is no longer selected.
        assertEquals(false, row(chooser, 2002L).findViewById(R.id.checkbox).isSelected());

        UserTap.tap(done);
        ImServiceStandIn.awaitMain(() -> chooser.isFinishing());
        // Each message sent must go to 2003, the one person still picked.
        for (IMMessage sent : ImServiceStandIn.SENT) {
            assertEquals(2003L, sent.getChatTargetId());
        }
    }

    /** The row of the chooser's shown list at an id (a Long) or name, once drawn. */
    private static View row(ChooseActivity chooser, Object idOrName) {
        // Lets pending layout and drawing run for 20 ms, so the row exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return CreateGroupTest.row(chooser, idOrName);
    }

    private static List<String> resultNames(RecyclerView result) {
        List<String> names = new ArrayList<>();
        // Reads only rows that are attached, which is what the result list shows.
        for (int i = 0; i < result.getChildCount(); i++) {
            names.add(((TextView) result.getChildAt(i).findViewById(R.id.tv_user_name)).getText().toString());
        }
        return names;
    }

    /** A department picked in the forward chooser (全选 of R&D) gets the forward in its people's own chats; no group chat is made. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void forwardToADepartmentReachesItsPeoplesOwnChats() {
        MainActivity main = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        IMMessage message = IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "agenda", 2003);
        ForwardHelper.startForwardMessages(main, Arrays.asList(message), null);
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.names(CreateGroupTest.shownList(chooser)).contains(chooser.getString(R.string.kk_corp_tree)));
        UserTap.tap(row(chooser, chooser.getString(R.string.kk_corp_tree)));
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.names(CreateGroupTest.shownList(chooser)).contains("R&D"));
        UserTap.tap(row(chooser, "R&D"));
        // The department's own row (12) comes first, followed by its people 2002 and 2003, in that
        // order.
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).equals(Arrays.asList(12L, 2002L, 2003L)));
        CreateGroupTest.awaitServiceAnswer();
        // 全选 (the row of 12), 完成
        UserTap.tap(row(chooser, 12L));
        UserTap.tap(chooser.findViewById(R.id.choose_size));

        MsgService messages = KKClient.getService(MsgService.class);
        ImServiceStandIn.awaitMain(() -> chooser.isFinishing() && messages.getConversation(EConvType.ECONV_TYPE_SINGLE, 2002) != null
                && messages.getConversation(EConvType.ECONV_TYPE_SINGLE, 2003) != null);
        assertTrue(messages.getConversation(EConvType.ECONV_TYPE_SINGLE, 2002).getmMsgText().contains("agenda"));
        // A single-chat conversation exists for each person, and none exists for the department as
        // a group.
        assertEquals(null, messages.getConversation(EConvType.ECONV_TYPE_GROUP, 12));
    }
}
