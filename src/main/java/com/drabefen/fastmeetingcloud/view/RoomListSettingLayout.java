/*
 * Adapts the shared settings panel for the room list screen. It hides the server, screen-rotation
 * and my-device rows, and opens the about and feedback screens as new activities with a slide
 * transition. The my-device and video-type hooks are left empty.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.AboutActivity;
import com.drabefen.fastmeetingcloud.activity.FeedbackActivity;

public class RoomListSettingLayout extends SettingLayout {

    public RoomListSettingLayout(Context context) {
        this(context, null);
    }

    public RoomListSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showMyDeviceView() {

    }

    @Override
    protected void showAboutView() {
        Intent intent = new Intent(context, AboutActivity.class);
        Bundle bundle = new Bundle();
        // The boolean is passed under the key isUpdateVisible, so the started activity must read
        // it with that exact string.
        bundle.putBoolean("isUpdateVisible", true);
        intent.putExtras(bundle);
        // The transition is overridden right after startActivity so it applies to this launch. The
        // cast requires context to be an Activity; otherwise a ClassCastException is thrown after
        // the activity has already started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fsmeeting_activity_translate6,
                R.anim.fsmeeting_activity_translate5);
    }

    @Override
    protected void showFeedBackView() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fsmeeting_activity_translate6,
                R.anim.fsmeeting_activity_translate5);
    }

    /**
     * These three overrides use GONE, so the hidden rows take no space in the panel.
     */
    @Override
    protected void setServerVisibility() {
        rlSetServer.setVisibility(View.GONE);
    }

    @Override
    protected void setRotateVisibility() {
        rlScreenRotate.setVisibility(View.GONE);
    }

    @Override
    protected void setMyDeviceVisibility() {
        rlMyDevice.setVisibility(View.GONE);
    }

    @Override
    public void receiveVideoTypeChanged(int videoType) {
    }
}
