/*
 * Guards entry with the saved unlock pattern: each finished draw is checked against the bytes read
 * once from GestureStore when the screen starts. A match calls onLoginSuccess, which picks its
 * action from the request code extra: it opens CreateGestureActivity, starts the activity named by
 * the class-name extra, or starts nothing. In each case it then returns RESULT_OK and finishes.
 * Five misses lead to a dialog that finishes all activities. The forget-gesture and change-user
 * buttons reach the same end after a confirmation dialog, and forget-gesture also deletes the
 * stored pattern. The static go and launch methods fill the intent extras that init reads.
 */
package com.quaralia.ui.component.lockpattern.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.AvatarHelper;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.component.lockpattern.util.GestureLockUtil;
import com.quaralia.ui.component.lockpattern.util.store.GestureStore;
import com.quaralia.ui.component.lockpattern.util.constant.GestureLockConstants;
import com.quaralia.ui.component.lockpattern.widget.LockPatternView;
import com.quaralia.ui.widget.dialog.DialogUtil;

import java.util.List;

public class GestureLoginActivity extends FrmBaseActivity
{

    private static final String EXTRA_MAIN_CLASS_NAME = "mainClassName";
    private static final String EXTRA_REQUEST_CODE = "requestCode";

    private LockPatternView patternView;
    private TextView messageView;
    private TextView forgetGestureButton;
    private TextView changeUserButton;
    private TextView nameTv;

    private GestureStore gestureStore;
    /**
     * Read once in init, so a pattern stored after this screen opens is not seen until onCreate
     * runs again.
     */
    private byte[] savedPattern;
    /**
     * Fully qualified class name from EXTRA_MAIN_CLASS_NAME; null when started through
     * go(Context), and then a successful draw opens nothing.
     */
    private String targetClassName;
    private int remainingAttempts;
    /**
     * Request code from the intent extra, or NO_REQUEST (-1) when absent; it selects both the
     * success action and the back-key behaviour.
     */
    private int requestCode;
    private LinearLayout llRoot;
    private ImageView ivHead;
    private TextView tvHead;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageControl.getStatusPage().getRootView().setWillNotDraw(true);
        pageControl.getStatusPage().getRootView().setVisibility(View.GONE);
        setLayout(R.layout.frm_gesture_login_activity);
        pageControl.getNbBar().hide();
        ivHead = (ImageView)findViewById(R.id.iv_head);
        tvHead = (TextView)findViewById(R.id.tv_head);

        patternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageView = (TextView) findViewById(R.id.messageTv);
        forgetGestureButton = (TextView) findViewById(R.id.forgetGestureBtn);
        changeUserButton = (TextView) findViewById(R.id.changeuserBtn);
        nameTv = (TextView) findViewById(R.id.nameTv);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);

        // The display name from the stored user info is shown as text and also passed to the
        // avatar helper along with the photo URL.
        String account = ConfigManager.getInstance().getUserInfo().optString("displayname");
        nameTv.setText(account);
        AvatarHelper.showAvatar(ivHead,tvHead,account, ConfigManager.getInstance().getUserPhotoUrl());

        forgetGestureButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogUtil.showDefaultDialog(getActivity(), getString(R.string.gesture_forget_gesture), getString(R.string.gesture_relogin), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Confirming clears GestureLockUtil state and removes the stored pattern
                        // before every activity is finished.
                        GestureLockUtil.clear();
                        gestureStore.remove(GestureLockUtil.getKey());
                        AppContext.getAppInstance().finishAllActivities(getContext());
                    }
                }, null);
            }
        });

        changeUserButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogUtil.showDefaultDialog(getActivity(), getString(R.string.gesture_changge_user), getString(R.string.gesture_confirm_changge_user), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Unlike forget-gesture, changing user leaves the stored pattern in place
                        // and only finishes all activities.
                        AppContext.getAppInstance().finishAllActivities(getContext());
                    }
                }, null);
            }
        });

        init();
    }

    public void init()
    {
        targetClassName = this.getIntent().getStringExtra(EXTRA_MAIN_CLASS_NAME);
        // Launches through go(...) set no request code and so get NO_REQUEST, which takes the
        // plain path in onLoginSuccess and onKeyDown.
        requestCode = this.getIntent().getIntExtra(EXTRA_REQUEST_CODE, GestureLockConstants.NO_REQUEST);
        gestureStore = GestureStore.getInstance(this);
        savedPattern = gestureStore.get(GestureLockUtil.getKey());

        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);
        showStatus(Status.DEFAULT);
        // Sets the number of wrong draws allowed before the relogin dialog.
        setRemainingAttempts(5);
        adjustForStatusBar();
    }

    private void adjustForStatusBar() {
        // With a translucent status bar the root's top padding grows by the status bar height so
        // the content starts below the bar; the other sides keep their padding.
        if (pageControl.isTranslucentStatusBar()) {
            llRoot.setPadding(llRoot.getPaddingLeft(), llRoot.getPaddingTop() + pageControl.getStatusBarHeight(), llRoot.getPaddingRight(), llRoot.getPaddingBottom());
        }

    }

    public void setRemainingAttempts(int remainingAttempts)
    {
        this.remainingAttempts = remainingAttempts;
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener()
    {
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern)
        {
            // A null list is ignored and costs no attempt.
            if (pattern != null)
            {
                if (GestureLockUtil.matches(pattern, savedPattern))
                {
                    showStatus(Status.CORRECT);
                } else
                {
                    // The count is decremented before the message is formatted. From 5, the first
                    // miss shows 4 and the fourth shows 1. The fifth reaches 0: the message says
                    // so and the relogin dialog shows.
                    --remainingAttempts;
                    if (remainingAttempts <= 0)
                    {
                        // On the last miss showStatus is not called, so the message keeps its
                        // previous color and the view keeps its display mode; the dialog's single
                        // button finishes every activity.
                        messageView.setText(getString(R.string.gesture_error_relogin));
                        DialogUtil.showSingleButtonDialog(getContext(), getResources().getString(R.string.prompt), getString(R.string.gesture_error_relogin), false, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                AppContext.getAppInstance().finishAllActivities(getContext());
                            }
                        });
                    } else
                    {
                        showStatus(Status.ERROR);
                    }
                }
            }
        }

        @Override
        public void onPatternCleared()
        {
            // Only resets the view; unlike the create screen, the display mode is not set back
            // here.
            patternView.resetPattern();
        }
    };


    private void showStatus(Status status)
    {
        messageView.setTextColor(getResources().getColor(status.colorId));
        switch (status)
        {
            case DEFAULT:
                messageView.setText(status.strId);
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                // The gesture_error string takes remainingAttempts as its format argument.
                String msg = getString(status.strId, remainingAttempts);
                messageView.setText(msg);
                patternView.setPattern(LockPatternView.DisplayMode.ERROR);
                break;
            case CORRECT:
                messageView.setText(status.strId);
                // The CORRECT text is set first, but onLoginSuccess finishes this activity
                // straight after.
                onLoginSuccess();
                break;
        }
    }

    public void onLoginSuccess()
    {

        try
        {
            // REQUEST_CREATE takes priority over a target class; a failed lookup of
            // targetClassName is only printed as a stack trace.
            if (requestCode == GestureLockConstants.REQUEST_CREATE)
            {
                CreateGestureActivity.go(this, GestureLockConstants.REQUEST_CREATE);
            } else if (!TextUtils.isEmpty(targetClassName))
            {
                Class mainClass = Class.forName(targetClassName);
                Intent intent = new Intent(this, mainClass);
                startActivity(intent);
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs whether a screen was started, none applied (for example REQUEST_VERIFY with no
            // class name) or the class lookup threw, so the result is RESULT_OK in every case.
            setResult(RESULT_OK);
            finish();
        }
    }

    private enum Status
    {
        /**
         * ERROR's string is formatted with the remaining count; DEFAULT and CORRECT are set as
         * they are.
         */
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5), ERROR(R.string.gesture_error, R.color.red_warning), CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId)
        {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back, and back during a verify or create request, get default handling.
        // Otherwise, for example after go(context) where requestCode is NO_REQUEST (-1), back on
        // key-down opens the home screen and is consumed, so back never closes this screen.
        if ((requestCode == GestureLockConstants.REQUEST_VERIFY || requestCode == GestureLockConstants.REQUEST_CREATE) || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            pageControl.getActivity().startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false to the base activity's slide-close hook.
     */
    @Override
    protected boolean enableSlidClose() {
        return false;
    }

    /**
     * No request code is set, so on success the screen starts mainClass by its name and finishes.
     */
    public static void go(Context context, Class mainClass)
    {
        Intent intent = new Intent(context, GestureLoginActivity.class);
        intent.putExtra(EXTRA_MAIN_CLASS_NAME, mainClass.getName());
        context.startActivity(intent);
    }

    /**
     * With no extras, success only finishes with RESULT_OK and back goes to the home screen.
     */
    public static void go(Context context)
    {

        context.startActivity(new Intent(context, GestureLoginActivity.class));
    }

    /**
     * The request code goes both into the extra, which selects success and back-key handling, and
     * into the activity request for the result.
     */
    public static void launchForResult(Activity activity, int requestCode)
    {
        Intent loginIntent = new Intent(activity, GestureLoginActivity.class);
        loginIntent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(loginIntent, requestCode);
    }

    /**
     * Builds the same intent and request as launchForResult.
     */
    public static void launchWithRequestCode(Activity activity, int requestCode)
    {
        Intent loginIntent = new Intent(activity, GestureLoginActivity.class);
        loginIntent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(loginIntent, requestCode);
    }
}
