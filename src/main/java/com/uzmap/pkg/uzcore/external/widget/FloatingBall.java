/*
 * Shows a round, draggable debug button as its own window above one Activity and uses it to drive
 * a WiFi debug connection. getInstance keeps one ball per live Activity. show2 adds the window and
 * hide removes it, and attached records which of the two applies. While attached, the ball dims to
 * 40% alpha after hideDelay ms of idle time and returns to full opacity on touch. A short tap
 * opens the address dialog, whose callback hands the address to DebugJob; DebugJob reports back
 * through debugListener, which updates the dialogs, progress, toasts and enabled state.
 * setConnectionInfo must come before setActive(true), which passes its host and flag on to
 * DebugJob.
 */
package com.uzmap.pkg.uzcore.external.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.a.debug.DebugDialog;
import com.uzmap.pkg.a.debug.DebugJob;
import com.uzmap.pkg.a.debug.DebugListener;
import com.uzmap.pkg.a.debug.DebugPrefs;
import com.uzmap.pkg.a.debug.ProgressDialog;
import com.uzmap.pkg.uzapp.AppInfo;
import com.uzmap.pkg.uzcore.CoreUtils;
import com.uzmap.pkg.uzcore.DebugSession;
import com.uzmap.pkg.uzcore.ScreenConfig;
import com.uzmap.pkg.uzcore.UiThread;
import com.uzmap.pkg.uzcore.external.ImageLoader;

public class FloatingBall extends ShadowButton implements Runnable {

    /**
     * True from the moment show2 adds the view to the WindowManager until hide removes it; isShown
     * reports this instead of the View's own visibility.
     */
    private boolean attached;
    private int iconSize;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int statusBarHeight;
    private int touchSlop;
    private float downX;
    private float downY;
    private float rawX;
    private float rawY;
    private long downTime;
    private Activity activity;
    private boolean dragged;
    /**
     * Milliseconds of idle time before the ball dims. applyIcon keeps it above 2000 by falling
     * back to 5000.
     */
    private int hideDelay = 5000;
    private ShowCondition showCondition;
    private String host;
    private boolean debugEnabled;
    private DebugDialog wifiDialog;
    /**
     * Set when an address is submitted or a connection is reported, and cleared by
     * dismissWifiDialog. onWifiFailed reads it to choose the long failure hint over the short
     * not-connected toast.
     */
    private boolean wifiConnecting;
    private ProgressDialog progressDialog;
    /**
     * Gates scan, startScan and tap-to-open; it is only set through setActive.
     */
    private boolean active;
    /**
     * Holds the ball of the Activity passed to getInstance, until that Activity is destroyed.
     */
    private static FloatingBall instance;

    public interface ShowCondition {
        boolean isAllowed();
    }

    private FloatingBall(Activity context) {
        super(context, null);

        setScaleType(ScaleType.CENTER_CROP);

        this.activity = context;
        this.iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        this.windowManager = context.getWindowManager();
        // Uses two thirds of the system slop, with the integer division done first: a slop of 24
        // gives 24/3*2 = 16, and a slop of 8 gives 2*2 = 4, so drags start sooner than the
        // platform default.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 3 * 2;
        this.statusBarHeight = ScreenConfig.getInstance().statusBarHeight;

        layoutParams = new WindowManager.LayoutParams();
        // The ball is an application-level panel over this Activity. It is not focusable, so keys
        // stay with the Activity, and not touch-modal, so touches outside the ball's square fall
        // through to the views below.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        layoutParams.alpha = 1.0f;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Starts flush against the right edge at mid-height; with a 1080 px wide screen and a 144
        // px icon, x = 936.
        layoutParams.x = ScreenConfig.getInstance().screenWidth - iconSize;
        layoutParams.y = ScreenConfig.getInstance().screenHeight / 2;
        layoutParams.windowAnimations = android.R.anim.fade_out;

        // Starts disabled, which selects the disabled-state background, until onWifiConnected
        // enables it.
        setTouchEnabled(false);
    }

    /**
     * Later calls return the existing instance and ignore their activity argument, until the
     * instance's activity is destroyed; then a new ball is made for the given activity.
     */
    public static FloatingBall getInstance(Activity activity) {
        if (instance == null || instance.activity.isDestroyed()) {
            instance = new FloatingBall(activity);
        }
        return instance;
    }

    public void setShowCondition(ShowCondition showCondition) {
        this.showCondition = showCondition;
    }

    /**
     * Only the true case acts. It hands the host and debug flag last given to setConnectionInfo to
     * the shared DebugJob, installs debugListener and starts the job. Passing false only blocks
     * later scans and taps.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (this.active) {
            DebugJob wifiManager = DebugJob.getInstance(getContext());

            wifiManager.setToken(debugEnabled, host);
            wifiManager.setListener(debugListener);

            wifiManager.start();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setConnectionInfo(boolean debuging, String host) {
        this.host = host;
        this.debugEnabled = debuging;
    }

    public void setTouchEnabled(boolean enabled) {
        if (enabled) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    public void setIconImage(int delayTime, String iconPath) {
        Drawable icon = null;
        if (iconPath != null) {
            ImageLoader pool = ImageLoader.getInstance();
            icon = pool.loadDrawable(iconPath, getContext());
        }
        applyIcon(delayTime, icon);
    }

    public void applyIcon(int delayTime, Drawable icon) {
        // Delays of 2000 ms or less fall back to 5000: 1500 gives 5000, while 3000 stays 3000. A
        // null icon keeps the current drawable.
        hideDelay = delayTime <= 2000 ? 5000 : delayTime;
        if (icon != null) {
            setImageDrawable(icon);
        }
    }

    /**
     * Does nothing while inactive; otherwise asks DebugJob to connect.
     */
    public void scan() {
        if (!isActive()) {
            return;
        }
        DebugJob manager = DebugJob.getInstance(getContext());
        manager.connect();
    }

    /**
     * Does nothing while inactive; otherwise asks DebugJob to start, as setActive(true) does.
     */
    public void startScan() {
        if (!isActive()) {
            return;
        }
        DebugJob manager = DebugJob.getInstance(getContext());
        manager.start();
    }

    /**
     * Restores full opacity and drops any pending dim, so the ball stays bright until the finger
     * lifts.
     */
    private void cancelFade() {
        fadeIn();
        removeCallbacks(this);
    }

    /**
     * The ball is itself the Runnable and run dims it, so posting again restarts the idle timer.
     */
    private void scheduleFade() {
        postDelayed(this, hideDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        rawX = event.getRawX();
        // y is shifted up by the status bar height before moveToTouch uses it as the window's
        // layout y.
        rawY = event.getRawY() - statusBarHeight;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelFade();
                downX = event.getX();
                downY = event.getY();
                downTime = SystemClock.uptimeMillis();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both a lift and a cancelled gesture restart the idle dim timer.
                scheduleFade();
                downY = downX = 0;
                // A tap is a release within 400 ms of the down with no drag: with the down at
                // 1000, an up at 1350 opens the dialog but an up at 1450 does not.
                if (SystemClock.uptimeMillis() - downTime <= 400 && !dragged) {
                    tryShowWifi();
                }
                dragged = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Compares against the down point in view coordinates. Once past the slop, each
                // further move event repositions the window, and the gesture counts as a drag.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moveToTouch();
                    dragged = true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    private void moveToTouch() {
        // Centres the ball under the finger: rawX 500 with a 144 px icon gives x = 428.
        int x = (int) (rawX - iconSize / 2);
        int y = (int) (rawY - iconSize / 2);
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFade();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFade();
    }

    private void fadeOut() {
        layoutParams.alpha = 0.4f;
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void fadeIn() {
        layoutParams.alpha = 1f;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public void run() {
        fadeOut();
    }

    @Override
    public boolean isShown() {
        return attached;
    }

    /**
     * Both hide and show2 check attached, so repeated calls do not remove or add the window twice.
     */
    public void hide() {
        if (attached) {
            windowManager.removeViewImmediate(this);
            attached = false;
        }
    }

    public void show2() {
        if (attached) {
            return;
        }
        windowManager.addView(this, layoutParams);
        attached = true;
    }

    /**
     * Acts only when the Activity lacks window focus, and then launches the entry Activity. The
     * new-task flag is required when starting from the application context, and single-top reuses
     * an instance already on top rather than stacking another.
     */
    private void bringAppToFront() {
        if (!activity.hasWindowFocus()) {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(getContext(), EntranceActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().getApplicationContext().startActivity(intent);
        }
    }

    private DebugDialog.AddressCallback wifiListener = new DebugDialog.AddressCallback() {

        @Override
        public void onAddress(String ssid) {
            String lastSsid = DebugPrefs.getInstance(getContext()).getTcpAddress();
            DebugJob manager = DebugJob.getInstance(getContext());
            boolean same = ssid.equals(lastSsid);
            if (same && manager.isAvailable()) {
                Toast.makeText(getContext(), "WiFi调试已连接", Toast.LENGTH_SHORT).show();
                dismissWifiDialog();
                return;
            }
            wifiConnecting = true;
            DebugPrefs.getInstance(getContext()).saveTcpAddress(ssid);
            updateWifiDialog("正在连接中...");
            manager.connect();
        }

    };

    private DebugListener debugListener = new DebugListener() {

        @Override
        public void onStatus(int status) {
            // Status 1 means connected; every other value is handled as a failure.
            if (1 == status) {
                onWifiConnected();
            } else {
                onWifiFailed();
            }
        }

        @Override
        public void onRefresh(String message) {
            onDebugMessage(message);
        }

        // onTotal opens the progress dialog at 0 of the total, onProgress advances it, and
        // onFinish closes it and stores the start info.
        @Override
        public void onTotal(String title, int val) {
            showProgress(val);
        }

        @Override
        public void onProgress(String status, int cur, int total) {
            updateProgress(status, cur, total);
        }

        @Override
        public void onFinish(String startInfo) {
            saveStartInfo(startInfo);
        }

    };

    /**
     * Creates and initialises the dialog once and then reuses it; the callback is set again each
     * time it is shown.
     */
    private void showWifiDialog() {
        if (wifiDialog == null) {
            wifiDialog = new DebugDialog(getContext(), null);
            wifiDialog.initPanel();
        }
        wifiDialog.setCallback(wifiListener);
        if (!wifiDialog.isShowing()) {
            wifiDialog.show();
        }
    }

    private void dismissWifiDialog() {
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.closeWithAnimation();
        }
        wifiConnecting = false;
    }

    /**
     * Unlike dismissWifiDialog, this leaves wifiConnecting unchanged, so onWifiFailed can still
     * tell an attempted connection from a plain disconnect.
     */
    private void closeWifiDialog() {
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.closeWithAnimation();
        }
    }

    private void updateWifiDialog(String message) {
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.showLoading(message);
        }
    }

    private void onDebugMessage(String message) {
        bringAppToFront();
        DebugSession.getInstance((Activity) getContext()).sendMessage(message);
    }

    /**
     * Created once. Each new total resets the bar to 0 of that size before the dialog is shown.
     */
    private void showProgress(int size) {
        bringAppToFront();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext(), null);
            progressDialog.showProgressView();
        }
        progressDialog.updateProgress("", 0, size);
        progressDialog.show();
    }

    private void updateProgress(String text, int pos, int total) {
        // Progress that arrives before any total is dropped.
        if (progressDialog == null) {
            return;
        }
        progressDialog.updateProgress(text, pos, total);
    }

    /**
     * Writes startInfo.txt under the project directory for host only while the session is
     * connected; the pending info is cleared in either case.
     */
    private void saveStartInfo(String startInfo) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        final DebugSession session = DebugSession.getInstance((Activity) getContext());
        if (session.isConnected()) {
            AppInfo appPaths = AppInfo.getInstance();
            String internalStartInfoPath = appPaths.getProjectDir(this.host) + "startInfo.txt";
            CoreUtils.writeFile(internalStartInfoPath, startInfo, false);
        }
        session.setPendingInfo("");
    }

    /**
     * The view, dialog and toast work is posted to the UI thread, and the dismissWifiDialog inside
     * it resets wifiConnecting to false.
     */
    private void onWifiConnected() {
        wifiConnecting = true;
        UiThread.runOnUi(new Runnable() {

            @Override
            public void run() {
                dismissWifiDialog();
                setTouchEnabled(true);
                Toast.makeText(getContext(), "WiFi调试已连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onWifiFailed() {
        UiThread.runOnUi(new Runnable() {

            @Override
            public void run() {
                setTouchEnabled(false);
                closeWifiDialog();
                int duration = Toast.LENGTH_SHORT;
                String tip = "WiFi调试未连接";
                // A failure after an address was submitted gets the longer hint about IP, port and
                // being on the same WiFi.
                if (wifiConnecting) {
                    duration = Toast.LENGTH_LONG;
                    tip = "连接失败！\n请检查ip和port，确保手机和IDE在同一个WiFi下";
                }
                Toast.makeText(getContext(), tip, duration).show();
            }
        });
    }

    private void tryShowWifi() {
        boolean allow;
        // With no condition set, opening the dialog is always allowed.
        if (showCondition == null) {
            allow = true;
        } else {
            allow = showCondition.isAllowed();
        }
        if (allow && isActive()) {
            showWifiDialog();
        }
    }

}
