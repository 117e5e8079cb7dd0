/*
 * A dialog that lists one meeting user's video channels and, on a tap, reports the chosen channel
 * through VideoModel and closes. While the dialog is showing it is registered with UserModel for
 * that user's state changes, so it closes when the user leaves and refreshes its list and title
 * when channels or nickname change. Registration happens in show() and removal in dismiss(), so
 * the two must stay paired.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.VideoChannelListAdapter;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;

/**
 * 多画面选择 Dialog
 */
public class VideoChannelListDialog extends BaseDialog {

    TextView titleTextView;

    ListView videoChannelListView;

    VideoChannelListAdapter adapter;

    private MeetingUser2 user;

    private UserStateListener listener = new UserStateListener();

    public VideoChannelListDialog(Context context, MeetingUser2 user) {
        super(context);

        // Must be set before initViews, which reads the nickname and channels; a null user would
        // fail there.
        this.user = user;
        setContentView(R.layout.fsmeeting_dialog_video_channel_list);

        findView();
        initViews();
        initValues();
        initListener();

    }

    private void findView() {
        titleTextView = findViewById(R.id.tv_title);
        videoChannelListView = findViewById(R.id.listview_videoChannle);
    }

    @Override
    protected void initViews() {
        titleTextView.setText(user.getNickName());
        adapter = new VideoChannelListAdapter(context,
                user.getVideoChannels() ,user);
        videoChannelListView.setAdapter(adapter);
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        videoChannelListView.setOnItemClickListener((parent, view, position, id) -> {

            // If the user is no longer in UserModel, the tap is ignored and the dialog stays open.
            if (UserModel.getInstance().containsUser(user) ) {
                // The channel's id byte is used as the video source.
                byte videoSource = adapter.getItem(position).id;
                VideoModel.getInstance().notifyChannelState(
                        user, videoSource);
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // Added after super.show() so that the isShowing() check in the callback is already true.
        UserModel.getInstance().addUserStateListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        UserModel.getInstance().removeUserStateListener(listener);
    }

    private class UserStateListener extends UserHelper.UserStateUpdateListener {

        private UserStateListener() {
            // 监听 退出(4)、视频通道变化(8、32)、昵称变化(1024)
            super(1068, UserHelper.UserStateUpdateListener.ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int cmd, MeetingUser2 user, MeetingUser2[] results) {
            // Matches by user id, not by object, and then reads channels and nickname from the
            // callback's user, so the dialog shows the freshest data even when the stored object
            // is stale.
            if (VideoChannelListDialog.this.user.getUserId() == user.getUserId() && VideoChannelListDialog.this.isShowing() ) {
                // 这个用户是本dialog使用的对象
                switch (cmd) {

                    case 4: {
                        // dismiss() also removes this listener, so no further updates reach the
                        // closed dialog.
                        dismiss();
                    }
                    break;
                    case 8:
                    case 32: {
                        adapter.updateDataAndNotifyDataChanged(user.getVideoChannels());
                    }
                    break;
                    case 1024:  {
                        titleTextView.setText(user.getNickName());
                    }
                    break;

                }
            }
        }
    }

}
