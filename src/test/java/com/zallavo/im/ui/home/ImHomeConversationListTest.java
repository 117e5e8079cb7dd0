/*
 * Checks under Robolectric that the IM home's conversation list follows what the service side
 * posts and what the user sends in a chat. The first test posts a two-conversation holder over
 * MPBus, then checks three things: the list's row order, the unread total on the "msg" badge, and
 * the tab strip's visibility after leaving and re-entering the message tab. The second test logs
 * in, opens a chat from the home and sends two texts, waiting after each until the home list shows
 * it. ImServiceStandIn.start runs in setup, ahead of any activity being built.
 */
package com.zallavo.im.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation list (#45) as the IM home shows it: the service process sends the full list
 * ("conversation_event", mask 0), the message tab lists it stuck-first and puts the unread total on
 * the "msg" badge; switching back to the message tab reaches MsgFragment through ChatPresenter2.
 * Each message the user sends in a chat becomes its row's text.
 */
@RunWith(RobolectricTestRunner.class)
public class ImHomeConversationListTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void homeListsTheServiceConversationsAndCountsUnread() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is posted until the list view exists in the home's layout.
        ImServiceStandIn.awaitMain(() -> home.findViewById(R.id.lv_list) != null);

        KKConversationHolder holder = KKConversationHolder.obtain();
        // The mask marks the holder as the whole list, so the two conversations added below are
        // its entire content.
        holder.setMask(KKConversationHolder.MSG_CONVERSATION_UPDATE_ALL);
        holder.addConversation(KKConversation.builder().withConvType(EConvType.ECONV_TYPE_SINGLE)
                .withTargetUid(2001L).withUnReadCount(3).withMsgText("hello").build());
        // This group row has a stick time and an unread count of -1; the single row above has no
        // stick time and 3 unread.
        holder.addConversation(KKConversation.builder().withConvType(EConvType.ECONV_TYPE_GROUP)
                .withTargetUid(3001L).withUnReadCount(-1).withStickTime(100L).withMsgText("stuck").build());
        MPBus.get().post("conversation_event", holder);

        ListView list = home.findViewById(R.id.lv_list);
        // The adapter's count includes the header views, so the wait is for exactly the header
        // count plus the two posted rows.
        ImServiceStandIn.awaitMain(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        int first = list.getHeaderViewsCount();
        // The group conversation was added second but comes first, so its stick time outranks the
        // order in which the rows were added.
        assertEquals(3001L, ((Conversation) list.getAdapter().getItem(first)).getTargetId());
        assertEquals(2001L, ((Conversation) list.getAdapter().getItem(first + 1)).getTargetId());
        // The total is 3, not 3 + (-1) = 2, so the group's negative count does not lower the
        // badge.
        assertEquals(3, ChatNotifier.getInstance().getUnreadCount("msg"));

        // Back from the contacts tab, the message tab shows its page strip only when it has the portal page.
        home.findViewById(R.id.tab_contact).performClick();
        // Leaving for the contacts tab first makes this click select the message tab again, rather
        // than clicking a tab that is already selected.
        home.findViewById(R.id.tab_msg).performClick();
        // A condition that is at once true only lets the main thread run the work the two clicks
        // queued.
        ImServiceStandIn.awaitMain(() -> true);
        // The expected visibility follows AppConfig2, so the assertion holds with the portal
        // either on or off.
        assertEquals(AppConfig2.isWorkPortalEnabled() ? View.VISIBLE : View.GONE,
                home.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void aChatsRowShowsTheLastMessageSentInIt() {
        MainActivity home = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        ChatActivity.start(home, 10002L, EConvType.ECONV_TYPE_SINGLE, "李四");
        // ChatActivity.start only records an intent on the home; building the chat from that
        // recorded intent makes the screen actually run.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        for (String text : new String[]{"李四，下午三点开会", "带上笔记本"}) {
            ((EditText) chat.findViewById(R.id.input)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
            // The search runs again after each send, so passing the second wait shows the row has
            // changed its text to the newer message.
            ImServiceStandIn.awaitMain(() -> shows(home.findViewById(R.id.lv_list), text));
        }
    }

    /**
     * Rows of a ListView are not read as its children: each adapter position is inflated afresh
     * with getView, so rows that are not laid out are searched too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) if (shows(list.getAdapter().getView(i, null, list), text)) return true;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        // Groups without a match, and TextViews whose text lacks the string, end here as false.
        return view instanceof TextView && ((TextView) view).getText().toString().contains(text);
    }
}
