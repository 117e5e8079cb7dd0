/*
 * Shows a full-screen sheet with the current meeting's name, room ID, invite code, visible online
 * user count and the local user's role. Values are read from the MeetingModel and UserModel
 * singletons. Name, room ID and invite code are set once at construction, while the count and role
 * are read again on each show. A UserCountListener is added in show and removed in dismiss, so the
 * count stays current only while the dialog is open. The invite row is hidden when the current
 * server is not the FM server.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.manager.util.DisplayUtil;

public class MeetingInfoDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener {

    private static final String TAG = "MeetingInfoDialog";

    Toolbar meetingInfoToolBar;
    ImageView backImageView;
    TextView meetingNameTextView;
    TextView meetingIdTextView;
    TextView onlineUserNumTextView;
    TextView myRoleTextView;
    TextView titleTextView;
    TextView myInviteCodeTextView;
    RelativeLayout inviteLayout;

    private UserNumberListener listener;

    public MeetingInfoDialog(Context context, boolean isPortrait) {
        super(context, isPortrait);
        setContentView(R.layout.fsmeeting_dialog_meeting_info);
        // Order matters: findView fills the fields that initViews writes to, and initValues
        // creates the listener that show later registers.
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        backImageView = (ImageView) findViewById(R.id.back_imageview);
        meetingNameTextView = (TextView) findViewById(R.id.meeting_name_textview);
        meetingIdTextView = (TextView) findViewById(R.id.meeting_id_textview);
        onlineUserNumTextView = (TextView) findViewById(R.id.online_user_num_textview);
        myRoleTextView = (TextView) findViewById(R.id.my_role_textview);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        myInviteCodeTextView = (TextView) findViewById(R.id.my_invite_textview);
        inviteLayout = (RelativeLayout) findViewById(R.id.my_invite_layout);
        meetingInfoToolBar = (Toolbar) findViewById(R.id.toolbar_meeting_info);
    }

    @Override
    protected void initViews() {
        meetingNameTextView.setText(MeetingModel.getInstance().getMeetingName());
        meetingIdTextView.setText(String.valueOf(MeetingModel.getInstance().getRoomID()));
        titleTextView.setText(R.string.meeting_info);
        // Reads the invite code from the meeting-info copy once; a later show does not refresh it.
        myInviteCodeTextView.setText(MeetingModel.getInstance().getMeetingInfoCopy().inviteCode);
        setOnlineUserNumber(UserModel.getInstance().getVisibleUserCount());
        initRoleTextView();
    }

    @Override
    protected void initValues() {
        // One listener instance is kept so that show and dismiss add and remove the same object.
        listener = new UserNumberListener();
    }

    @Override
    protected void initListener() {
        backImageView.setOnClickListener(this);
    }

    /**
     * Sets the toolbar height from the orientation at call time: the toolbarHeight dimension in
     * portrait, toolbarHeightLand in landscape.
     */
    public void setToolBarHeight() {
        if (DisplayUtil.isPortrait(getContext())) {
            ViewGroup.LayoutParams layoutParams = meetingInfoToolBar.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.toolbarHeight);
            meetingInfoToolBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = meetingInfoToolBar.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.toolbarHeightLand);
            meetingInfoToolBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_imageview) {
            dismiss();
        }
    }

    @Override
    public void show() {
        setOnlineUserNumber(UserModel.getInstance().getVisibleUserCount());
        initRoleTextView();
        // Nothing in this class makes the invite row visible again, so once hidden it stays hidden
        // for this instance.
        if (!ServerModeManager.getInstance().isCurFMServer()) {
            inviteLayout.setVisibility(View.GONE);
        }
        // Registered before super.show so count changes during showing are not missed. dismiss
        // removes the same listener.
        UserModel.getInstance().addUserCountListener(listener);
        super.show();
    }

    @Override
    public void dismiss() {
        Logger.info(TAG, "meeting info dialog dismiss");
        UserModel.getInstance().removeUserCountListener(listener);
        super.dismiss();
    }

    /**
     * The primary role is checked first, so a user flagged both primary and secondary shows
     * roletype1. A user with neither flag shows roletype3.
     */
    private void initRoleTextView() {
        MeetingUser2 meetingUser = UserModel.getInstance().getLocalUser2();
        int myRole;
        if (meetingUser.isPrimaryRole()) {
            myRole = R.string.metting_roletype1;
        } else if (meetingUser.isSecondaryRole()) {
            myRole = R.string.metting_roletype2;
        } else {
            myRole = R.string.metting_roletype3;
        }

        myRoleTextView.setText(getContext().getString(myRole));
    }

    private void setOnlineUserNumber(int number) {
        onlineUserNumTextView.setText(String.valueOf(number));
    }

    /**
     * Each count change from UserModel is written straight into the online-user text view.
     */
    private class UserNumberListener implements UserHelper.UserCountListener {
        @Override
        public void onUserCountChanged(int userCount) {
            setOnlineUserNumber(userCount);
        }
    }
}
