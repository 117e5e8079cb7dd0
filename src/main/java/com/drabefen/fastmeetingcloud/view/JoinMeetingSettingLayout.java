/*
 * Configures the shared settings layout for use outside a meeting through its overridable hooks:
 * which rows show, and what about, feedback and my device do when chosen. About and feedback each
 * start a full activity with a custom slide animation. My device does nothing, since its row is
 * hidden here.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.AboutActivity;
import com.drabefen.fastmeetingcloud.activity.FeedbackActivity;

/**
 * Settings layout variant for the screens before a meeting (login, join): the server row is
 * shown, rotation and my-device rows are hidden, and about and feedback open their own
 * activities.
 */
public class JoinMeetingSettingLayout extends SettingLayout {

    public JoinMeetingSettingLayout(Context context) {
        this(context, null);
    }

    public JoinMeetingSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setServerVisibility() {
        rlSetServer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setRotateVisibility() {
        rlScreenRotate.setVisibility(View.GONE);
    }

    @Override
    protected void setMyDeviceVisibility() {
        rlMyDevice.setVisibility(View.GONE);
    }

    /**
     * Left empty because the my-device row is hidden in this variant.
     */
    @Override
    protected void showMyDeviceView() {
    }

    @Override
    protected void showAboutView() {
        startPage(AboutActivity.class);
    }

    @Override
    protected void showFeedBackView() {
        startPage(FeedbackActivity.class);
    }

    /**
     * Uses the base layout's context; the slide animation is applied only when that context is an
     * Activity, since overridePendingTransition exists only there.
     */
    private void startPage(Class<? extends Activity> page) {
        context.startActivity(new Intent(context, page));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fsmeeting_activity_translate6,
                    R.anim.fsmeeting_activity_translate5);
        }
    }

    /**
     * Outside a meeting the new rule only takes effect at the next meeting.
     */
    @Override
    public void receiveVideoTypeChanged(int type) {
    }
}
