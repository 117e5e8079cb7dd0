/*
 * Builds the meeting screen in a fixed order: rotation, views, controllers and pages, then the
 * EventBus subscription. All pages are added to the content layout once and afterwards only shown
 * or hidden. Two fields track them: currentFragment is the page on screen, and mainFragment is the
 * page that back returns to and the only one that shows the small-video strip. Changes come from
 * EventBus codes, from the video controller's callbacks and from activity results. The screen also
 * posts codes of its own: 218 and 217 for the bars, 103 for a chosen picture, and 114 and 116 for
 * permission answers. onDestroy unsubscribes first and then releases the controllers made in
 * initValues.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.dialog.ExitMeetingDialog;
import com.drabefen.fastmeetingcloud.dialog.RollCallDialog;
import com.drabefen.fastmeetingcloud.dialog.UserSearchDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.fragment.ChatFragment;
import com.drabefen.fastmeetingcloud.fragment.FileListFragment;
import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;
import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareVncSendFragment;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.model.CallReconnectModel;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.presenter.AudioController;
import com.drabefen.fastmeetingcloud.presenter.BluetoothHeadsetConnectionManager;
import com.drabefen.fastmeetingcloud.presenter.ChatPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ConnectStatePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.FileListPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.MediaSharePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.MorePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.PhoneMeetingPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ShareScreenPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ShareVncSendPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.SwitchWhiteBoardPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ToolbarController;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.presenter.WhiteBoardPresenterImpl;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.ConnectStateView;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.SettingLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingRoomNotify;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.pen.RenraDorNotify;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.VncSendService;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.onlinecall.model.BossApiClient;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The in-meeting screen. LoadingActivity opens it once the engine has entered the room. It holds
 * the top and bottom tool bars, the strip of small videos and one page at a time: the video page,
 * a share (whiteboard, document, media, received or sent screen), chat, more, or the phone
 * conference. The pages and dialogs ask for page changes through EventBus codes:
 * 203 documents, 204 a picture from the album, 212 a photo, 206 more, 207 chat, 208 attendees,
 * 202 the share switcher, 209 and 210 back to the main page, 211 a received screen, 220 media,
 * 221 this device's screen, 215 and 216 back from a side page, 226 and 227 into and out of the
 * phone conference, 113 the rotation setting, 219 the exit button, 213 leaving the meeting.
 */
public class MeetingActivity extends BaseActivity implements VideoController.VideoScreenChangeListener {
    private static final String TAG = "MeetingActivity";

    /**
     * Request codes for the album and the camera; onActivityResult tells the two results apart by
     * them.
     */
    private static final int REQUEST_PICK_PICTURE = 2001;
    private static final int REQUEST_TAKE_PHOTO = 2002;
    private static final int REQUEST_PERMISSIONS = 2003;

    private InterruptibleRelativeLayout topBarLayout;
    private BottomToolBar bottomToolBar;
    private ScrollVideoLayout scrollVideoLayout;

    private VideoController videoController;
    private ToolbarController toolbarController;
    private ConnectStatePresenterImpl connectStatePresenter;
    private AudioController audioController;
    private CallReconnectModel callReconnectModel;
    private BluetoothHeadsetConnectionManager bluetoothManager;
    private RollCallDialog rollCallDialog;
    private UserSearchDialog userDialog;
    /** Binds the smart pen's service for the meeting's pen page and hears the pen. */
    private RenraDorNotify renraDorNotify;

    private VideoFragment videoFragment;
    private VideoFullScreenFragment videoFullScreenFragment;
    private WhiteBoardFragment whiteBoardFragment;
    private SwitchWhiteBoardFragment switchWhiteBoardFragment;
    private FileListFragment fileListFragment;
    private MediaShareFragment mediaShareFragment;
    private ShareScreenFragment shareScreenFragment;
    private ShareVncSendFragment shareVncSendFragment;
    private ChatFragment chatFragment;
    private MoreFragment moreFragment;
    private PhoneMeetingFragment phoneMeetingFragment;

    /**
     * The page on screen now; showPage uses it to skip showing the same page twice.
     */
    private Fragment currentFragment;
    /**
     * The page shown under a side page (chat, more, documents ...), where "back" returns to.
     */
    private Fragment mainFragment;
    /**
     * The file the camera app is asked to write, kept from takePhoto until its result arrives.
     */
    private java.io.File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fsmeeting_activity_meeting);
        // The saved rotation choice is applied at start as well as on code 113.
        applyRotationSetting();
        initViews();
        initValues();
        // Subscribing last means every page and controller field is set before any EventBus code
        // can reach the handlers.
        initListeners();
    }

    @Override
    protected void initViews() {
        topBarLayout = (InterruptibleRelativeLayout) findViewById(R.id.meeting_top_bar);
        bottomToolBar = (BottomToolBar) findViewById(R.id.meeting_bottom_toolbar);
        scrollVideoLayout = (ScrollVideoLayout) findViewById(R.id.meeting_scroll_video_layout);
    }

    @Override
    protected void initValues() {
        MeetingRoomNotify.enterRoom(this);
        requestInviteCode();
        // The video controller comes first because both the strip and, inside createPages, the
        // video page take it.
        videoController = new VideoController(this);
        videoController.setVideoScreenChangeListener(this);
        scrollVideoLayout.setVideoController(videoController);

        toolbarController = new ToolbarController(topBarLayout, bottomToolBar);
        toolbarController.initViews();
        // Lays out the bars for the orientation at start; onConfigurationChanged repeats this on
        // later rotations.
        toolbarController.updateViewsWithOrientation(getResources().getConfiguration().orientation);

        connectStatePresenter = new ConnectStatePresenterImpl(new ConnectStateView(this), this);
        connectStatePresenter.start();
        audioController = new AudioController(this);
        callReconnectModel = new CallReconnectModel();
        bluetoothManager = new BluetoothHeadsetConnectionManager(this);
        rollCallDialog = new RollCallDialog(this);
        renraDorNotify = new RenraDorNotify(this);

        // The pages must exist before the first showPage, which hides every page but the video
        // page.
        createPages();
        mainFragment = videoFragment;
        showPage(videoFragment);
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);
    }

    /**
     * The room's invite numbers, as the meeting server lists them to a logged-in account: the
     * guest's (userRight 2) is the room's invite code, which the meeting info shows and a call from
     * the meeting's contacts invites with.
     */
    private void requestInviteCode() {
        // Only a logged-in account asks, and only when isCurFMServer is true; otherwise the invite
        // code stays as it was.
        if (!GlobalData.isAccountLogin() || !ServerManager.getInstance().isCurFMServer()) {
            return;
        }
        // There is no observeOn, so both the result and the error are handled on the io thread,
        // and setInviteCode is called off the main thread.
        BossApiClient.getInstance().getInviteInfo(MeetingModel.getInstance().getRoomID())
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    JSONArray items = new JSONObject(body.string()).getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        // Every item with userRight 2 overwrites the code, so the last such item
                        // wins; a malformed body throws into the error handler and is only logged.
                        if (items.getJSONObject(i).getInt("userRight") == 2) {
                            MeetingModel.getInstance().setInviteCode(items.getJSONObject(i).getString("inviteCode"));
                        }
                    }
                }, e -> Logger.error(TAG, "no invite code: " + e.getMessage()));
    }

    /**
     * Every page gets its presenter before its view is created, as the pages expect.
     */
    private void createPages() {
        videoFragment = new VideoFragment();
        videoFragment.setVideoController(videoController);
        videoFullScreenFragment = new VideoFullScreenFragment();
        whiteBoardFragment = new WhiteBoardFragment();
        new WhiteBoardPresenterImpl(whiteBoardFragment);
        switchWhiteBoardFragment = new SwitchWhiteBoardFragment();
        new SwitchWhiteBoardPresenterImpl(switchWhiteBoardFragment);
        fileListFragment = new FileListFragment();
        new FileListPresenterImpl(fileListFragment);
        mediaShareFragment = new MediaShareFragment();
        new MediaSharePresenterImpl(mediaShareFragment);
        shareScreenFragment = new ShareScreenFragment();
        new ShareScreenPresenterImpl(shareScreenFragment);
        shareVncSendFragment = new ShareVncSendFragment();
        new ShareVncSendPresenterImpl(shareVncSendFragment);
        chatFragment = new ChatFragment();
        new ChatPresenterImpl(chatFragment, this);
        moreFragment = new MoreFragment();
        new MorePresenterImpl(moreFragment);
        phoneMeetingFragment = new PhoneMeetingFragment();
        new PhoneMeetingPresenterImpl(phoneMeetingFragment, this);
        // Every page is there from the start, so that its presenter hears the room's events.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : new Fragment[]{videoFragment, videoFullScreenFragment, whiteBoardFragment,
                switchWhiteBoardFragment, fileListFragment, mediaShareFragment, shareScreenFragment,
                shareVncSendFragment, chatFragment, moreFragment, phoneMeetingFragment}) {
            transaction.add(R.id.meeting_content_layout, page);
        }
        // Committed now rather than queued, so the fragment manager already lists every page when
        // showPage hides the others; allowing state loss keeps the commit from throwing after
        // state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Shows one page and hides the others.
     */
    private void showPage(Fragment page) {
        // A null page, the page already shown, or a finishing activity leaves everything as it is,
        // so 218 is not posted twice.
        if (page == null || page == currentFragment || isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment the manager holds, not only the page fields, so nothing else stays
        // on screen.
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            if (other != page) {
                transaction.hide(other);
            }
        }
        transaction.show(page);
        // This commit is queued, not run at once, although currentFragment changes right away;
        // onVideoFullScreen flushes it when it needs the result.
        transaction.commitAllowingStateLoss();
        currentFragment = page;
        // The small videos and the room's bars float over the main page only: they would cover the
        // other pages' controls, which have their own bar and back button.
        scrollVideoLayout.setVisibility(page == mainFragment ? View.VISIBLE : View.GONE);
        if (page != mainFragment) {
            // 218 is the code dispatchTouchEvent posts when the bars should hide, so leaving the
            // main page hides them.
            EventBus.getDefault().post(new BaseDto(218));
        }
    }

    private void showMainPage(Fragment page) {
        // Set before showPage, because its strip check compares against mainFragment.
        mainFragment = page;
        showPage(page);
    }

    /**
     * The main page is the share being shown, or the video page when nothing is shared.
     */
    private void backToMainPage() {
        // Example: the main page is the whiteboard and the last share has ended, so
        // ShareBeanManager is empty and back goes to the video page instead.
        if (mainFragment == null || (mainFragment != videoFragment && ShareBeanManager.isEmpty())) {
            mainFragment = videoFragment;
        }
        showPage(mainFragment);
    }

    /**
     * Runs on the main thread, so fragment transactions and dialogs can be started here; codes
     * this screen posts itself, such as 217, 218, 103 and 114, fall through to the default branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseDto baseDto) {
        switch (baseDto.getType()) {
            case 113:
                applyRotationSetting();
                break;
            case 202:
                showPage(switchWhiteBoardFragment);
                break;
            case 203:
                showPage(fileListFragment);
                break;
            case 204:
                pickPicture();
                break;
            case 212:
                takePhoto();
                break;
            case 206:
            // Leaving the phone conference (227) lands on the more page, the same as 206.
            case 227:
                showPage(moreFragment);
                break;
            case 207:
                showPage(chatFragment);
                break;
            case 208:
                showUsers();
                break;
            case 209:
                showMainPage(videoFragment);
                break;
            case 210:
            case 216:
                // The whiteboard becomes the main page only while some share exists.
                showMainPage(ShareBeanManager.isEmpty() ? videoFragment : whiteBoardFragment);
                break;
            case 211:
                showMainPage(shareScreenFragment);
                break;
            case 220:
                showMainPage(mediaShareFragment);
                break;
            case 221:
                showMainPage(shareVncSendFragment);
                break;
            case 101:
                showMainPage(whiteBoardFragment);
                break;
            case 215:
                backToMainPage();
                break;
            case 226:
                showPage(phoneMeetingFragment);
                break;
            case 219:
                new ExitMeetingDialog(this).show();
                break;
            case 213:
                exitMeeting();
                break;
            default:
                break;
        }
    }

    private void applyRotationSetting() {
        // The static setting chooses between following the sensor and staying in portrait.
        setRequestedOrientation(SettingLayout.screenRotateIsOpen
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showUsers() {
        // One dialog is made on first use and kept; its list is refreshed from the visible users
        // every time it opens.
        if (userDialog == null) {
            userDialog = new UserSearchDialog(this);
        }
        userDialog.refreshSearchUserList(UserModel.getInstance().getVisibleUsers());
        userDialog.show();
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_PICK_PICTURE);
        } catch (android.content.ActivityNotFoundException e) {
            // With no app that handles the pick, nothing opens and only a log line is left.
            Logger.error(TAG, "no album app");
        }
    }

    private void takePhoto() {
        // Each photo gets a new time-stamped name in the external cache directory, so an earlier
        // photo is not overwritten.
        photoFile = new java.io.File(getExternalCacheDir(), "wb_photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (android.content.ActivityNotFoundException e) {
            Logger.error(TAG, "no camera app");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screen-capture results go to the sending page before the RESULT_OK check, so a refusal
        // reaches it too.
        if (requestCode == VncSendService.REQUEST_CODE) {
            shareVncSendFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // The album returns a content Uri in the data, while the camera result is read from
        // photoFile.
        if (requestCode == REQUEST_PICK_PICTURE && data != null && data.getData() != null) {
            path = queryPath(data.getData());
        } else if (requestCode == REQUEST_TAKE_PHOTO && photoFile != null) {
            path = photoFile.getAbsolutePath();
        }
        if (path == null) {
            return;
        }
        // The picture opens on a new whiteboard at its own size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read, not the pixels; a file that cannot be decoded leaves outWidth and
        // outHeight at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        EventBus.getDefault().post(new LocalFileDto(103, path, options.outWidth, options.outHeight));
    }

    private String queryPath(Uri uri) {
        // A file Uri already holds the path; any other Uri is looked up in MediaStore's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor. No row, a null column or any exception ends in
        // null, which onActivityResult treats as nothing picked.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, "cannot read the picture: " + e.getMessage());
        }
        return null;
    }

    /**
     * Leaves the room normally: the next start does not offer to re-enter it.
     */
    private void exitMeeting() {
        // The normal-exit flag is written before the room is quit, and finish then leads to
        // onDestroy, which releases the rest.
        WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
        GlobalData.setIsMeetingEnter(false);
        MeetingModel.getInstance().quitRoom();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch goes to what lies under it before the bars show, so that the bottom bar does
        // not take a touch on the small videos that lie in its place while it is hidden.
        boolean handled = super.dispatchTouchEvent(ev);
        // Only a finger going down counts, only while the main page is shown, and only once the
        // toolbar controller exists.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && toolbarController != null && currentFragment == mainFragment) {
            EventBus.getDefault().post(new BaseDto(
                    toolbarController.shouldHideTopAndBottomToolbar(ev) ? 218 : 217));
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // repeatCount 0 ignores the repeats of a held key. The key is always consumed, so back
        // never closes the screen itself: a side page returns to the main page, and the main page
        // asks through the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentFragment != mainFragment) {
                backToMainPage();
            } else {
                new ExitMeetingDialog(this).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as denied, for example when grantResults is empty because
            // the request was interrupted.
            boolean granted = grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // Coarse and fine location each post 114, so asking for both posts it twice.
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])
                    || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                // The pen's Bluetooth scan: -1 scans again, anything else closes the pen page.
                EventBus.getDefault().post(new BaseDto(114, granted ? -1 : 0));
            } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                // Contacts answers use code 116 with the same values: -1 for granted and 0 for
                // denied.
                EventBus.getDefault().post(new BaseDto(116, granted ? -1 : 0));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        rollCallDialog.reStartToShow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays out the bars for the new orientation, as initValues did at start.
        toolbarController.updateViewsWithOrientation(newConfig.orientation);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed first, so no EventBus code reaches the controllers while they are being
        // released.
        EventBus.getDefault().unregister(this);
        rollCallDialog.dismissAndRemoveMsg();
        toolbarController.onDestroy();
        connectStatePresenter.onDestroy();
        bluetoothManager.unregisterReceiver();
        videoController.releaseObj();
        renraDorNotify.releaseObj();
        // The user dialog exists only if the attendee list was ever opened.
        if (userDialog != null) {
            userDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onVideoScreenAdd(VideoScreenView screenView) {
        // A new video goes to the end of the strip.
        scrollVideoLayout.addVideoAtLastPosition(screenView);
    }

    @Override
    public void onVideoScreenRemove(VideoScreenView screenView) {
        // The strip is rebuilt from the controller's current list instead of dropping only the one
        // view.
        scrollVideoLayout.updateVideoScreens(videoController.getScrollVideoScreenViews());
        // The big view lets a removed video go, so that the next position change puts a video left there.
        if (screenView == videoFragment.getBigVideoScreenView()) {
            ViewUtil.removeFromParent(screenView);
        }
    }

    @Override
    public void onVideoFullScreen(VideoScreenView screenView) {
        // Called as a video enters full screen and as it leaves it.
        if (screenView == null || !screenView.getVideoInfo().isFullScreen()) {
            // A null view, or one that is no longer full screen, brings back the main page, strip
            // included.
            showPage(mainFragment);
            return;
        }
        showPage(videoFullScreenFragment);
        // Runs the queued show transaction now, so the full-screen page is shown before the video
        // is put into it.
        getSupportFragmentManager().executePendingTransactions();
        videoFullScreenFragment.setFullVideoLayout(screenView);
    }

    @Override
    public void onVideoRecStateChanged(boolean canRecVideo, List<VideoScreenView> videoScreenViews) {
        scrollVideoLayout.updateVideoViewWithReceiveState(canRecVideo, videoScreenViews);
    }

    @Override
    public void onVideoPositionChange(List<VideoScreenView> videoScreenViews) {
        // The strip is rebuilt in the new order, and the video page takes whichever view the
        // controller now holds as the big one.
        scrollVideoLayout.updateVideoScreens(videoScreenViews);
        videoFragment.setBigVideoScreenView(videoController.getBigVideoScreenView());
    }
}
