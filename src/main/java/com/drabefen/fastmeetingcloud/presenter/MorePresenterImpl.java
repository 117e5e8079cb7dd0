/*
 * Presenter for the "more" panel, which drives an IMoreView from the local meeting user held by
 * UserModel and from the room info in GlobalData. The main-speaker listener is registered only
 * while the panel is visible, so main-speaker state changes refresh the view only in that period.
 * Sharing builds an attend URL from the current room info, and back navigation is reported once
 * per visible period by posting a BaseDto event.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IMoreContract;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.model.umsuser.UmsUserFactory;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;

public class MorePresenterImpl implements IMoreContract.IMorePresenter {

    private static final String TAG = "MorePresenterImpl";

    private IMoreContract.IMoreView moreView;
    private UserModel userModel;

    private MainSpeakerStateListener listener;
    /**
     * Set when onBack posts its event and cleared each time the panel becomes visible, so repeated
     * back presses post only one event.
     */
    private boolean backCalled = false;

    public MorePresenterImpl(IMoreContract.IMoreView moreView) {
        this.moreView = moreView;
        // The view is handed this presenter before UserModel is fetched, so the view must not call
        // back into the presenter from setPresenter.
        this.moreView.setPresenter(this);
        userModel = UserModel.getInstance();
        listener = new MainSpeakerStateListener();
    }

    @Override
    public void start() {
        setMainSpeakerLayoutVisibility();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        if (checkShareMeetingPermission()) {
            moreView.setShareLayoutEnable(true);
        }
    }

    @Override
    public void onMoreViewVisible(boolean visible) {
        Logger.info(TAG, "moreView visible = " + visible);
        if (visible) {
            UmsAgent.onEvent(HstApplication.getContext(), "more_load");
            // Registration here must be paired with the removal in the hidden branch, or the
            // listener keeps refreshing a hidden view.
            backCalled = false;
            userModel.addUserStateListener(listener);
            setShareLayoutVisibility();
            // Refreshes at once because state changes made while hidden were not delivered.
            refreshMainSpeakerStateChanged();
        } else {
            userModel.removeUserStateListener(listener);
        }
    }

    @Override
    public void onMainSpeaker() {
        UmsUserFactory.createUmsUser().moreMainSpeakerEvent();
        // The layout is not updated here; it changes only when the listener sees a main-speaker
        // change.
        userModel.toggleUserState(userModel.getLocalUser2());
    }

    @Override
    public void onShare() {
        // getAttendUrl dereferences the room info, so nothing is shown when it is absent.
        if (isPreRoomInfoNotNull()) {
            // The share entry is disabled while the share view is open.
            moreView.setShareLayoutEnable(false);
            moreView.showShare(getAttendUrl());
        }
    }

    @Override
    public void onMeetingInfo() {
        UmsUserFactory.createUmsUser().moreMeetingInfoEvent();
        moreView.showMeetingInfo();
    }

    @Override
    public void onBack() {
        if (!backCalled) {
            EventBus.getDefault().post(new BaseDto(215));
            backCalled = true;
        }
    }

    private class MainSpeakerStateListener extends UserHelper.UserStateUpdateListener {

        private MainSpeakerStateListener() {
            // Subscribes with flag 64 and MAIN thread mode, so onUserStateUpdate runs on the main
            // thread and can touch the view directly.
            super(64, UserHelper.UserStateUpdateListener.ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int flag, MeetingUser2 updateUser, MeetingUser2[] oldUserState) {
            if (updateUser.isMainSpeakerChanged()) {
                refreshMainSpeakerStateChanged();
            }
        }
    }

    private void refreshMainSpeakerStateChanged() {
        // Checked in order: none, then waiting; any other state counts as done.
        if (userModel.getLocalUser2().isMainSpeakerNone()) {
            moreView.setMainSpeakerLayoutNone();
        } else if (userModel.getLocalUser2().isMainSpeakerWaiting()) {
            moreView.setMainSpeakerLayoutWait();
        } else {
            moreView.setMainSpeakerLayoutDone();
        }
    }

    private void setShareLayoutVisibility() {
        moreView.setShareLayoutVisibility(checkShareMeetingPermission());
    }

    private boolean checkShareMeetingPermission() {
        if (isPreRoomInfoNotNull()) {
            userModel.getLocalUser2().updateSharePermission();
        }
        return false;
    }

    private void setMainSpeakerLayoutVisibility() {
        moreView.setMainSpeakerLayoutVisibility(userModel.getLocalUser2().isMainSpeakerVisible());
    }

    private boolean isPreRoomInfoNotNull() {
        return GlobalData.getRoomInfo() != null;
    }

    private String getAttendUrl() {
        // Precondition: room info is non-null, which onShare checks before calling.
        MeetingRoomInfo meetingRoomInfo = GlobalData.getRoomInfo();
        // Verify mode 3 selects the non-registered-user URL; every other mode gets the
        // registered-user URL.
        if (meetingRoomInfo.getVerifyMode() == 3) {
            return meetingRoomInfo.getNonRegUserAttendURL();
        } else {
            return meetingRoomInfo.getRegUserAttendURL();
        }
    }
}
