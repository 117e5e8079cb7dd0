/*
 * Robolectric tests that drive the meeting room as a user would. setUp pauses the engine's message
 * looper, initializes the SDK and MeetingCore with a configuration that switches chat, audio,
 * video, whiteboard and files on, and registers the pen service's binder. Then enter() writes a
 * room-number login and a RoomInfo into ConfDataContainer and builds MeetingActivity. Engine
 * messages are delivered only inside run(), which idles the engine looper and the main looper in
 * turn. Every click and tap helper ends with run(), so the assertions read the models (UserModel,
 * ChatModel, WhiteBoardManager, VncSendModel) and the shown fragment only after both threads have
 * settled.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.UserTap;
import com.drabefen.fastmeetingcloud.adapter.LocalMemberAdapter;
import com.drabefen.fastmeetingcloud.db.ContactsDao;
import com.drabefen.fastmeetingcloud.dialog.PhoneCallDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.fragment.ChatFragment;
import com.drabefen.fastmeetingcloud.fragment.FileListFragment;
import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareVncSendFragment;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.service.ScreenRecordService;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.ViewState;
import com.drabefen.manager.model.ChatModel;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.pen.PenDevice;
import com.drabefen.manager.share.VncSendModel;
import com.drabefen.manager.share.VncSendService;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.engine.NativeMeetingRoom;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import cn.renrador.pen.service.core.PenService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting room, entered as after a join: MeetingActivity started as LoadingActivity starts it
 * once the engine has entered the room, with the engine's in-room stand-in as the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-420dpi")
public class MeetingRoomTest {

    /** The room switches of the client configuration (config.xml). */
    static final String CONFIG_XML = "<ClientConfig><config><enableChat>1</enableChat><enableAudio>1</enableAudio>"
            + "<enableVideo>1</enableVideo><enableWB>1</enableWB><enableFile>1</enableFile></config></ClientConfig>";

    /**
     * The test application, used for permissions, service bindings, strings, the files directory
     * and system services.
     */
    private Application app;
    /**
     * Kept so tests can walk the activity through pause, stop and destroy; enter() replaces it
     * each time the room is entered again.
     */
    private ActivityController<MeetingActivity> screen;
    /**
     * The activity of the current controller; it is reassigned together with screen in enter().
     */
    private MeetingActivity meeting;
    /**
     * The pen service created here; its binder is what the app receives when it binds, so
     * connectAListedPen can push frames into this same instance.
     */
    private PenService pen;

    @Before
    public void setUp() {
        // The application must be fetched before the SDK, the core and the service binding below,
        // since all of them take it.
        app = RuntimeEnvironment.getApplication();
        // Engine events run only when the test lets them (run()).
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).pause();
        // The SDK is initialized before MeetingCore.init, which receives the library and work
        // directories under the app's files directory.
        HstLoginManager.getInstance().initSdk(app);
        MeetingCore.getInstance().init(app.getFilesDir() + "/lib/", CONFIG_XML, app.getFilesDir() + "/",
                MeetingCore.MeetingCorePlatform.App);
        // No meeting is left from before.
        MeetingModel.getInstance().quitRoom();
        // Storage is allowed, and the smart pen's service binds as on a device (the host starts no service for a bind).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setupService runs onCreate, so the binder returned by onBind(null) below comes from a
        // created service.
        pen = Robolectric.setupService(PenService.class);
        // From here on, a bindService with an intent equal to this one is answered with this
        // component name and binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PenService.class),
                new ComponentName(app, PenService.class), pen.onBind(null));
        // Entering comes last, so the paused looper, the core and the pen binding are all in place
        // when MeetingActivity is created.
        enter();
    }

    /** Enters the room as LoadingActivity does once the engine has entered it. */
    private void enter() {
        // LoadingActivity's state for a join by room number, as the engine enters the room.
        LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // The login type, the unregistered flag and the room number describe a join by room
        // number, read from the cached LoginParam.
        param.userLoginType = 2;
        param.loginWithUnRegister = true;
        // Matches room.roomID below; meetingInfo expects "880012" in the info dialog.
        param.loginRoomID = 880012;
        // Becomes the local user's nickname, which speechFromTheToolbar checks as "Ann".
        param.lastNickName = "Ann";
        param.roomPassword = null;
        // The changed parameters only take effect once they are written back into the cache.
        ConfDataContainer.getInstance().setLoginInfoToCache(param);
        // The room's name and chat switches; meetingInfo reads "Weekly" from here, and the three
        // chat flags let the chat page send public and private messages.
        RoomInfo room = new RoomInfo();
        room.roomID = 880012;
        room.roomName = "Weekly";
        room.enableChat = 1;
        room.enablePubChat = 1;
        room.enableP2PChat = 1;
        ConfDataContainer.getInstance().setCurrentRoomInfo(room);
        // The meeting-entered flag is set before the activity is built, so MeetingActivity is
        // created with the room already entered.
        GlobalData.setIsMeetingEnter(true);
        Intent intent = new Intent(app, MeetingActivity.class).putExtra("roomLoginType", 0);
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // before any tap.
        screen = Robolectric.buildActivity(MeetingActivity.class, intent).setup();
        meeting = screen.get();
        // Engine messages queued while the activity was created are delivered only now, because
        // the engine looper is paused.
        run();
    }

    /** Each test leaves the room, as the exit button does. */
    @After
    public void tearDown() {
        // Leaving the room before the activity finishes, then draining both loopers, processes the
        // leave events within this test.
        MeetingModel.getInstance().quitRoom();
        meeting.finish();
        run();
    }

    /** Lets the engine's thread and the main thread run what they hold. */
    static void run() {
        // Twenty rounds let a message posted from one looper to the other be answered up to twenty
        // times. Each round also advances the main clock by 300 ms, so one run() moves simulated
        // time 6 s forward and fires delayed posts that fall within it.
        for (int i = 0; i < 20; i++) {
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
    }

    private void click(int id) {
        // Looks the view up in the activity; a missing id fails in click(View) on assertNotNull.
        click(meeting.findViewById(id));
    }

    static void click(View view) {
        assertNotNull(view);
        // performClick returns true only when a click listener handled it, so a view with no
        // listener fails here. Unlike tap, it does not check position or visibility.
        assertTrue(view.performClick());
        run();
    }

    /** A finger's tap in the middle of the view: it has to be on the screen, with a size, and on top there. */
    public static void tap(View view) {
        // The 100 ms idle lets posted layout and animation steps land, so the hit test in
        // UserTap.tap sees the current screen.
        assertNotNull(view);
        // the screen shows its last changes before a finger meets it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        UserTap.tap(view);
        // Whatever the tap posted to the engine, and any reply from it, is processed before the
        // caller asserts.
        run();
    }

    private static void touch(View root, float x, float y) {
        // Down and up share the same start time and are stamped 50 ms apart at the same point.
        // This reads as a short tap that reaches whatever view lies under it, and nothing is
        // asserted.
        long time = SystemClock.uptimeMillis();
        // Coordinates are relative to root, which is the decor view when called from tapBar.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A button of the room's bars: when they have hidden, a first tap on the room shows them. */
    private void tapBar(int id) {
        // Delegates with this test's activity; the static overload lets other tests share the same
        // behaviour.
        tapBar(meeting, id);
    }

    public static void tapBar(Activity meeting, int id) {
        // The centre of the decor view is used because the bars can only be brought back by
        // touching the room itself.
        View root = meeting.getWindow().getDecorView();
        // The centre touch is sent only when the button is hidden; a visible button is tapped
        // directly.
        if (!meeting.findViewById(id).isShown()) {
            touch(root, root.getWidth() / 2f, root.getHeight() / 2f);
            // One second of main-looper time lets the bars finish appearing, so the tap's hit test
            // finds the button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        tap(meeting.findViewById(id));
    }

    private static Dialog dialog() {
        // getLatestDialog returns the most recently created dialog, which can be one that was
        // already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Checking isShowing keeps an older, dismissed dialog from being mistaken for the one just
        // opened.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Depth-first search for a TextView whose text is exactly the given string. EditText and
     * Button match as TextViews, and any other leaf returns false.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares characters with the CharSequence, so styled text still
            // matches on its plain characters.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Stops at the first matching descendant, searching children in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The module's toasts show their text in their own view. */
    private static String toast() {
        // The module's toasts use a custom view, so the text is read from toast_message. If no
        // toast was shown, getLatestToast gives null and the call throws.
        return text(ShadowToast.getLatestToast().getView(), R.id.toast_message);
    }

    private static String text(View root, int id) {
        // Throws if the id is absent from root or is not a TextView, which fails the test at the
        // lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Fragment page(Class<? extends Fragment> page) {
        // Only fragments added to the activity's own support fragment manager are searched, not
        // child fragments.
        for (Fragment fragment : meeting.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        // null means no fragment of that class has been added.
        return null;
    }

    private boolean shown(Class<? extends Fragment> page) {
        // shown requires the page to have been added; a missing page throws here instead of
        // returning false.
        return !page(page).isHidden();
    }

    /** Becomes main speaker through the toolbar's share button, as its dialog offers. */
    private void becomeMainSpeaker() {
        // The share button of a user without the main speaker role opens a dialog offering it;
        // right_button accepts.
        tapBar(R.id.meeting_share_textview);
        click(dialog().findViewById(R.id.right_button));
        // Tests that share or draw call this first, so each of them starts from a confirmed main
        // speaker.
        assertTrue(UserModel.getInstance().getLocalUser2().isMainSpeaker());
    }

    @Test
    public void speechFromTheToolbar() {
        // Before any tap, the speech button shows its idle label.
        assertEquals("发言", text(meeting.getWindow().getDecorView(), R.id.meeting_speech_textview));
        MeetingUser2 me = UserModel.getInstance().getLocalUser2();
        assertEquals("Ann", me.getNickName());
        // The local user enters with audio off, as the first tap below turns it on.
        assertTrue(me.isAudioOff());
        // The speech button toggles: the first tap connects audio, the second turns it off again.
        tapBar(R.id.meeting_speech_textview);
        assertTrue(UserModel.getInstance().getLocalUser2().isAudioConnected());
        tapBar(R.id.meeting_speech_textview);
        assertTrue(UserModel.getInstance().getLocalUser2().isAudioOff());
        // The video button offers this device's cameras; choosing one turns the video on.
        tapBar(R.id.meeting_video_textview);
        assertEquals("关闭摄像头", text(dialog().getWindow().getDecorView(), R.id.close_camera_textview));
        assertFalse(me.isChannelOpen());
        click(dialog().findViewById(R.id.front_camera_textview));
        // Choosing the front camera opens the local video channel.
        assertTrue(UserModel.getInstance().getLocalUser2().isChannelOpen());
    }

    @Test
    public void chatInPublicAndPrivate() {
        // The chat button switches to ChatFragment, where the input and send button live.
        tapBar(R.id.meeting_chat_textview);
        assertTrue(shown(ChatFragment.class));
        EditText input = meeting.findViewById(R.id.msg_edittext);
        input.setText("hello all");
        tap(meeting.findViewById(R.id.send_msg_imagebutton));
        input.setText("agenda?");
        tap(meeting.findViewById(R.id.send_msg_imagebutton));
        // Both sends reach the chat model's cache, and the list adapter shows the same two rows.
        assertEquals(2, ChatModel.getInstance().getCacheChatMsgs().size());
        ListView list = meeting.findViewById(R.id.msg_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the first message sent, so rows run oldest first.
        assertEquals("hello all", text(list.getAdapter().getView(0, null, list), R.id.tv_chatcontent));
        // "@" starts a private message: the picker offers the others in the room, here no one.
        input.setText("@");
        run();
        ListView others = dialog().findViewById(R.id.attender_listview);
        // The only user in the room is the local one, and the picker lists others, so it has no
        // rows.
        assertEquals(0, others.getAdapter().getCount());
    }

    @Test
    public void mainSpeakerThenANewWhiteboard() {
        becomeMainSpeaker();
        tapBar(R.id.meeting_share_textview);
        Dialog menu = dialog();
        // Only a main speaker is offered the new whiteboard entry in the share menu.
        assertEquals("新建白板", text(menu.getWindow().getDecorView(), R.id.new_white_board_textview));
        click(menu.findViewById(R.id.new_white_board_textview));
        assertTrue(shown(WhiteBoardFragment.class));
        // A single new board exists, and WhiteBoardFragment is the page shown.
        assertEquals(1, WhiteBoardManager.getWhiteBoardList().size());
    }

    @Test
    public void meetingInfo() {
        // The info dialog opens from the More page's layout_info row.
        tapBar(R.id.meeting_more_textview);
        assertTrue(shown(MoreFragment.class));
        tap(meeting.findViewById(R.id.layout_info));
        Dialog info = dialog();
        assertEquals("Weekly", text(info.getWindow().getDecorView(), R.id.meeting_name_textview));
        assertEquals("880012", text(info.getWindow().getDecorView(), R.id.meeting_id_textview));
        // The online count is "1" because only the local user is in the room.
        assertEquals("1", text(info.getWindow().getDecorView(), R.id.online_user_num_textview));
    }

    @Test
    public void rollCallSignIn() {
        // The roll call is raised through the native room. run() delivers the resulting engine
        // message, which opens the sign-in dialog.
        NativeMeetingRoom.startRollCall(9001, "roll-call-1", 30);
        run();
        Dialog rollCall = dialog();
        click(rollCall.findViewById(R.id.roll_call_button));
        // Signing in closes the roll-call dialog.
        assertFalse(rollCall.isShowing());
    }

    @Test
    public void exitClearsTheMeeting() {
        // A chat message is sent first, so the cache has something that exiting must clear.
        tapBar(R.id.meeting_chat_textview);
        ((EditText) meeting.findViewById(R.id.msg_edittext)).setText("bye");
        tap(meeting.findViewById(R.id.send_msg_imagebutton));
        // back_imageview leaves the chat page so the room's bars, with the exit button, can be
        // reached.
        tap(meeting.findViewById(R.id.back_imageview));
        tapBar(R.id.meeting_exit_textview);
        // Confirming exit finishes the activity and empties the chat cache.
        click(dialog().findViewById(R.id.right_button));
        assertTrue(meeting.isFinishing());
        assertTrue(ChatModel.getInstance().getCacheChatMsgs().isEmpty());
    }

    @Test
    public void drawOnAWhiteboard() {
        becomeMainSpeaker();
        newWhiteboard();
        WhiteBoard board = WhiteBoardManager.getActive();
        // ib_show opens the board's tool ball, and ib_mark then picks the marking tool.
        tap(meeting.findViewById(R.id.ib_show));
        tap(meeting.findViewById(R.id.ib_mark));
        // The first child of ll_white_board is the view that receives the drawing touches.
        View view = ((ViewGroup) meeting.findViewById(R.id.ll_white_board)).getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // Down at (10,10), move to (40,30) and up at (60,50) in the view's coordinates make up one
        // continuous stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 60, 50, 0));
        run();
        // One stroke is stored as exactly one graphics object on the board's first page.
        assertEquals(1, board.pwbData.document.pageVector[0].graphicsobjList.length);
    }

    @Test
    public void sendThisScreen() {
        becomeMainSpeaker();
        // The screen-sending service is bound the same way as the pen service in setUp, so its
        // binder reaches the app without a real bind.
        VncSendService service = Robolectric.setupService(VncSendService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(meeting, VncSendService.class),
                new ComponentName(meeting, VncSendService.class), service.onBind(null));
        tapBar(R.id.meeting_share_textview);
        click(dialog().findViewById(R.id.send_vnc_textview));
        // Choosing to send this screen starts an activity for result; its intent is the capture
        // request that the test answers below.
        Intent capture = shadowOf(meeting).getNextStartedActivityForResult().intent;
        assertNotNull(capture);
        // The permission reaches the share page's presenter, which starts sending through the service.
        List<Object> sending = new ArrayList<>();
        // The observer records each value VncSendModel reports, so both a start (true) and any
        // stop (false) can be checked.
        VncSendModel.getInstance().addObserver((model, started) -> sending.add(started));
        // Returning RESULT_OK to the capture request stands for the user granting the capture.
        shadowOf(meeting).receiveResult(capture, Activity.RESULT_OK, new Intent());
        run();
        assertTrue(sending.contains(true));
        // It keeps sending, this device's screen the shown share, on the share page until its stop button ends it.
        assertFalse(sending.contains(false));
        assertEquals(MeetingModel.DataActive.DATA_SHARE_SCREEN, MeetingModel.getInstance().getDataActive());
        assertTrue(shown(ShareVncSendFragment.class));
        // The stop button on the share page ends sending, clears the screen-share data state and
        // returns to the video page.
        tap(meeting.findViewById(R.id.vnc_stop_button));
        assertFalse(VncSendModel.getInstance().isVnc());
        assertFalse(MeetingModel.getInstance().getDataActive() == MeetingModel.DataActive.DATA_SHARE_SCREEN);
        assertTrue(shown(VideoFragment.class));
    }

    @Test
    public void aScreenRecordingThatCannotStartStopsItsService() {
        // The user refused the screen capture: there is no projection to record.
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class, new Intent(meeting, ScreenRecordService.class)
                .putExtra("resultCode", Activity.RESULT_CANCELED).putExtra("screenWidth", 720).putExtra("screenHeight", 1280))
                .create().startCommand(0, 1).get();
        // With no projection to record, the service stops itself from inside onStartCommand.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void leavingTheRoomLeavesTheMediaShareSurfaceWhole() {
        // The first child of media_share_layout is the SurfaceView whose callbacks are called
        // after the screen is gone.
        SurfaceView surface = (SurfaceView) ((ViewGroup) meeting.findViewById(R.id.media_share_layout)).getChildAt(0);
        // The room's screen closes; then the system tells the surface's callbacks that it is gone.
        screen.pause().stop().destroy();
        // The test passes when every registered callback handles surfaceDestroyed without
        // throwing.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
        }
    }

    @Test
    public void documentsThenBackWithNothingSharedShowsTheVideoPage() {
        becomeMainSpeaker();
        tapBar(R.id.meeting_share_textview);
        // The doc entry of the share menu opens FileListFragment.
        tap(dialog().findViewById(R.id.doc_textview));
        assertTrue(shown(FileListFragment.class));
        // Going back with nothing shared returns to VideoFragment instead of leaving a blank data
        // page.
        tap(meeting.findViewById(R.id.file_list_back_btn));
        assertTrue(shown(VideoFragment.class));
    }

    @Test
    public void aPickedFileThatIsNoPictureKeepsTheVideoPage() throws java.io.IOException {
        becomeMainSpeaker();
        // The album opens only with enough free memory, as a phone has.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1L << 30 is 1,073,741,824 bytes, which is 1 GiB of available memory, enough for the
        // album check to pass.
        memory.availMem = 1L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        tapBar(R.id.meeting_share_textview);
        tap(dialog().findViewById(R.id.picture_textview));
        // The picture entry starts a pick activity for result; its intent is answered with a file
        // below.
        Intent pick = shadowOf(meeting).getNextStartedActivityForResult().intent;
        java.io.File notes = new java.io.File(app.getFilesDir(), "notes.txt");
        // A plain text file is written so the returned Uri points to a real file that is not an
        // image.
        java.nio.file.Files.write(notes.toPath(), "agenda".getBytes());
        // Returning it as the picked data with RESULT_OK leads the app to reject it as an
        // unsupported image format.
        shadowOf(meeting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(notes)));
        run();
        assertEquals(app.getString(R.string.un_support_image_format), toast());
        assertTrue(shown(VideoFragment.class));
    }

    /**
     * Opens the share menu and picks a new whiteboard; the caller must already be main speaker.
     */
    private void newWhiteboard() {
        tapBar(R.id.meeting_share_textview);
        click(dialog().findViewById(R.id.new_white_board_textview));
    }

    @Test
    public void switchAndSaveWhiteboards() {
        becomeMainSpeaker();
        newWhiteboard();
        // The first board is kept so that switching back to it can be confirmed by identity.
        WhiteBoard first = WhiteBoardManager.getActive();
        // The board's tool ball opens the second.
        tap(meeting.findViewById(R.id.ib_show));
        // ib_new on the tool ball creates a second board and makes it the active one.
        tap(meeting.findViewById(R.id.ib_new));
        assertFalse(first == WhiteBoardManager.getActive());
        tap(meeting.findViewById(R.id.ib_show));
        // ib_switch opens the board switcher, whose grid lists both boards.
        tap(meeting.findViewById(R.id.ib_switch));
        assertTrue(shown(SwitchWhiteBoardFragment.class));
        GridView boards = meeting.findViewById(R.id.gv_list);
        assertEquals(2, boards.getAdapter().getCount());
        // A tap on the first board's thumbnail shows that board.
        tap(((ViewGroup) boards.getChildAt(0).findViewById(R.id.ll_white_board)).getChildAt(0));
        assertTrue(first == WhiteBoardManager.getActive());
        assertTrue(shown(WhiteBoardFragment.class));
        // btn_save_wb saves the shown board and reports success in a toast.
        tap(meeting.findViewById(R.id.btn_save_wb));
        assertEquals(app.getString(R.string.save_success), toast());
    }

    @Test
    public void theNextMeetingsFirstNewWhiteboardIsWhiteboard1() {
        becomeMainSpeaker();
        newWhiteboard();
        // The room's exit leaves it; the meeting is entered again.
        tapBar(R.id.meeting_exit_textview);
        // Confirming exit leaves the room; the screen is then destroyed before enter() builds a
        // new MeetingActivity.
        tap(dialog().findViewById(R.id.right_button));
        screen.pause().stop().destroy();
        // enter() replaces both screen and meeting, so the steps below act on the new activity.
        enter();
        becomeMainSpeaker();
        newWhiteboard();
        // The first board of the second meeting gets title number 1 again and is shown as page 1
        // of 1, instead of carrying on from the first meeting's count.
        assertEquals("白板 1(1/1)", text(meeting.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void callAPhoneIntoTheMeeting() throws InterruptedException {
        // Reading contacts is allowed so the phone-meeting page can load its local list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        tapBar(R.id.meeting_more_textview);
        click(R.id.layout_phone_meeting);
        assertTrue(shown(PhoneMeetingFragment.class));
        // btn_add opens a popup whose add-contact entry opens the form dialog for name and phone.
        tap(meeting.findViewById(R.id.btn_add));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_contact));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("Bob");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000009");
        // The dialog is tapped through UserTap, so the complete button must be on screen and on
        // top.
        UserTap.tap(add.findViewById(R.id.tv_complete));
        run();
        RecyclerView members = meeting.findViewById(R.id.lv_local_member);
        // The page sorts its list on a thread of its own: the row comes once that is done.
        View bob = null;
        // Up to 300 tries of 10 ms give the sorting thread about 3 s of real time. Each try idles
        // the main looper and lays the RecyclerView out at 1000 by 2000 so that rows exist as
        // children.
        for (int tries = 0; tries < 300 && bob == null; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            members.measure(0, 0);
            members.layout(0, 0, 1000, 2000);
            for (int i = 0; i < members.getChildCount(); i++) {
                if (contains(members.getChildAt(i), "Bob")) {
                    bob = members.getChildAt(i);
                }
            }
        }
        // The contact's card calls the phone into the meeting: the call dialog shows while it rings.
        click(bob);
        Dialog card = dialog();
        assertEquals("Bob", text(card.getWindow().getDecorView(), R.id.tv_name));
        // The card's button starts calling the phone into the meeting, which opens
        // PhoneCallDialog.
        UserTap.tap(card.findViewById(R.id.tv_open_phone_meeting));
        run();
        Dialog calling = dialog();
        assertTrue(calling instanceof PhoneCallDialog);
        // No one answers: when the ring time (30 s) is over the room reports it, and the dialog closes
        // with that answer, before its own minute is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        run();
        assertFalse(calling.isShowing());
        assertEquals(app.getString(R.string.user_no_accept_phone), toast());
        // The contact is deleted from the database so it does not stay for later tests.
        new ContactsDao().deleteContact("13800000009");
    }

    @Test
    public void rowsAddedToTheMemberListAreInserted() {
        // The adapter starts empty, so the first append begins at position 0.
        LocalMemberAdapter adapter = new LocalMemberAdapter(meeting, new ArrayList<>());
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Each notification is recorded as its kind, start and count, so the exact
                // sequence can be compared.
                told.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }
        });
        adapter.addDataToLast(Arrays.asList(new CallUserInfo(), new CallUserInfo()));
        adapter.addDataToLast(Arrays.asList(new CallUserInfo()));
        // Two rows appended at 0 and then one row at position 2 show that appending notifies an
        // insert starting at the old size, with no change events.
        assertEquals(Arrays.asList("inserted 0+2", "inserted 2+1"), told);
    }

    @Test
    public void afterGivingUpTheMainSpeakerNoneStaysNone() {
        becomeMainSpeaker();
        tapBar(R.id.meeting_more_textview);
        // layout_main on the More page gives up the main speaker role, which is confirmed by a
        // toast.
        tap(meeting.findViewById(R.id.layout_main));
        assertEquals(app.getString(R.string.giveUpMainSpeaker), toast());
        // One more report of this user with no main speaker role is no main speaker right.
        assertEquals(ViewState.MainSpeakerState.NONE, ViewState.getLocalMainSpeakerState(UserModel.getInstance().getLocalUser2()));
    }

    @Test
    public void theBallStaysWhereItIsDragged() {
        // The small videos' bar, as over a shared page: its hide button leaves the ball.
        ((ScrollVideoLayout) meeting.findViewById(R.id.meeting_scroll_video_layout)).setToolAndButtonStatusInDataLayout();
        tap(meeting.findViewById(R.id.iv_video_hide));
        View ball = meeting.findViewById(R.id.iv_video_ball);
        // The ball's position before the drag is what the expected position is measured from.
        int left = ball.getLeft();
        int top = ball.getTop();
        long time = SystemClock.uptimeMillis();
        // Moving from (500,900) to (300,600) in the ball's coordinates is a drag of 200 left and
        // 300 up.
        ball.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 900, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 300, 600, 0));
        // 300 ms pass before the finger lifts, so the gesture is handled as a drag instead of a
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ball.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 300, 600, 0));
        // A new layout pass is forced so the check covers whether the new position survives
        // relayout, not just the moment after the drag.
        ball.getRootView().requestLayout();
        run();
        // The expected values follow from the drag: left minus 200 and top minus 300.
        assertEquals(left - 200, ball.getLeft());
        assertEquals(top - 300, ball.getTop());
        // A tap on it still brings the small videos back.
        tap(ball);
        // Tapping the ball brings the small videos back, and the ball itself is no longer shown.
        assertFalse(ball.isShown());
    }

    @Test
    public void connectAListedPen() {
        // Both the older and the newer Bluetooth permissions are granted, so the scan can start
        // whatever the SDK level.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // More -> settings -> my device: the pen page scans, and finds a pen.
        tapBar(R.id.meeting_more_textview);
        tap(meeting.findViewById(R.id.layout_setting));
        // rl_my_device in the settings dialog opens the pen list dialog, which starts a low-energy
        // scan.
        UserTap.tap(dialog().findViewById(R.id.rl_my_device));
        run();
        Dialog pens = dialog();
        BluetoothDevice pen = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("0C:61:CF:00:00:01");
        ((ShadowBluetoothDevice) org.robolectric.shadow.api.Shadow.extract(pen)).setName("RenraDor-P1 0001");
        // The found device is delivered to every scan callback the app registered, with an RSSI of
        // -40.
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(0, new ScanResult(pen, null, -40, 0));
        }
        run();
        ListView list = pens.findViewById(R.id.dialog_pen_listview);
        // One result gives the list exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        // A tap connects it through the pen service that the meeting bound: its row shows it connecting.
        tap(list.getChildAt(0));
        // Tapping the row starts a connection through the bound pen service; the row's item is a
        // PenDevice.
        assertEquals(1, ((PenDevice) list.getAdapter().getItem(0)).getBattery());
        View connecting = list.getChildAt(0).findViewById(R.id.iv_robot_connecting);
        // The connecting indicator must be visible and have a size, not just be set to VISIBLE.
        assertTrue(connecting.isShown() && connecting.getWidth() > 0 && connecting.getHeight() > 0);
        // The pen answers that it is paired: its row says so.
        this.pen.onFrame(new byte[]{(byte) 0xAA, (byte) 0x84, 0x06, 0x05, 0x01, 0x20, 0x24, 0x06, 0x01});
        run();
        TextView connected = list.getChildAt(0).findViewById(R.id.tv_robot_connected);
        assertTrue(connected.isShown());
        // The connected label replaces the connecting indicator with the pen-connected string.
        assertEquals(app.getString(R.string.fsm_pen_connected), connected.getText().toString());
    }

    @Test
    public void aChatRowKeepsTheSpacesBetweenItsWords() {
        tapBar(R.id.meeting_chat_textview);
        ((EditText) meeting.findViewById(R.id.msg_edittext)).setText("hello all");
        tap(meeting.findViewById(R.id.send_msg_imagebutton));
        ListView list = meeting.findViewById(R.id.msg_listview);
        // After one send, the list has exactly one child row.
        assertEquals(1, list.getChildCount());
        String title = text(list.getChildAt(0), R.id.tv_chatobj);
        // The row title must be a time as two digits, colon, two digits, colon, two digits,
        // followed by " to everyone" with single spaces; the title itself is the failure message.
        assertTrue(title, title.matches("\\d\\d:\\d\\d:\\d\\d to everyone"));
    }

    @Test
    public void fullScreenVideoAndBack() {
        tapBar(R.id.meeting_video_textview);
        // The front camera is turned on so the local video exists in the big video layout.
        click(dialog().findViewById(R.id.front_camera_textview));
        // The first child of big_video_layout in the video page is the local video view that is
        // double-tapped.
        View mine = ((ViewGroup) page(VideoFragment.class).getView().findViewById(R.id.big_video_layout)).getChildAt(0);
        // A double tap shows one's video full screen; another brings it back to the video page.
        doubleTap(mine);
        assertTrue(shown(VideoFullScreenFragment.class));
        doubleTap(mine);
        assertTrue(shown(VideoFragment.class));
        assertFalse(shown(VideoFullScreenFragment.class));
        // After returning, the local view is visible on the video page again.
        assertTrue(mine.isShown());
    }

    /** Two taps of a finger, 100 ms apart, in the middle of the view, as on the screen. */
    private static void doubleTap(View view) {
        // The 100 ms idle lets pending layout land before the view's size and position are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        // The window location plus half the width and height gives the view's centre in the
        // coordinates of the root view that receives the touches.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The second touch is stamped 150 ms after the first, at the same point, so the two
        // touches form one double tap.
        for (long down : new long[]{time, time + 150}) {
            UserTap.touch(view.getRootView(), x, y, down);
        }
        // Draining both loopers lets the page switch caused by the double tap complete before the
        // caller asserts.
        run();
    }
}
