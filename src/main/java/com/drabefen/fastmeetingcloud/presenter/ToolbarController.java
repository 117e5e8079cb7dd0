/*
 * Drives the meeting screen's top title bar and bottom tool bar. The constructor finds the top-bar
 * views, wires the exit and volume buttons, registers on the EventBus and with the user-count and
 * audio models, and starts a timer that hides both bars. Bars are shown or hidden by BaseDto types
 * 217 and 218, by the timer, or by a caller that uses shouldHideTopAndBottomToolbar on a touch.
 * Showing restarts the timer and hiding stops it, while an open camera or share dialog pauses it.
 * The title shows the meeting name with the visible user count. onDestroy must be called to stop
 * the timer and drop the bus and user-count registrations.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.DimenRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.BottomToolModel;
import com.drabefen.fastmeetingcloud.model.Timer;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.onlinecall.util.MainThreadHelper;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: top bar  and bottom bar
 */
public class ToolbarController implements BottomToolBar.DialogStateListener, AudioModel.OnAudioParamChangeListener{

    private static final String TAG = "ToolbarController";

    private static final int TOOLBAR_HIDE_TIME = 5000;
    private static final int ANIMATION_DURATION = 200;

    private InterruptibleRelativeLayout topBarRelativeLayout;
    private BottomToolBar bottomToolBar;

    TextView meetingTitleTextView;
    ImageButton meetingExitTextView;
    ImageButton volumeImageButton;

    private Timer toolbarTimer;

    private BottomToolModel bottomToolModel;
    private UserNumberListener userNumberListener;

    /**
     * Volume clicks are ignored until this flips to true, 2000 ms after construction, on the
     * thread that created the controller.
     */
    private boolean isOpening = false;

    public ToolbarController(InterruptibleRelativeLayout topBarRelativeLayout, BottomToolBar bottomToolBar) {

        this.topBarRelativeLayout = topBarRelativeLayout;
        this.bottomToolBar = bottomToolBar;

        // findView must run first because the listeners attach to the buttons it looks up.
        findView(topBarRelativeLayout);
        initListeners();
        initAndStartTimer();

        bottomToolModel = new BottomToolModel(bottomToolBar);
    }

    private void findView(View topBar) {
        meetingTitleTextView = topBar.findViewById(R.id.meeting_title_textview);
        meetingExitTextView = topBar.findViewById(R.id.meeting_exit_textview);
        volumeImageButton = topBar.findViewById(R.id.volume_image_button);
    }

    private void initListeners() {
        setExitButtonListener();
        setVolumeListener();

        // Needs the @Subscribe method below, and must be paired with unregister in onDestroy or
        // the bus keeps delivering to this object.
        EventBus.getDefault().register(this);
        bottomToolBar.setDialogStateListener(this);

        userNumberListener = new UserNumberListener();
        UserModel.getInstance().addUserCountListener(userNumberListener);
        AudioModel.getInstance().setOnAudioParamChangeListener(this);
    }

    // auto dismiss the top bar and bottom bar after five seconds
    private void initAndStartTimer() {
        toolbarTimer = new Timer(TOOLBAR_HIDE_TIME, new Timer.TimerCallback() {
            @Override
            protected void onTime() {
                onHideTopAndBottomToolbar();
            }
        });
        toolbarTimer.start();
    }

    private void setExitButtonListener() {
        meetingExitTextView.setOnClickListener(v -> {
            Logger.info(TAG, "exit room button called!");
            UmsAgent.onEvent(v.getContext(), "quit_meeting");
            EventBus.getDefault().post(new BaseDto(219));
        });
    }

    private void setVolumeListener() {

        // Handler() binds to the constructing thread's looper, so the delayed flag update runs on
        // that thread.
        new Handler().postDelayed(() -> isOpening = true, 2000);

        volumeImageButton.setOnClickListener(v -> {
            if (!isOpening) {
                return;
            }

            // Toggles first, then reads the new state back; setImageResource writes the same state
            // again and swaps the icon to match.
            AudioController.changeMuteState();
            setImageResource(AudioController.isMute());
        });
    }

    /**
     * Keeps AudioController's mute flag and the icon in step; the click handler and audio
     * parameter changes both come through here.
     */
    private void setImageResource(boolean isMute) {
        if (!isMute) {
            AudioController.setIsMute(false);
            volumeImageButton.setImageResource(R.drawable.fsmeeting_titlebar_volume_selector);
        } else {
            AudioController.setIsMute(true);
            volumeImageButton.setImageResource(R.drawable.fsmeeting_titlebar_mute_selector);
        }
    }

    private void setMeetingTitle(int userCount) {
        String meetingName = MeetingModel.getInstance().getMeetingName();
        // A null name is shown as text, e.g. "null(3)" for three users, and is corrected by one
        // retry 1000 ms later that re-reads the name with the same count. There is no further
        // retry.
        meetingTitleTextView.setText(meetingName+"("+ userCount +")");
        if (meetingName == null) {
            new Handler().postDelayed(() -> {
                meetingTitleTextView.setText(MeetingModel.getInstance().getMeetingName() + "(" +
                        userCount +")");
            }, 1000);
        }
    }

    public void initViews() {
        setMeetingTitle(UserModel.getInstance().getVisibleUserCount());
        bottomToolModel.initBottomToolView();
    }

    public void updateViewsWithOrientation(int orientation) {
        // Portrait uses the top_title_width_exit height and 20 text size; every other orientation
        // uses toolbarHeightLand and 16.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            setTopBarLinearLayoutHeightAndTextSize(R.dimen.top_title_width_exit, 20.0f);
        } else{
            setTopBarLinearLayoutHeightAndTextSize(R.dimen.toolbarHeightLand, 16.0F);
        }
    }

    private void setTopBarLinearLayoutHeightAndTextSize(@DimenRes int resId, float dp) {
        RelativeLayout topLinearLayout = topBarRelativeLayout;
        ViewGroup.LayoutParams linearParams = topLinearLayout.getLayoutParams();
        // The dimension is resolved to pixels, and the params are reapplied so the new height
        // takes effect on the next layout pass.
        linearParams.height = topLinearLayout.getContext().getResources().getDimensionPixelSize(resId);
        topLinearLayout.setLayoutParams(linearParams);
        // TextView.setTextSize(float) reads its argument in scaled pixels, whatever the parameter
        // is named.
        meetingTitleTextView.setTextSize(dp);
    }

    @Subscribe
    public void onToolbarEvent(BaseDto event) {
        // Every BaseDto on the bus reaches this subscriber, so only 217 (show) and 218 (hide) are
        // acted on.
        switch (event.getType()) {
            case 217:
                onShowTopAndBottomToolbar();
                break;
            case 218:
                onHideTopAndBottomToolbar();
                break;
            default:
                break;
        }
    }

    private void onHideTopAndBottomToolbar() {
        // The guard makes repeated hides harmless, and stopping the timer keeps it from firing
        // again while the bars are hidden.
        if (!isTopOrBottomToolbarVisible()) {
            return;
        }
        hideTopAndBottomToolbarWithAnimation();
        toolbarTimer.stop();
    }

    private void onShowTopAndBottomToolbar() {
        // Shows only when both bars are hidden, then restarts the countdown for the next
        // auto-hide.
        if (isTopOrBottomToolbarVisible()) {
            return;
        }
        showTopAndBottomToolbarWithAnimation();
        toolbarTimer.start();
    }

    private void hideTopAndBottomToolbarWithAnimation() {
        // Both bars go GONE and start intercepting events at once; the top bar slides up by its
        // own height and the bottom bar down by its own height, 200 ms each.
        bottomToolBar.setVisibility(View.GONE);
        topBarRelativeLayout.setVisibility(View.GONE);
        bottomToolBar.setInterruptEvent(true);
        topBarRelativeLayout.setInterruptEvent(true);
        Animation animation1 = new TranslateAnimation(0, 0,
                0, -topBarRelativeLayout.getHeight());
        animation1.setDuration(ANIMATION_DURATION);
        topBarRelativeLayout.startAnimation(animation1);

        Animation animation2 = new TranslateAnimation(0, 0,
                0, bottomToolBar.getHeight());
        animation2.setDuration(ANIMATION_DURATION);
        bottomToolBar.startAnimation(animation2);
    }

    private void showTopAndBottomToolbarWithAnimation() {
        // Mirror of hiding: each bar starts offset by its height and slides to 0, with the
        // animation attached before visibility flips back to VISIBLE.
        Animation animation1 = new TranslateAnimation(0, 0,
                -topBarRelativeLayout.getHeight(), 0);
        animation1.setDuration(ANIMATION_DURATION);
        topBarRelativeLayout.setAnimation(animation1);

        Animation animation2 = new TranslateAnimation(0, 0,
                bottomToolBar.getHeight(), 0);
        animation2.setDuration(ANIMATION_DURATION);
        bottomToolBar.setAnimation(animation2);
        bottomToolBar.setInterruptEvent(false);
        topBarRelativeLayout.setInterruptEvent(false);
        bottomToolBar.setVisibility(View.VISIBLE);
        topBarRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * user touch down event happens in place of screen is not in top/bottom bar zone.
     * @return yes, hide bars
     */
    public boolean shouldHideTopAndBottomToolbar(MotionEvent event) {
        // Hide only for a touch strictly between the top bar's lower edge and the bottom bar's top
        // edge. Example: top bar at y 50, height 100 gives 150, and bottom bar at 1800; y 900
        // returns true, y 120 returns false.
        return isTopOrBottomToolbarVisible() &&
               event.getY() > getTopToolbarYPosOnScreen() &&
                event.getY() < getBottomToolbarYPosOnScreen();
    }

    private int getTopToolbarYPosOnScreen() {
        // Element 1 of the returned location is used as the vertical position.
        return topBarRelativeLayout.getHeight() + ViewUtil.getScreenLocation(topBarRelativeLayout)[1];
    }

    private int getBottomToolbarYPosOnScreen() {
        return ViewUtil.getScreenLocation(bottomToolBar)[1];
    }

    public boolean isTopOrBottomToolbarVisible() {
        // Either bar counts, so hiding proceeds if only one is visible and showing proceeds only
        // when both are hidden.
        return ViewUtil.isVisible(topBarRelativeLayout) ||
                ViewUtil.isVisible(bottomToolBar);
    }

    public void onDestroy() {
        toolbarTimer.stop();
        bottomToolModel.onDestroy();

        EventBus.getDefault().unregister(this);
        UserModel.getInstance().removeUserCountListener(userNumberListener);
    }

    @Override
    public void onCameraOrShareDialogStateChanged(boolean show) {
        // Dialog changes are ignored while the bars are hidden, so the timer is not restarted
        // then. Opening a dialog pauses auto-hide, and closing it starts the countdown again.
        if (!isTopOrBottomToolbarVisible()) {
            return;
        }

        if (show) {
            toolbarTimer.stop();
        } else {
            toolbarTimer.start();
        }
    }

    @Override
    public void audioParamChange(AudioParam param) {
        // The callback may come off the main thread, so the icon change is posted there. A
        // playVolume of 0 or less shows the mute icon, e.g. 0 shows mute and 5 shows volume.
        MainThreadHelper.runOnMain(() -> {
            if (param.playVolume > 0) {
                setImageResource(false);
            }else {
                setImageResource(true);
            }
        });
    }

    /**
     * A single instance is kept in a field so onDestroy can remove the same object it added; being
     * an inner class lets it call setMeetingTitle.
     */
    private class UserNumberListener implements UserHelper.UserCountListener {

        @Override
        public void onUserCountChanged(int userCount) {
            setMeetingTitle(userCount);
        }

    }
}
