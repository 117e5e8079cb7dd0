/*
 * Full-screen fingerprint lock that reads its mode from the intent, starts
 * FingerprintManagerCompat authentication in init and acts on the sensor callbacks. REQUEST_FORGET
 * is the default when no request code is passed, as with go. In that mode it shows the change-user
 * button, sends Back to the home screen, opens the named main class on success and pauses the
 * sensor on errors until onResume. REQUEST_CHANGE, used by startForResult, finishes with RESULT_OK
 * on success and RESULT_RELOGIN on lockout, other errors or too many failures. Every callback does
 * nothing while ConfigManager reports no login.
 */
package com.quaralia.ui.component.lockfinger.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.component.lockpattern.util.constant.GestureLockConstants;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.quaralia.ui.widget.toast.ToastUtils2;

public class FingerLoginActivity extends FrmBaseActivity {

    /**
     * Result code for the caller when the user has to log in again.
     */
    public static final int RESULT_RELOGIN = 3;

    private TextView messageView;
    private TextView changeUserButton;

    private static final String EXTRA_MAIN_CLASS_NAME = "mainClassName"; // 主页类名
    private static final String EXTRA_REQUEST_CODE = "requestCode"; // 请求码

    private String mainClassName;
    private int requestCode;

    /**
     * Set to 5 in init and lowered by each rejected finger; when it reaches zero or below, the
     * limit handling in onAuthenticationFailed runs.
     */
    private int remainingAttempts; // 剩余尝试次数
    private CancellationSignal mCancellationSignal;
    private FingerprintManagerCompat fingerprintManager;
    private boolean promptShown = false; // 是否已展示错误弹出框
    private boolean authStopped = false; // 识别因出错已停止，回到界面时重新开始

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the base class's status page so that only this layout shows.
        pageControl.getStatusPage().getRootView().setWillNotDraw(true);
        pageControl.getStatusPage().getRootView().setVisibility(View.GONE);

        setLayout(R.layout.frm_finger_login_activity);
        pageControl.getNbBar().hide();

        changeUserButton= (TextView) findViewById(R.id.changeuserBtn);
        changeUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirmDialog(getActivity(), getString(R.string.gesture_changge_user),
                        getString(R.string.gesture_confirm_changge_user), false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming finishes every activity of the app through
                                // AppContext.
                                AppContext.getAppInstance().finishAllActivities(getContext());
                            }
                        }, null);
            }
        });
        messageView = (TextView) findViewById(R.id.messageTv);

        init();

    }

    @Override
    protected boolean enableSlidClose() {
        // Returning false turns off the base activity's slide-to-close for this screen.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In forget mode an error leaves the lock open with the sensor stopped; it listens again
        // when the screen comes back.
        if (authStopped) {
            authStopped = false;
            mCancellationSignal = new CancellationSignal();
            fingerprintManager.authenticate(null, 0, mCancellationSignal, new FingerCallBack(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the sensor once the screen is gone; the field is nulled so it is not
        // cancelled again.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    // 读取启动参数并开始指纹识别
    public void init() {
        mainClassName = getIntent().getStringExtra(EXTRA_MAIN_CLASS_NAME);
        // A missing request code falls back to REQUEST_FORGET, so go opens forget mode and
        // startForResult opens change mode.
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, GestureLockConstants.REQUEST_FORGET);
        if (requestCode != GestureLockConstants.REQUEST_FORGET) {
            changeUserButton.setVisibility(View.INVISIBLE);
        } else {
            changeUserButton.setVisibility(View.VISIBLE);
        }

        // An existing signal is kept; onResume replaces it when it restarts listening.
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        fingerprintManager = FingerprintManagerCompat.from(this);
        // The null crypto object means the match is not tied to any key.
        fingerprintManager.authenticate(null, 0, mCancellationSignal, new FingerCallBack(), null);
        setRemainingAttempts(5);
    }

    public void setRemainingAttempts(int remainingAttempts) {
        this.remainingAttempts = remainingAttempts;
    }

    @SuppressLint("MissingPermission")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(
                Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);// 第一个参数是震动时间，毫秒为单位
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In forget mode, pressing Back opens the home screen and returns true, so this activity
        // is not finished. Other modes use the normal back handling.
        if (requestCode == GestureLockConstants.REQUEST_FORGET && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            pageControl.getActivity().startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the lock in forget mode. When mainClass is given, its name is passed on so that a
     * successful match can open it.
     */
    public static void go(Context context, Class mainClass) {
        Intent intent = new Intent(context, FingerLoginActivity.class);
        if (mainClass != null) {
            intent.putExtra(EXTRA_MAIN_CLASS_NAME, mainClass.getName());
        }
        context.startActivity(intent);
    }

    public static void go(Context context) {
        go(context, null);
    }

    /**
     * Opens the lock in change mode. The caller gets RESULT_OK or RESULT_RELOGIN with request code
     * REQUEST_CHANGE.
     */
    public static void startForResult(Activity from) {
        Intent intent = new Intent(from, FingerLoginActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, GestureLockConstants.REQUEST_CHANGE);
        from.startActivityForResult(intent, GestureLockConstants.REQUEST_CHANGE);
    }

    public class FingerCallBack extends FingerprintManagerCompat.AuthenticationCallback {
        /**
         * @param errorCode error code for the error that occurred.
         * @param errString textual description of error
         */
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // 在某些情况下会回调很多次比如这两个情况:
            // 1.多次失败后会提示失败次数过多，这时候点击取消按钮时候，会回调很多次
            // 2.多次失败后按返回不输入指纹密码，回回调很多次
            // 此处promptShown标志是防止在手势时候回调过多
            if(!ConfigManager.getInstance().isLogin()){
                return;
            }
            if (!isFinishing() && !promptShown) {
                // On lockout in forget mode, one dialog button finishes with RESULT_RELOGIN and
                // the other finishes every activity. Change mode offers only the RESULT_RELOGIN
                // button.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {// 尝试次数过多
                    promptShown = true;
                    if (requestCode == GestureLockConstants.REQUEST_FORGET) {
                        DialogUtil.showTwoButtonDialog(getContext(), getString(R.string.prompt), errString.toString(),
                                false,getString(R.string.confirm), getString(R.string.finger_relogin), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_RELOGIN);
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppContext.getAppInstance().finishAllActivities(getContext());
                                    }
                                });
                    } else {
                        DialogUtil.showSingleButtonDialog(getContext(), getResources().getString(R.string.prompt), errString.toString(),
                                false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_RELOGIN);
                                        finish();
                                    }
                                });
                    }
                } else {
                    // 停掉手势，免得一直报错
                    if (requestCode == GestureLockConstants.REQUEST_FORGET) {
                        // Forget mode shows the error text and sets authStopped so that onResume
                        // starts listening again. No result is set and the screen stays open.
                        messageView.setText(errString);
                        authStopped = true;
                        return;
                    }
                    setResult(FingerLoginActivity.RESULT_RELOGIN);
                    // In change mode, any other error code also ends the screen with RESULT_RELOGIN.
                    finish();
                }
            }
        }

        /**
         * @param helpCode   an integer identifying the error message
         * @param helpString a human-readable string that can be shown in UI
         */
        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if(!ConfigManager.getInstance().isLogin()){
                return;
            }
            // Adding "" turns a null help string into the text "null" instead of throwing.
            ToastUtils2.showShortToast(getContext(), helpString + "");
        }
        /**
         * 认证成功
         * @param result
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            if(!ConfigManager.getInstance().isLogin()){
                return;
            }
            messageView.setTextColor(Color.BLACK);
            messageView.setText(getString(R.string.finger_success));
            if (requestCode == GestureLockConstants.REQUEST_FORGET) {
                // Forget mode opens the main class by name when one was given. An unknown name is
                // only logged, and the lock still finishes with RESULT_OK.
                try {
                    if (!TextUtils.isEmpty(mainClassName)) {
                        Class clazz = Class.forName(mainClassName);
                        startActivity(new Intent(FingerLoginActivity.this, clazz));
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            setResult(RESULT_OK);
            finish();

        }
        /**
         *
         * 验证失败，一直提示验证直到超过验证次数
         */
        @Override
        public void onAuthenticationFailed() {
            if (!ConfigManager.getInstance().isLogin()) {
                return;
            }
            // Each rejected finger vibrates and uses up one attempt.
            vibrate();
            remainingAttempts--;
            // With 5 attempts, failures one to four show finger_error and the fifth reaches this
            // branch. Forget mode shows a single confirm dialog that finishes all activities;
            // promptShown blocks repeats as the counter drops below zero. Change mode finishes
            // with RESULT_RELOGIN.
            if (remainingAttempts <= 0) {//手机验证失败
                messageView.setText(getString(R.string.gesture_error_relogin));
                if (requestCode == GestureLockConstants.REQUEST_FORGET) {
                    if (!promptShown) {
                        promptShown = true;
                        DialogUtil.showConfirmDialog(getActivity(), getString(R.string.prompt), getString(R.string.gesture_error_relogin),
                                false, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppContext.getAppInstance().finishAllActivities(getContext());
                                    }
                                }, null);
                    }
                } else {
                    setResult(RESULT_RELOGIN);
                    finish();
                }
            }else{
                messageView.setText(getString(R.string.finger_error));
            }

        }
    }
}
