/*
 * Drives two IM users through the app's real screens in Robolectric, switching users in one
 * process by logging out through the office plugin route and logging in again. Messages come from
 * two sides: typed and sent in a ChatActivity, or posted by ImServerStandIn as a device login of
 * the same account. Every check waits with ImServiceStandIn.awaitMain until a list's rendered row
 * texts contain the expected strings. Later steps rely on earlier waits, so a message is on the
 * server before the next user logs in. Each test starts the IM service afresh in startIm.
 */
package com.quaralia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.model.chatmessage.ChatActionMenu;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.chat.ChatImagePreviewActivity;
import com.zallavo.im.ui.chat.MsgReadUserListActivity;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.standin.ImServerStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.chatInput.ChatInput;
import com.zallavo.view.util.MediaUtil;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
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
        // Runs before every test, so each test logs in against a freshly started service.
        ImServiceStandIn.start();
    }

    @Test
    public void aMessageReachesTheUserItIsSentToWithItsUnread() {
        MainActivity zhangsan = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        // 李四 writes from his PC: it arrives as the IM core delivers a new message
        String token = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        assertTrue(ImServerStandIn.sendFromDevice(token, false, 10001L, "收到请回复"));
        // The group flag is set but 10001 is not a group, so the send is refused; the unread count
        // below stays at 1 because only the first send went through.
        assertFalse(ImServerStandIn.sendFromDevice(token, true, 10001L, "不是群"));
        ListView list = zhangsan.findViewById(com.zallavo.R.id.lv_list);
        ImServiceStandIn.awaitMain(() -> rows(list).contains("收到请回复"));
        // The home list and the "msg" unread count both reflect only the single accepted message.
        assertEquals(1, ChatNotifier.getInstance().getUnreadCount("msg"));

        ChatActivity chat = AppDriver.chatWith(zhangsan, "10002", "李四");
        ImServiceStandIn.awaitMain(() -> rows(chat).contains("收到请回复"));
        send(chat, "下午三点开会");
        send(AppDriver.chatWith(zhangsan, "10001", "我的电脑"), "带上U盘");

        MainActivity lisi = logInAgain(zhangsan, "lisi", "Ls@123456");
        ListView his = lisi.findViewById(com.zallavo.R.id.lv_list);
        ImServiceStandIn.awaitMain(() -> rows(his).contains("下午三点开会"));
        // 李四 has one unread, 下午三点开会, the only message 张三 addressed to him.
        assertEquals(1, ChatNotifier.getInstance().getUnreadCount("msg"));
        ChatActivity withZhangsan = AppDriver.chatWith(lisi, "10001", "张三");
        ImServiceStandIn.awaitMain(() -> rows(withZhangsan).contains("下午三点开会"));
        assertTrue(rows(withZhangsan).contains("收到请回复"));
        // 李四's chat with 10001 shows what the two exchanged, not what 张三 sent to his own PC chat,
        // although both use the id 10001.
        assertFalse(rows(withZhangsan).contains("带上U盘"));
    }

    @Test
    public void aGroupMessageCountsAndListsWhoReadIt() {
        MainActivity zhangsan = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        AtomicReference<KKResult> made = new AtomicReference<>();
        // The group is made with 10002 and 10003 as members; the result arrives asynchronously, so
        // the reference is polled below.
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L, 10003L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        long group = ((KKGroupInfo) made.get().getData()).getmGroupId();
        ChatActivity chat = groupChat(zhangsan, group);
        send(chat, "周五前交周报");
        // Both invited members still have to read it, so the row shows 2 unread.
        ImServiceStandIn.awaitMain(() -> rows(chat).contains("2 人未读"));

        // 李四 has the group's chat open when 张三's PC writes to it: shown there, it is read
        ChatActivity read = groupChat(logInAgain(zhangsan, "lisi", "Ls@123456"), group);
        ImServiceStandIn.awaitMain(() -> rows(read).contains("周五前交周报"));
        // A second device login of 张三 posts to the group while 李四's chat is open, so the message
        // should be marked read on arrival.
        assertTrue(ImServerStandIn.sendFromDevice(ImServerStandIn.logInDevice("zhangsan", "Zs@123456"), true, group, "附上本周数据"));
        ImServiceStandIn.awaitMain(() -> rows(read).contains("附上本周数据"));

        ChatActivity again = groupChat(logInAgain(read, "zhangsan", "Zs@123456"), group);
        // 李四 read both: the one his chat showed when it opened and the one that came while it was open
        ImServiceStandIn.awaitMain(() -> java.util.Collections.frequency(rows(again), "1 人未读") == 2);
        // No row may still count 2 unread, which would mean one of 李四's reads was lost.
        assertFalse(rows(again).contains("2 人未读"));
        ListView rows = again.findViewById(com.zallavo.R.id.list_view);
        // The last adapter row is the newest message; getView with no convert view builds a fresh
        // row, and the click on its unread label starts the reader list.
        AppDriver.click(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows), "1 人未读");
        Activity readers = Robolectric.buildActivity(MsgReadUserListActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // The reader list counts one unread and one read and names both members: 王五 and 李四.
        ImServiceStandIn.awaitMain(() -> laidOut(readers).containsAll(Arrays.asList("未读 1", "已读 1", "王五", "李四")));
    }

    /** The office app's log-out of IM (the ccim provider's logout), then a login on the IM login screen. */
    private static MainActivity logInAgain(Activity from, String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "logout");
        // The logout goes through the plugin router with method "logout", the same path the office
        // app uses.
        PluginManager.getInstance().route(from, "ccim.provider.serverOperation", params, null);
        // The wait for uid 0 makes the next login start only after the logout has cleared the
        // session.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(com.zallavo.sdk.wrapper.auth.AuthService.class).getUid() == 0);
        return ImServiceStandIn.logIn(account, password);
    }

    private static ChatActivity groupChat(Activity from, long group) {
        // The title is empty; the started intent is taken from the caller's shadow and built into
        // a live ChatActivity.
        ChatActivity.start(from, group, EConvType.ECONV_TYPE_GROUP, "");
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText(text);
        chat.findViewById(com.zallavo.R.id.btn_send).performClick();
        // Returns only once the text shows as a row, so a later login or check finds the message
        // already sent.
        ImServiceStandIn.awaitMain(() -> rows(chat).contains(text));
    }

    private static List<String> rows(ChatActivity chat) {
        return rows((ListView) chat.findViewById(com.zallavo.R.id.list_view));
    }

    private static List<String> rows(ListView rows) {
        List<String> texts = new ArrayList<>();
        // A missing adapter gives an empty list. Every adapter position is rendered with getView,
        // so rows scrolled out of view are read too.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            texts.addAll(AppDriver.texts(rows.getAdapter().getView(i, null, rows)));
        }
        return texts;
    }

    private static List<String> laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The screen is measured and laid out at 480 by 1600 pixels; a ListView adds its child
        // rows during layout, so they are present when texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return AppDriver.texts(root);
    }

    @Test
    public void aVoiceNoteThatZhangsanSendsPlaysForLisi() throws Exception {
        // Every media source reports a 3000 ms duration and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity zhangsan = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        ChatActivity chat = AppDriver.chatWith(zhangsan, "10002", "李四");
        // the chat's voice input hands over its recorder's note (the microphone is a device)
        File note = new File(zhangsan.getCacheDir(), "note.amr");
        Files.write(note.toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        chat.onVoiceRecorded(note.getPath(), UUID.randomUUID().toString(), 3);
        // A server message id above 0 shows the upload finished before the user switch.
        ImServiceStandIn.awaitMain(() -> voiceNote(chat) != null && voiceNote(chat).getMessage().getSrvMsgId() > 0);

        // 李四's note is not loading: it came from the file store, and a tap on its play icon plays it
        ChatActivity withZhangsan = AppDriver.chatWith(logInAgain(chat, "lisi", "Ls@123456"), "10001", "张三");
        // The note counts as received only once its attachment is marked done.
        ImServiceStandIn.awaitMain(() -> voiceNote(withZhangsan) != null && voiceNote(withZhangsan).getMessage().getMsg().isAttachDone());
        ListView rows = withZhangsan.findViewById(com.zallavo.R.id.list_view);
        AtomicReference<View> row = new AtomicReference<>();
        // Only the laid-out child rows are searched, since the bubble's size and visibility are
        // checked next; the last row with an audio view wins.
        ImServiceStandIn.awaitMain(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(com.zallavo.R.id.audio_view) != null) row.set(rows.getChildAt(i));
            }
            return row.get() != null;
        });
        assertFalse(row.get().findViewById(com.zallavo.R.id.pb_sending).isShown());
        // the note's bubble is as wide as the item sets it for the note's length, and shows the length
        View bubble = row.get().findViewById(com.zallavo.R.id.ll_audio);
        Rect shown = new Rect();
        Rect length = new Rect();
        // The bubble's on-screen width must equal the width its item set in the layout params, and
        // the duration text must fit inside it.
        assertTrue(bubble.getGlobalVisibleRect(shown) && shown.width() == bubble.getLayoutParams().width);
        assertTrue(row.get().findViewById(com.zallavo.R.id.tv_dur).getGlobalVisibleRect(length) && shown.contains(length));
        UserTap.tap(row.get().findViewById(com.zallavo.R.id.iv_playorpause));
        KKAudioElement voice = (KKAudioElement) voiceNote(withZhangsan).getMessage().getFirstElement();
        // Playing is matched on both the downloaded local path and the client message id.
        assertTrue(MediaUtil.getInstance().isPlayingSource(voice.getLocalPath(), String.valueOf(voiceNote(withZhangsan).getMessage().getClientMsgId())));
        assertEquals("#!AMR\n", new String(Files.readAllBytes(new File(voice.getLocalPath()).toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void aMessageFromMyOwnPcShowsInMyComputerChatAndTheChatList() {
        MainActivity zhangsan = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        ChatActivity myPc = AppDriver.chatWith(zhangsan, "10001", "我的电脑");
        // The device login posts as 张三 to his own 10001 chat, so it is 张三's PC writing to his
        // phone.
        assertTrue(ImServerStandIn.sendFromDevice(ImServerStandIn.logInDevice("zhangsan", "Zs@123456"), false, 10001L, "方案初稿发手机上"));
        ImServiceStandIn.awaitMain(() -> rows(myPc).contains("方案初稿发手机上"));
        ListView list = zhangsan.findViewById(com.zallavo.R.id.lv_list);
        ImServiceStandIn.awaitMain(() -> rows(list).contains("方案初稿发手机上"));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aPhotoTappedInAChatOpensThePreviewWithItsPage() throws Exception {
        MainActivity zhangsan = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        ChatActivity chat = AppDriver.chatWith(zhangsan, "10002", "李四");
        // the + panel's 拍照: the camera app (a device) saves its photo where the chat asked
        shadowOf(zhangsan.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(zhangsan.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // A camera activity with an image-capture filter makes the capture intent resolvable, and
        // the camera permission is already granted.
        shadowOf(zhangsan.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        // Clearing earlier started activities makes the next one read below the camera's intent.
        shadowOf(zhangsan.getApplication()).clearNextStartedActivities();
        for (ActionItem2 item : ChatActionMenu.getChatInputItems(EConvType.ECONV_TYPE_SINGLE, 10002L)) {
            // Only the item tagged capture_image is triggered; other panel items are left alone.
            if ("capture_image".equals(item.getTag())) ((ChatInput) chat.findViewById(com.zallavo.R.id.inputPanel)).onActionClick(item);
        }
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the app's cache, shared as "external_cache"
        // The output URI points into the external cache under an "/external_cache/" prefix;
        // stripping it gives the file the chat will read.
        try (OutputStream photo = new FileOutputStream(new File(chat.getExternalCacheDir(), shot.getPath().replaceFirst("^/external_cache/", "")))) {
            // A 40 by 30 JPEG stands in for the camera's photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The result carries no data intent; the chat takes the photo from the output path it
        // chose.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        ListView rows = chat.findViewById(com.zallavo.R.id.list_view);
        AtomicReference<View> image = new AtomicReference<>();
        ImServiceStandIn.awaitMain(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(com.zallavo.R.id.imageView) != null) image.set(rows.getChildAt(i).findViewById(com.zallavo.R.id.imageView));
            }
            // Waits for an image row and for the newest item to have a server id, so the tap below
            // opens a photo that was sent.
            return image.get() != null && chat.getItemAt(rows.getAdapter().getCount() - 1).getMessage().getSrvMsgId() > 0;
        });

        UserTap.tap(image.get());
        ChatImagePreviewActivity preview = Robolectric.buildActivity(ChatImagePreviewActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ViewPager pages = (ViewPager) ((ViewGroup) preview.findViewById(com.zallavo.R.id.kit_content)).getChildAt(0);
        // The preview's pager, the first child of kit_content, has one page, for the chat's single
        // photo.
        ImServiceStandIn.awaitMain(() -> pages.getAdapter().getCount() == 1);
    }

    /** The chat's voice note, or null. */
    private static com.zallavo.im.model.chatmessage.BaseMessageItem voiceNote(ChatActivity chat) {
        // Walks positions until getItemAt returns null and returns the first item whose first
        // element is audio.
        for (int i = 0; chat.getItemAt(i) != null; i++) {
            if (chat.getItemAt(i).getMessage().getFirstElement() instanceof KKAudioElement) return chat.getItemAt(i);
        }
        return null;
    }
}
