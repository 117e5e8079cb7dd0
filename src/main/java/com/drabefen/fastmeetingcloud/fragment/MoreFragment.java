/*
 * Runs the "more" panel of a meeting, with rows for main speaker, meeting info, share, settings,
 * quick call and phone meeting, plus a back button. onClick routes clicks by view id: four targets
 * go to the presenter, and the rest open dialogs or post an EventBus event. The presenter drives
 * the main speaker row through the None, Wait and Done setters, and each of these also recomputes
 * the quick call row. The meeting info and choose contacts dialogs clear their own fields when
 * dismissed, so the next request builds a fresh one. The setting dialog is built once in
 * initValues and reused, and setPresenter must precede onCreateView because initViews starts the
 * presenter.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IMoreContract;
import com.drabefen.fastmeetingcloud.dialog.ChooseContactsDialog;
import com.drabefen.fastmeetingcloud.dialog.MeetingInfoDialog;
import com.drabefen.fastmeetingcloud.dialog.SettingDialog;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.onlinecall.model.OnlineMemberStore;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 更多界面Fragment
 *
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener, IMoreContract.IMoreView {
    ImageView backImageView;
    TextView titleTextView;
    ImageView mainImageView;
    TextView mainTextView;
    RelativeLayout meetingInfoLayout;
    RelativeLayout quickCallInfoLayout;
    RelativeLayout phoneMeetingLayout;
    RelativeLayout shareLayout;
    LinearLayout mainSpeakerLayout;
    RelativeLayout settingLayout;
    Toolbar moreToolBar;

    private IMoreContract.IMorePresenter presenter;
    /**
     * Null whenever no meeting info dialog is open; it is cleared by the dialog's dismiss listener
     * and rebuilt on rotation.
     */
    MeetingInfoDialog meetingInfoDialog;
    ChooseContactsDialog chooseContactsDialog;
    /**
     * Built once per view in initValues, using the orientation at that moment.
     */
    SettingDialog settingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: views are found first, initViews then starts the presenter, and the
        // setting dialog and click listeners are set up only afterwards.
        findView(view);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fsmeeting_fragment_more, null);
    }

    private void findView(View view) {
        backImageView = view.findViewById(R.id.back_imageview);
        mainImageView = view.findViewById(R.id.iv_more_main);
        mainTextView = view.findViewById(R.id.tv_more_main);
        mainSpeakerLayout = view.findViewById(R.id.layout_main);
        meetingInfoLayout = view.findViewById(R.id.layout_info);
        quickCallInfoLayout = view.findViewById(R.id.layout_quick_call);
        phoneMeetingLayout = view.findViewById(R.id.layout_phone_meeting);
        shareLayout = view.findViewById(R.id.layout_share);
        titleTextView = view.findViewById(R.id.title_textview);
        moreToolBar = view.findViewById(R.id.toolbar_more);
        settingLayout = view.findViewById(R.id.layout_setting);
    }

    @Override
    protected void initViews(View view) {
        titleTextView.setText(R.string.title_more);
        // Views are already found when the presenter starts, so presenter callbacks that touch
        // rows can run from here.
        presenter.start();
    }

    @Override
    protected void initValues() {
        // At creation the toolbar height is adjusted only in forced portrait, while
        // onConfigurationChanged adjusts it every time.
        if (DisplayUtil.isForcePortrait()) {
            setToolBarHeight();
        }
        settingDialog = new SettingDialog(getContext(), DisplayUtil.isPortrait(getContext()));
        MeetingUser2 user2 = UserModel.getInstance().getLocalUser2();
        // Gives the initial quick call request, which setQuickLayoutVisibility may still override
        // based on server, login and rights.
        if (user2.isQuickCallEnabled()) {
            setQuickLayoutVisibility(View.VISIBLE);
        } else {
            setQuickLayoutVisibility(View.GONE);
        }
        // All three must hold: the permission flags are odd (lowest bit set), the user type is 1
        // and the phone meeting right is present. For example, flags 5 pass the first test and
        // flags 4 fail it.
        if (user2.getPermissionFlags() % 2 == 1 && user2.getUserType() == 1 && user2.hasPhoneMeetingRight()) {
            phoneMeetingLayout.setVisibility(View.VISIBLE);
        } else {
            phoneMeetingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        mainImageView.setOnClickListener(this);
        mainTextView.setOnClickListener(this);
        meetingInfoLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        quickCallInfoLayout.setOnClickListener(this);
        phoneMeetingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the icon and the label of the main speaker row act as one button.
        if (id == R.id.iv_more_main || id == R.id.tv_more_main) {
            presenter.onMainSpeaker();
        } else if (id == R.id.layout_info) {
            presenter.onMeetingInfo();
        } else if (id == R.id.layout_share) {
            presenter.onShare();
        } else if (id == R.id.back_imageview) {
            presenter.onBack();
        } else if (id == R.id.layout_setting) {
            showSettingDialog();
        } else if (id == R.id.layout_quick_call) {
            // An analytics event is recorded through UmsAgent before the contacts dialog opens.
            UmsAgent.onEvent(HstApplication.getContext(), "setting_teleinvestigation");
            showChooseContactsDialog();
        } else if (id == R.id.layout_phone_meeting) {
            // Without READ_CONTACTS, permission is requested with code 1000, and
            // onRequestPermissionsResult then posts the phone meeting event.
            if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
                gotoPhoneMeetingDialog();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1000);
            }
        }
    }

    private void gotoPhoneMeetingDialog() {
        // Opens nothing itself: it only posts a BaseDto with code 226 on the default EventBus for
        // a subscriber to handle.
        EventBus.getDefault().post(new BaseDto(226));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter receives the visible state, which is the inverse of hidden.
        presenter.onMoreViewVisible(!hidden);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1000 matches the request made in onClick for the phone meeting row.
        if (requestCode == 1000) {
            gotoPhoneMeetingDialog();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation the toolbar height is recomputed, and an open meeting info dialog is
        // replaced so that it is built with the new orientation.
        setToolBarHeight();
        if (isMeetingInfoDialogShowing()) {
            meetingInfoDialog.dismiss();
            // Clearing the field lets showMeetingInfoDialog create a new dialog. The old dialog's
            // dismiss listener is delivered later through a message and, by its identity check,
            // leaves the new one in place.
            meetingInfoDialog = null;
            showMeetingInfoDialog();
        }
        if (isSettingDialogShowing()) {
            settingDialog.setToolBarHeight();
        }
    }

    private void setToolBarHeight() {
        if (DisplayUtil.isPortrait(getContext())) {
            ViewGroup.LayoutParams layoutParams = moreToolBar.getLayoutParams();
            // getDimension returns pixels as a float, and the cast truncates it.
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbarHeight);
            moreToolBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = moreToolBar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbarHeightLand);
            moreToolBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setPresenter(IMoreContract.IMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setShareLayoutEnable(boolean isEnabled) {
        shareLayout.setEnabled(isEnabled);
    }

    @Override
    public void setMainSpeakerLayoutVisibility(boolean visible) {
        mainSpeakerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShareLayoutVisibility(boolean visible) {
        shareLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMainSpeakerLayoutNone() {
        setMainSpeakerState(R.drawable.more_speaker, R.string.title_mainspeck);
        setQuickLayoutVisibility(View.GONE);
    }

    @Override
    public void setMainSpeakerLayoutWait() {
        setMainSpeakerState(R.drawable.more_speaker_applying, R.string.title_mainspeck_appling);
        setQuickLayoutVisibility(View.GONE);
    }

    @Override
    public void setMainSpeakerLayoutDone() {
        setMainSpeakerState(R.drawable.more_speaker_applied, R.string.title_mainspeck_applied);
        setQuickLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void showMeetingInfo() {
        showMeetingInfoDialog();
    }

    @Override
    public void showShare(String meetingInfo) {
        // The invite text and meeting info are joined with no separator between them.
        String shareMsg = getString(R.string.invite_msg) + meetingInfo;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    private void setMainSpeakerState(int imageId, int stringId) {
        mainImageView.setImageResource(imageId);
        mainTextView.setText(stringId);
    }

    private void setQuickLayoutVisibility(int visibility) {
        // The row is hidden unless the current server check passes and there is a current online
        // user. If so, the row is forced visible when the user has the phone meeting or quick call
        // right, and otherwise takes the passed value. So setMainSpeakerLayoutNone hides it for a
        // user without either right.
        if (ServerManager.getInstance().isCurFMServer() && OnlineMemberStore.getInstance().getCurrentUser() != null) {
            if (UserModel.getInstance().getLocalUser2().hasPhoneMeetingRight() ||
                    UserModel.getInstance().getLocalUser2().hasQuickCallRight()) {
                quickCallInfoLayout.setVisibility(View.VISIBLE);
            } else {
                quickCallInfoLayout.setVisibility(visibility);
            }
        } else {
            quickCallInfoLayout.setVisibility(View.GONE);
        }
    }

    private void showChooseContactsDialog() {
        // While the dialog exists it is reused. Its dismiss listener clears the field only if the
        // field still points at that same dialog.
        if (chooseContactsDialog == null) {
            chooseContactsDialog = new ChooseContactsDialog(getActivity(), DisplayUtil.isPortrait(getContext()), true);
            chooseContactsDialog.setOnDismissListener(dialog -> {
                if (dialog == chooseContactsDialog) {
                    chooseContactsDialog = null;
                }
            });
            chooseContactsDialog.setToolBarHeight();
        }
        // The user list is refreshed from the other users on every show, including when an
        // existing dialog is reused.
        chooseContactsDialog.setUnCancelUserList(UserModel.getInstance().getOtherUsers());
        chooseContactsDialog.hideSearchView(false);
        chooseContactsDialog.show();
    }

    private void showMeetingInfoDialog() {
        // Calls made while the dialog is already open do nothing.
        if (!isMeetingInfoDialogShowing()) {
            meetingInfoDialog = new MeetingInfoDialog(getContext(), DisplayUtil.isPortrait(getContext()));
            meetingInfoDialog.setOnDismissListener(dialog -> {
                if (dialog == meetingInfoDialog) {
                    meetingInfoDialog = null;
                }
            });
            meetingInfoDialog.setToolBarHeight();
            meetingInfoDialog.show();
        }
    }

    private void showSettingDialog() {
        // settingDialog is non-null once initValues has run, so this relies on the view having
        // been created.
        if (!isSettingDialogShowing()) {
            settingDialog.show();
        }
    }

    private boolean isMeetingInfoDialogShowing() {
        return meetingInfoDialog != null && meetingInfoDialog.isShowing();
    }

    private boolean isSettingDialogShowing() {
        return settingDialog != null && settingDialog.isShowing();
    }
}
