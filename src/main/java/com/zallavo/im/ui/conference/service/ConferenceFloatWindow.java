/*
 * Shows a draggable overlay button that reopens the conference screen, as long as the app may draw
 * over other apps. show() inflates the view, wires its click and touch listeners and adds it to
 * the window manager. Dragging moves the window and suppresses the click. A click brings the app
 * forward, starts WeiyiConferenceActivity and calls hide(). hide() removes the view and nulls it,
 * which is what isWindowShowing() checks. The view, its layout params and the cached WindowManager
 * are static, so there is at most one tracked overlay per process.
 */
package com.zallavo.im.ui.conference.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.StringUtils;
import com.zallavo.R;
import com.zallavo.im.ui.conference.WeiyiConferenceActivity;

public class ConferenceFloatWindow {

    /**
     * The overlay currently added to the window manager, or null when hidden.
     */
    private static View floatView;
    /**
     * Reused across shows, but show() resets size and position each time, and FloatTouchListener
     * moves the window by changing x and y here.
     */
    private static WindowManager.LayoutParams mLayoutParams;
    /**
     * Filled by getWindowManager(), which show() calls first, so FloatTouchListener can use it
     * directly.
     */
    private static WindowManager cachedWindowManager = null;

    public static void show() {
        final WindowManager windowManager = getWindowManager();
        // The check runs after getWindowManager(), so the cache is filled even when no overlay is
        // shown.
        if (Build.VERSION.SDK_INT < 23 || !Settings.canDrawOverlays(AppContext.getAppInstance())) { // 仅android 6.0以上且有悬浮窗权限时显示
            return;
        }

        floatView = LayoutInflater.from(AppContext.getAppInstance()).inflate(R.layout.epoint_float_image_display, null);
        floatView.setOnTouchListener(new FloatTouchListener());
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the foreground, the conference screen is started on top of the current
                // activity.
                if (AppContext.getAppInstance().isAppForeground()) { // 已在前台
                    Intent intent = new Intent(AppContext.getAppInstance().getTopActivity(), WeiyiConferenceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getAppInstance().getTopActivity().startActivity(intent);
                } else {
                    // In the background, the stored main task id, when present, is used to move
                    // that task to the front before the activity starts.
                    String mainTaskId = FrameDataStore.getEncryptedValue("main_taskid");
                    if (!TextUtils.isEmpty(mainTaskId)) {
                        // 将应用切入前台
                        ActivityManager am = (ActivityManager) AppContext.getAppInstance().getTopActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            am.moveTaskToFront(StringUtils.toInt(mainTaskId), ActivityManager.MOVE_TASK_WITH_HOME);
                        }
                    }
                    // 打开会议页面
                    Intent intent = new Intent(AppContext.getAppInstance().getTopActivity(), WeiyiConferenceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getAppInstance().getTopActivity().startActivity(intent);
                }
                // Each click removes the overlay, so the conference screen must call show() again
                // to bring it back.
                hide();
            }
        });

        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
        }
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, and earlier
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // NOT_FOCUSABLE keeps key input with the windows behind, and NOT_TOUCH_MODAL passes
        // touches outside the overlay on to them.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Sizes and offsets are pixels, so the window always starts 300 px from the gravity origin
        // on both axes.
        mLayoutParams.width = 200;
        mLayoutParams.height = 300;
        mLayoutParams.x = 300;
        mLayoutParams.y = 300;

        windowManager.addView(floatView, mLayoutParams);
    }

    public static void hide() {
        if (floatView != null) {
            // The flag is set to "0" only when a view was really removed, so a repeated hide()
            // writes nothing.
            FrameDataStore.putEncryptedValue("conference_float_window", "0");
            WindowManager windowManager = getWindowManager();
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public static boolean isWindowShowing() {
        return floatView != null;
    }

    /**
     * Uses the application context, so the manager is not tied to any activity.
     */
    private static WindowManager getWindowManager() {
        if (cachedWindowManager == null) {
            cachedWindowManager = (WindowManager) AppContext.getAppInstance().getSystemService(Context.WINDOW_SERVICE);
        }
        return cachedWindowManager;
    }

    /**
     * One instance lives per inflated view. It works on raw screen coordinates because the view
     * itself moves during a drag.
     */
    private static class FloatTouchListener implements View.OnTouchListener {
        /**
         * Raw position of the last DOWN or MOVE event, used as the base for the next delta.
         */
        private int x;
        private int y;
        /**
         * Raw position of the DOWN event, compared with the UP position.
         */
        private int mStartX;
        private int mStartY;
        private int upX;
        private int upY;
        /**
         * Returned from every event. True only after an UP that moved, so the click does not fire.
         */
        private boolean moved;

        /**
         * Returning false lets the view's own handling run and report the click. Returning true
         * after a drag consumes the UP, so no click follows. Example: down at (500,800) and up at
         * (500,800) gives differences of 0, moved stays false and the click fires. Up at (501,800)
         * gives a difference of 1, which is not below 1, so the drag swallows the click.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The last raw position tracks the movement deltas. The raw down point
                    // is kept to judge on release whether the finger moved.
                    moved = false;
                    x = (int) motionEvent.getRawX();
                    y = (int) motionEvent.getRawY();
                    mStartX = (int) motionEvent.getRawX();
                    mStartY = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) motionEvent.getRawX();
                    int nowY = (int) motionEvent.getRawY();
                    // Example: last x 500, now 520, so moveX is 20 and the window x goes from 300
                    // to 320.
                    int moveX = nowX - x;
                    int moveY = nowY - y;
                    x = nowX;
                    y = nowY;
                    mLayoutParams.x = mLayoutParams.x + moveX;
                    mLayoutParams.y = mLayoutParams.y + moveY;
                    cachedWindowManager.updateViewLayout(view, mLayoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) motionEvent.getRawX();
                    upY = (int) motionEvent.getRawY();
                    if (Math.abs(mStartX - upX) < 1 && Math.abs(mStartY - upY) < 1) {
                        break;
                    }
                    moved = true;
                    break;
                default:
                    break;
            }
            return moved;
        }
    }
}
