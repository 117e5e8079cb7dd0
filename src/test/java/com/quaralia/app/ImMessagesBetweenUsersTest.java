package com.quaralia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.chat.MsgReadUserListActivity;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.standin.ImServerStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Messages between two users of the IM data set (#40), each logged in on the IM login screen in
 * turn: a message reaches the user it is sent to, with its unread, and each keeps his own side of
 * a chat; a group message counts and lists who read it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessagesBetweenUsersTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void aMessageReachesTheUserItIsSentToWithItsUnread() {
        MainActivity zhangsan = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        // 李四 writes from his PC: it arrives as the IM core delivers a new message
        String token = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        assertTrue(ImServerStandIn.sendFromDevice(token, false, 10001L, "收到请回复"));
        assertFalse(ImServerStandIn.sendFromDevice(token, true, 10001L, "不是群"));
        ListView list = zhangsan.findViewById(com.zallavo.R.id.lv_list);
        ImServiceStandIn.awaitMain(() -> rows(list).contains("收到请回复"));
        assertEquals(1, ChatNotifier.getInstance().getUnreadCount("msg"));

        ChatActivity chat = AppDriver.chatWith(zhangsan, "10002", "李四");
        ImServiceStandIn.awaitMain(() -> rows(chat).contains("收到请回复"));
        send(chat, "下午三点开会");
        send(AppDriver.chatWith(zhangsan, "10001", "我的电脑"), "带上U盘");

        MainActivity lisi = logInAgain(zhangsan, "lisi", "Ls@123456");
        ListView his = lisi.findViewById(com.zallavo.R.id.lv_list);
        ImServiceStandIn.awaitMain(() -> rows(his).contains("下午三点开会"));
        assertEquals(1, ChatNotifier.getInstance().getUnreadCount("msg"));
        ChatActivity withZhangsan = AppDriver.chatWith(lisi, "10001", "张三");
        ImServiceStandIn.awaitMain(() -> rows(withZhangsan).contains("下午三点开会"));
        assertTrue(rows(withZhangsan).contains("收到请回复"));
        assertFalse(rows(withZhangsan).contains("带上U盘"));
    }

    @Test
    public void aGroupMessageCountsAndListsWhoReadIt() {
        MainActivity zhangsan = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        AtomicReference<KKResult> made = new AtomicReference<>();
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L, 10003L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        long group = ((KKGroupInfo) made.get().getData()).getmGroupId();
        ChatActivity chat = groupChat(zhangsan, group);
        send(chat, "周五前交周报");
        ImServiceStandIn.awaitMain(() -> rows(chat).contains("2 人未读"));

        // 李四 has the group's chat open when 张三's PC writes to it: shown there, it is read
        ChatActivity read = groupChat(logInAgain(zhangsan, "lisi", "Ls@123456"), group);
        ImServiceStandIn.awaitMain(() -> rows(read).contains("周五前交周报"));
        assertTrue(ImServerStandIn.sendFromDevice(ImServerStandIn.logInDevice("zhangsan", "Zs@123456"), true, group, "附上本周数据"));
        ImServiceStandIn.awaitMain(() -> rows(read).contains("附上本周数据"));

        ChatActivity again = groupChat(logInAgain(read, "zhangsan", "Zs@123456"), group);
        // 李四 read both: the one his chat showed when it opened and the one that came while it was open
        ImServiceStandIn.awaitMain(() -> java.util.Collections.frequency(rows(again), "1 人未读") == 2);
        assertFalse(rows(again).contains("2 人未读"));
        ListView rows = again.findViewById(com.zallavo.R.id.list_view);
        AppDriver.click(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows), "1 人未读");
        Activity readers = Robolectric.buildActivity(MsgReadUserListActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(readers).containsAll(Arrays.asList("未读 1", "已读 1", "王五", "李四")));
    }

    /** The office app's log-out of IM (the ccim provider's logout), then a login on the IM login screen. */
    private static MainActivity logInAgain(Activity from, String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "logout");
        PluginManager.getInstance().route(from, "ccim.provider.serverOperation", params, null);
        ImServiceStandIn.awaitMain(() -> KKClient.getService(com.zallavo.sdk.wrapper.auth.AuthService.class).getUid() == 0);
        return ImServiceStandIn.logIn(account, password);
    }

    private static ChatActivity groupChat(Activity from, long group) {
        ChatActivity.start(from, group, EConvType.ECONV_TYPE_GROUP, "");
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText(text);
        chat.findViewById(com.zallavo.R.id.btn_send).performClick();
        ImServiceStandIn.awaitMain(() -> rows(chat).contains(text));
    }

    private static List<String> rows(ChatActivity chat) {
        return rows((ListView) chat.findViewById(com.zallavo.R.id.list_view));
    }

    private static List<String> rows(ListView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            texts.addAll(AppDriver.texts(rows.getAdapter().getView(i, null, rows)));
        }
        return texts;
    }

    private static List<String> laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return AppDriver.texts(root);
    }
}
