/*
 * Shows a full-screen exit confirmation popup over the activity, with a backdrop that fades to
 * translucent black. The constructor inflates the layout, looks up the views and wires the clicks,
 * then initViews sizes the window. show and dismiss each run a fade of the backdrop. Cancel, a tap
 * outside the message panel, or exit all dismiss with a delay that lets the fade finish, and exit
 * also posts BaseDto(213) on the default EventBus.
 */
package com.drabefen.fastmeetingcloud.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BasePopWindow;
import com.drabefen.manager.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出的popwindow view
 */
public class ExitPopWindow extends BasePopWindow implements
        View.OnClickListener, View.OnTouchListener {

    TextView msgTextView;

    Button exitButton;

    Button cancelButton;

    LinearLayout containerLinearLayout;

    LinearLayout exitViewContainer;

    private Activity activity;

    public ExitPopWindow(Activity activity) {
        this.activity = activity;

        // Inflated with no parent, because the popup window hosts it through setContentView.
        View view = LayoutInflater.from(this.activity)
                .inflate(R.layout.fsmeeting_exit_popwindow, null);

        setContentView(view);

        // findView must run first, since initViews and initListeners use the fields it fills.
        findView(view);
        initViews();
        initValues();
        initListeners();
    }

    private void findView(View view) {
        msgTextView = (TextView) view
                .findViewById(R.id.msg_textview);
        exitButton = (Button) view
                .findViewById(R.id.right_button);
        cancelButton = (Button) view
                .findViewById(R.id.left_button);
        containerLinearLayout =
                (LinearLayout) view.findViewById(R.id.parent_container);
        exitViewContainer = (LinearLayout) view.findViewById(R.id.exit_view_container);

        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    protected void initViews(Object... objects) {
        Resources resource = activity.getResources();

        msgTextView.setText(resource.getString(R.string.exitMeetingTip));
        exitButton.setText(resource.getString(R.string.exit));
        cancelButton.setText(resource.getString(R.string.cancel));

        exitButton.setTextColor(resource.getColor(R.color.textColorRedLight));
        cancelButton.setTextColor(resource.getColor(R.color.textColorBlackLight));

        // Full width and full height so the dimmed container covers the whole screen and catches
        // taps outside the panel.
        initWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.NO_GRAVITY
        );
    }

    @Override
    protected void initValues(Object... objects) {

    }

    @Override
    protected void initListeners(Object... objects) {
        containerLinearLayout.setOnTouchListener(this);
        exitViewContainer.setOnTouchListener(this);
    }

    @Override
    public void dismiss() {
        // The fade-out runs for 100 ms, and the real dismissal is posted 100 ms later on the main
        // thread so the backdrop fades before the window goes away. The dismissal is skipped if
        // the activity is no longer alive.
        startBackgroundTweenAnimation(false, 100);
        // 动画结束后，再dismiss
        // 100ms 后执行，等动画结束
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ViewUtil.isActivityAlive(activity)) {
                    ExitPopWindow.super.dismiss();
                }
            }
        }, 100);
    }

    public void show() {
        // Skipped when the activity is gone or the popup is already up. Anchored to the decor view
        // so it centers on the whole window.
        if (ViewUtil.isActivityAlive(activity) && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            startBackgroundTweenAnimation(true, 350);
        }
    }

    /**
     * 启动背景的渐变动画
     *
     * @param show   true，表示显示，false，表示隐藏
     * @param millis 动画的时间
     */
    private void startBackgroundTweenAnimation(boolean show, int millis) {
        ValueAnimator valueAnimator;

        if (show) {
            // Alpha runs from 0 to 153 out of 255 on show, about 60 percent black, and back to 0
            // on hide. Each frame repaints the container's background.
            valueAnimator = ValueAnimator.ofInt(0, 153);
        } else {
            valueAnimator = ValueAnimator.ofInt(153, 0);
        }

        valueAnimator.setDuration(millis);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int aPassValue = (int) animation.getAnimatedValue();
                int color = Color.argb(aPassValue, 0, 0, 0);

                containerLinearLayout.setBackgroundColor(color);
            }
        });

        valueAnimator.start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on the panel itself are swallowed so they don't reach the container, and an
        // ACTION_UP anywhere else closes the popup. Returning true consumes every touch.
        if (view != exitViewContainer) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_button) {
            dismiss();
        } else if (view.getId() == R.id.right_button) {
            // dismiss starts the fade, and BaseDto(213) goes out at once rather than after the 100
            // ms delay.
            this.dismiss();

            EventBus.getDefault().post(new BaseDto(213));
        }
    }
}
