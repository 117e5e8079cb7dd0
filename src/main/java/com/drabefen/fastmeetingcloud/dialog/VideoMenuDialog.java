package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;

/**
 * The video button's menu for a user who may not open the camera yet: apply to be the main
 * speaker (who may show video), or, when that is not the way, apply for the right to broadcast
 * video.
 */
public class VideoMenuDialog extends BottomMenuDialog implements View.OnClickListener {

    TextView applyTextView;
    TextView cancelTextView;

    private boolean needBroadCastVideo;

    public VideoMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.fsmeeting_dialog_video_menu);
        applyTextView = (TextView) findViewById(R.id.apply_video_textview);
        cancelTextView = (TextView) findViewById(R.id.cancel_video_textview);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListener() {
        applyTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    /**
     * @param needBroadCastVideo true to apply for video, false to apply for main speaker
     */
    public void setNeedBroadCastVideo(boolean needBroadCastVideo) {
        this.needBroadCastVideo = needBroadCastVideo;
        applyTextView.setText(needBroadCastVideo ? R.string.apply_video : R.string.applyMainSpeaker);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.apply_video_textview) {
            return;
        }
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        if (localUser.isListener()) {
            ToastUtils.shortToast(R.string.listnerNotSpeaker);
        } else if (needBroadCastVideo) {
            UserModel.getInstance().requestUserVideo(localUser);
        } else {
            UserModel.getInstance().toggleLocalState();
        }
    }
}
