/*
 * Runs the meeting-list home screen. It creates a room-list fragment and a contacts fragment and
 * adds both to one container with contacts hidden, so switching tabs through the RadioGroup only
 * hides one and shows the other. Which room-list fragment is used depends on whether ServerManager
 * reports the current server as an FM server; the private variant also becomes the exit listener.
 * Every exit path ends in exitRoomList: the confirm dialog, a BaseDto of type 225 on EventBus
 * (posted by the settings screen), or the forced dialog shown for type 222. The isPause flag, set
 * in onPause and cleared in onResume, blocks the settings launch and tab switches while the
 * activity is not in the foreground.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.fragment.BaseRoomListFragment;
import com.drabefen.fastmeetingcloud.fragment.ContactsFragment;
import com.drabefen.fastmeetingcloud.fragment.PrivateRoomListFragment;
import com.drabefen.fastmeetingcloud.fragment.RoomListFragment;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.LanguageUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.onlinecall.model.CallModel;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomListActivity extends LinkEnterFinishActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "RoomListActivity";

    Button btnBack;
    TextView tvTitle;
    Button btnSetting;
    Button btnJoin;
    Button btnCreateMeeting;
    RelativeLayout rlButtonGroup;
    ImageView ivCreateGroup;
    RelativeLayout rlToolbar;
    RadioGroup radioGroup;
    RadioButton contactsButton;

    /**
     * Inflated in initViews and wrapped in joinMeetingPopup in initData, so neither can be used
     * before onCreate finishes.
     */
    private View joinMeetingPopupView;
    private PopupWindow joinMeetingPopup;
    ImageView ivKnow;
    /**
     * True between onPause and onResume; onClick and changeFragment read it to ignore the settings
     * button and tab changes in that window.
     */
    private boolean isPause = false;
    private DoubleButtonDialog exitRoomListDialog;
    /**
     * Set only when the private room-list fragment is used. It stays null on an FM server, so
     * exitRoomList then finishes the activity itself.
     */
    private ExitRoomListListener listener;
    private BaseRoomListFragment roomListFragment;
    private ContactsFragment contactsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate()");
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_room_list);
        // The order matters: initViews reads contactsButton set by findView, initData uses ivKnow
        // from initViews and builds the fragments, and setDefaultFragment adds those fragments to
        // the container.
        findView();
        initViews();
        initData();
        setDefaultFragment();
        UmsAgent.onEvent(this, "meeting_launch");
    }

    private void findView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnSetting = (Button) findViewById(R.id.btn_setting);
        btnJoin = (Button) findViewById(R.id.btn_join_meeting);
        btnCreateMeeting = (Button) findViewById(R.id.btn_create_room);
        rlButtonGroup = (RelativeLayout) findViewById(R.id.rl_button_group);
        ivCreateGroup = (ImageView) findViewById(R.id.iv_tcreate_group);
        rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        radioGroup = (RadioGroup) findViewById(R.id.rg_check);
        contactsButton = (RadioButton) findViewById(R.id.rb_contacts);
    }

    @Override
    protected void initViews() {
        // Inflated with a null parent because the view becomes the content of a PopupWindow rather
        // than part of this layout.
        joinMeetingPopupView = LayoutInflater.from(this).inflate(R.layout.fsmeeting_popup_join_meeting, null);
        ivKnow = (ImageView) joinMeetingPopupView.findViewById(R.id.iv_know);

        // The contacts tab is removed from the layout for servers that are not FM servers, so only
        // the meeting tab can be picked there.
        if (!ServerManager.getInstance().isCurFMServer()) {
            contactsButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(TAG, "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume()");
        // Clearing the flag here lets settings clicks and tab switches work again once the
        // activity is in the foreground.
        isPause = false;
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        UmsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed keeps Android from
        // reporting a leaked window.
        if (isExitRoomListDialogShowing()) {
            exitRoomListDialog.dismiss();
        }
        // Matches the register call in initData; without it the bus would keep delivering 225/222
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setIvKnowImageResource() {
        // Picks the guide image by language code. Any code other than the three listed falls back
        // to the same image as zh_cn.
        switch (LanguageUtils.getCurrentLanguage()) {
            case "zh_cn":
                ivKnow.setImageResource(R.drawable.guide_chn);
                break;

            case "zh_tw":
                ivKnow.setImageResource(R.drawable.guide_tc);
                break;

            case "en_us":
                ivKnow.setImageResource(R.drawable.guide_eng);
                break;

            default:
                ivKnow.setImageResource(R.drawable.guide_chn);
                break;
        }
    }

    /**
     * 初始化Fragment、点击监听和加入会议引导弹窗
     */
    private void initData() {
        setIvKnowImageResource();
        // From this point until onDestroy, BaseDto events reach onEventMainThread.
        EventBus.getDefault().register(this);

        // An FM server gets RoomListFragment. Otherwise PrivateRoomListFragment is used and cast
        // to ExitRoomListListener, so that class must implement the interface or the cast throws.
        if (ServerManager.getInstance().isCurFMServer()) {
            roomListFragment = new RoomListFragment();
        } else {
            roomListFragment = new PrivateRoomListFragment();
            setExitRoomListListener((ExitRoomListListener) roomListFragment);
        }
        contactsFragment = new ContactsFragment();

        btnSetting.setOnClickListener(this);
        btnCreateMeeting.setOnClickListener(this);
        btnJoin.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ivCreateGroup.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole window and
        // any touch lands on its view.
        joinMeetingPopup = new PopupWindow(joinMeetingPopupView, -1, -1);
        // Dismissing the popup, by touch or by the back key, resets the status bar to white
        // through setStatusBarColor.
        joinMeetingPopup.setOnDismissListener(popupDismissListener);
        joinMeetingPopupView.setOnTouchListener(popupTouchListener);
        UmsAgent.onEvent(this, "login_ok");
    }

    /**
     * Any touch on the popup dismisses it. Returning true consumes the event so it does not pass
     * through.
     */
    private View.OnTouchListener popupTouchListener = (v, event) -> {
        joinMeetingPopup.dismiss();
        return true;
    };

    private PopupWindow.OnDismissListener popupDismissListener = () -> setStatusBarColor(getResources().getColor(R.color.white));

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs each time the window gains focus while the popup is not showing. showPopup itself
        // only stores false for the first-show flag through XmlUtil.
        if (hasFocus) {
            if (!joinMeetingPopup.isShowing()) {
                showPopup();
            }
        }
    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        // Both fragments go into fl_room_list in one transaction with contacts hidden, so the room
        // list shows first and both keep their state across tab switches.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_room_list, roomListFragment);
        transaction.add(R.id.fl_room_list, contactsFragment);
        transaction.hide(contactsFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting:
                // While paused, a tap on settings does nothing.
                if (isPause) {
                    return;
                }
                startSettingActivity();
                break;

            case R.id.btn_create_room:
                UmsAgent.onEvent(this, "meeting_create");
                startCreateMeetingActivity();
                break;

            case R.id.btn_join_meeting:
                UmsAgent.onEvent(this, "meeting_join");
                startJoinRoomActivity();
                break;

            case R.id.btn_back: {
                // While the contacts fragment reports its groups view as visible, back calls
                // changeElementByOperate(true) instead of finishing. The null check covers a tap
                // before initData has run.
                if (contactsFragment != null && contactsFragment.getGroupsViewVisibility()) {
                    contactsFragment.changeElementByOperate(true);
                } else {
                    finish();
                }
            }
            break;

            case R.id.iv_tcreate_group: {
                if (contactsFragment != null && contactsFragment.getGroupsViewVisibility()) {
                    // The create-group icon only acts while the groups view is visible. Without a
                    // network it shows the error toast instead of the contact chooser.
                    if (NetworkUtils.isNetworkAvailable()) {
                        contactsFragment.showChooseContactsDialog(getString(R.string.choose_contacts), false, true, false, 0);
                    } else {
                        ToastUtils.shortToast(R.string.RESULT_NET_ERROR);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 转换到RoomListFragment
     */
    private void turnToRoomListFragment() {
        // The visibility and title changes apply at once, while hide/show only take effect at
        // commit. The button group returns, the create-group icon is hidden, and the title goes
        // back to the meeting string.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(contactsFragment);
        transaction.show(roomListFragment);
        rlButtonGroup.setVisibility(View.VISIBLE);
        ivCreateGroup.setVisibility(View.GONE);
        setBtnBackVisibility(View.VISIBLE, getString(R.string.meeting));
        UmsAgent.onEvent(this, "meeting_load");
        transaction.commit();
    }

    /**
     * 转换到通讯录界面
     */
    private void turnToContactsFragment() {
        // INVISIBLE rather than GONE keeps the button group's space in the layout. The contacts
        // fragment is reset with changeElementByOperate(true) and refreshed before the transaction
        // commits.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(roomListFragment);
        transaction.show(contactsFragment);
        rlButtonGroup.setVisibility(View.INVISIBLE);
        contactsFragment.changeElementByOperate(true);
        contactsFragment.refreshData();
        UmsAgent.onEvent(this, "meeting_contact");
        Log.i("TimeSHOW", System.currentTimeMillis() + "::3");
        transaction.commit();
    }

    public void setBtnBackVisibility(int visibility, String title) {
        btnBack.setVisibility(visibility);
        tvTitle.setText(title);
    }

    public void setIvCreateGroupVisibility(int visibility) {
        ivCreateGroup.setVisibility(visibility);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        changeFragment(checkedId);
    }

    /**
     * 切换另一个界面
     *
     * @param checkedId 选中的RadioButton id
     */
    private void changeFragment(int checkedId) {
        // While paused, a tab change is ignored, though the RadioGroup has already updated its
        // checked button.
        if (isPause) {
            return;
        }
        // rb_meeting shows the room list and rb_contacts shows contacts; any other id leaves the
        // screen as it is.
        switch (checkedId) {
            case R.id.rb_meeting: // 会议
                turnToRoomListFragment();
                break;

            case R.id.rb_contacts:// 通讯录
                Log.i("TimeSHOW", System.currentTimeMillis() + "::0");
                turnToContactsFragment();
                break;

            default:
                break;
        }
    }

    private void startSettingActivity() {
        Intent startSettingActivity = new Intent(this, RoomListSettingActivity.class);
        startSettingActivity.setAction("INTENT_CREATER_ROOM");
        startActivity(startSettingActivity);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6,
                R.anim.fsmeeting_activity_translate5);
    }

    private void startCreateMeetingActivity() {
        Intent intent = new Intent(this, CreateMeetingActivity.class);
        intent.setAction("INTENT_CREATER_ROOM");
        startActivity(intent);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6,
                R.anim.fsmeeting_activity_translate5);
    }

    private void startJoinRoomActivity() {
        Intent startJoinRoomActivity = new Intent(this, JoinRoomActivity.class);
        startActivity(startJoinRoomActivity);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6,
                R.anim.fsmeeting_activity_translate5);
    }

    @SuppressLint("NewApi")
    private void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from Lollipop, so older devices keep their status
        // bar unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // The translucent-status flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
        // or setStatusBarColor has no visible effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not repeats from holding the key. It dismisses the
        // popup first, then leaves the groups view, and otherwise asks to exit. Each branch
        // returns true, so back never reaches super and never finishes directly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (joinMeetingPopup.isShowing()) {
                joinMeetingPopup.dismiss();
                return true;
            }

            if (contactsFragment.getGroupsViewVisibility()) {
                contactsFragment.changeElementByOperate(true);
                return true;
            } else {
                showExitRoomListDialog();
                return true;
            }
        }
        // Keys other than back, and repeated back presses, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void showPopup() {
        XmlUtil.setFirstShowJoinPopup(this, false);
    }

    /**
     * 显示确认退出dialog
     */
    public void showExitRoomListDialog() {
        // Keeps a second dialog from stacking on one already showing.
        if (isExitRoomListDialogShowing()) {
            return;
        }
        // The dialog is built only while the activity is alive, so it is never shown on a
        // finishing or destroyed activity.
        if (ViewUtil.isActivityAlive(this)) {
            exitRoomListDialog = DoubleButtonDialog.initInstance(this).setTitle(getString(R.string.login_tip))
                    .setContentData(getString(R.string.exitLoginTip))
                    .setLeftButtonColor(getResources().getColor(R.color.textcolor_28282d))
                    .setLeftButtonText(getString(R.string.cancel))
                    .setRightButtonColor(getResources().getColor(R.color.textcolor_f05b5b))
                    .setRightButtonText(getString(R.string.quit_room))
                    .setListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            dismissExitRoomListDialog();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            // Dismissing first means the dialog is gone before exitRoomList may
                            // finish the activity.
                            dismissExitRoomListDialog();
                            exitRoomList(false);
                        }
                    });

            exitRoomListDialog.setCancelable(true);
            exitRoomListDialog.initShow();
        }
    }

    private void dismissExitRoomListDialog() {
        // Clearing the field makes isExitRoomListDialogShowing false, so the next request builds a
        // new dialog.
        if (exitRoomListDialog != null) {
            exitRoomListDialog.dismiss();
            exitRoomListDialog = null;
        }
    }

    private boolean isExitRoomListDialogShowing() {
        return exitRoomListDialog != null && exitRoomListDialog.isShowing();
    }

    @Override
    public void exitRoomList(boolean forceFinish) {
        GlobalData.setIsAccountLogin(false);
        CallModel.getInstance().logout();
        if (isFinishing()) {
            return;
        }
        if (listener != null && !forceFinish) {
            listener.exit();
        } else {
            finishWithAnimation();
        }
    }

    public void finishWithAnimation() {
        // overridePendingTransition right after finish sets the exit slide used for this close.
        finish();
        overridePendingTransition(R.anim.fsmeeting_activity_translate8,
                R.anim.fsmeeting_activity_translate7);
    }

    private void setExitRoomListListener(ExitRoomListListener listener) {
        this.listener = listener;
    }

    public Button getBtnCreateMeeting() {
        return btnCreateMeeting;
    }

    /**
     * Implemented by PrivateRoomListFragment, which initData casts to this type and stores as
     * listener.
     */
    public interface ExitRoomListListener {
        void exit();
    }

    @Subscribe
    public void onEventMainThread(BaseDto eventDto) {
        int type = eventDto.getType();
        switch (type) {
            // Type 225 is posted by RoomListSettingActivity when its exit is confirmed. It runs
            // the normal exit flow, not a forced finish.
            case 225:
                exitRoomList(false);
                break;

            case 222:
                DoubleButtonDialog doubleButtonDialog =
                        new DoubleButtonDialog(this, R.string.login_tip, R.string.quite_login_tip,
                                R.string.cancel, R.string.ok);
                // The left button is hidden and cancelling is disabled, so the user can only press
                // the right button, which dismisses the dialog and exits.
                doubleButtonDialog.hideLeftButton();
                doubleButtonDialog.setCancelable(false);
                doubleButtonDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {

                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        exitRoomList(false);
                    }
                });
                doubleButtonDialog.show();
                break;

            default:
                break;
        }
    }
}
