/*
 * Runs the login screen: its views are bound and handed to a LoginView helper that drives the logo
 * animation and the form, and an OaLoginPresenter runs the login steps. onCreate sets the layout,
 * binds views, starts the helper with the stored login flag, runs initView, then creates and
 * starts the presenter and shows the name view. The presenter reports back through the View2
 * callbacks. A successful login either opens a pending send-to screen or the main activity. A call
 * to hideLoginLoading passes the typed credentials to DeviceCheckActivity and closes this screen.
 */
package com.quaralia.app.changchun.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.LoginView;
import com.quaralia.app.changchun.helper.LoginUiUtils;
import com.quaralia.app.changchun.login.OaLoginPresenter;
import com.quaralia.app.changchun.weight.LoginButton;
import com.quaralia.app.changchun.weight.LogoFrameView;
import com.quaralia.app.changchun.weight.WaveView;
import com.quaralia.app.contract.LoginContract;
import com.quaralia.app.view.DeviceCheckActivity;
import com.quaralia.app.widget.sendto.SendToActivity;
import com.quaralia.app.widget.sendto.SendToUtil;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

public class OA_LoginActivity extends FrmBaseActivity implements LoginContract.View2, LoginView.LoginAnimationListener {

    private LoginContract.Presenter loginPresenter;

    private com.quaralia.app.changchun.helper.LoginView loginManager;

    @BindView(R.id.btn_login)
    LoginButton btnLogin;
    @BindView(R.id.et_loginid)
    EditText etLoginid;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_showpwd)
    ImageView ivShowPwd;

    @BindView(R.id.ll_head)
    FrameLayout flTopImg;

    @BindView(R.id.fl_clear)
    FrameLayout ivClear;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_logo)
    LogoFrameView ivLogo;
    @BindView(R.id.iv_logo_normal)
    LinearLayout ivLogo_normal;
    @BindView(R.id.tv_bottom_hint)
    TextView tvSupport;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_changeuser)
    TextView tvChangeUser;

    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_psd)
    RelativeLayout rlPsd;

    @BindView(R.id.ll_login_pwd)
    RelativeLayout rlInput;

    @BindView(R.id.ll_userhead)
    LinearLayout llUserInfo;
    @BindView(R.id.waveView)
    WaveView waveView;

    /**
     * Whatever message arrives, the helper's clickCount is reset to 0 after the default handling;
     * the handler is given to the helper in bindListeners.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            default:
                super.handleMessage(msg);
            }
            loginManager.clickCount = 0;
        }
    };

   
    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setLayout(R.layout.ch_activity_login);
        ButterKnife.bind(this);
        loginManager = new com.quaralia.app.changchun.helper.LoginView();
        // The stored login flag decides whether the end of the logo animation opens the main
        // activity without asking for input.
        loginManager.init(this, ConfigManager.getInstance().isLogin(), this);
        loginManager.hideTitleBar(pageControl);
        initView();
        loginPresenter = new OaLoginPresenter(pageControl, this);
        loginPresenter.start();
        loginManager.showNameView(loginPresenter);
        tvSupport.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean enableSlidClose() {
        return false;
    }

    @Override
    public void onLogoAnimationEnd() {
        // The main activity opens automatically only when the helper needs its initial layout and
        // the user is already logged in.
        if (loginManager.needsInitialLayout && loginManager.isLogin) {
            LoginView.openMainActivity(pageControl, true);
        }
    }

    @Override
    public void onInputReady() {
        // The update check runs only for users who are not logged in.
        if (!loginManager.isLogin) {
            LoginUiUtils.checkAppUpdate(pageControl);
        }
    }

    @Override
    public void initView() {
        // The saved login id must be set before bindViews so the helper can use it when it fills
        // the form.
        loginManager.savedLoginId = ConfigManager.getInstance().getUserInfo().optString("loginid");
        loginManager.bindViews(etLoginid, etPwd, ivHead, ivShowPwd,
                btnLogin, rlName, rlInput, rlPsd, flTopImg, ivLogo, tvSupport,
                tvChangeUser, llUserInfo, tvUserName, ivClear, waveView, ivLogo_normal
        );
        loginManager.adjustLayoutSizes();
        LoginUiUtils.setEditTextIcon(this, etLoginid, R.drawable.img_name_btn);
        LoginUiUtils.setEditTextIcon(this, etPwd, R.drawable.img_lock_btn);
        loginManager.startLogoAnimation();
        loginManager.bindListeners(handler, loginPresenter, pageControl);

    }

    @Override
    public void setScreenShotEnable() {
        // FLAG_SECURE stops this window from being captured in screenshots or shown on non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        // The helper resumes before the base activity's own resume handling.
        loginManager.resume();
        super.onResume();
    }

    @OnClick({R.id.btn_login, R.id.fl_clear, R.id.iv_showpwd, R.id.tv_changeuser})
    public void onClick(View v) {
        // The clear button resets the form through the helper and then tells the presenter the
        // form was submitted again; the change-user link returns to the name view.
        if (v == btnLogin) {
            loginManager.submitLogin(pageControl, loginPresenter);
        } else if (v == ivClear) {
            loginManager.resetForm(loginPresenter);
            loginPresenter.onSubmitForm();
        } else if (v == ivShowPwd) {
            loginManager.togglePasswordVisibility();
        } else if (v == tvChangeUser) {
            loginManager.showNameView(loginPresenter);
        }
    }

    @Override
    public void showLoginLoading() {
        loginLogin();
    }

    @Override
    public void showUsernameError(String str) {

    }

    @Override
    public void onLoginSuccess() {
        loginPresenter.onRegisterClick();

    }

    private void loginLogin() {
        // The typed password is stored under "userpwd" through FrameDataStore's encrypted put, the
        // keyboard is closed from whichever field has focus, and the login flag is set before
        // navigation.
        FrameDataStore.putEncryptedValue("userpwd", etPwd.getText().toString());
        DeviceUtils.hideKeyboard(etLoginid.hasFocus() ? etLoginid : etPwd);
        ConfigManager.getInstance().setLogin(true);
        btnLogin.getProgressBar().stop();
        btnLogin.getAnimatorBack().cancel();
        // A pending send-to request takes priority over the main activity.
        if (SendToUtil.getInstance().isSendTo()) {
            SendToActivity.go(getActivity());
        } else {
            LoginView.openMainActivity(pageControl, true);
        }
    }

    @Override
    public void showPasswordError(final String error) {
        // Nothing is shown once the activity is finishing; otherwise, after 1000 ms, an empty
        // error falls back to the login_fail string and the login button is reset.
        if (!isFinishing()) {
            btnLogin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast(TextUtils.isEmpty(error) ? getString(R.string.login_fail) : error);
                    btnLogin.reset();
                }
            }, 1000);
        }
    }

    @Override
    public void hideLoginLoading() {
        hideLoading();
        // The trimmed login id and password go to DeviceCheckActivity, and this screen closes.
        DeviceCheckActivity.go(this, etLoginid.getText().toString().trim(), etPwd.getText().toString().trim());
        finish();
    }

    @Override
    protected void onDestroy() {
        // If the user never logged in and the screen was opened with a sendto_sendfileurl extra,
        // the pending send-to state is cleared so it does not outlive this screen.
        if (!ConfigManager.getInstance().isLogin() && getIntent().hasExtra("sendto_sendfileurl")) {
            SendToUtil.getInstance().clear();
        }
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
            loginPresenter = null;
        }
        super.onDestroy();
    }

    public static void go(Context context) {
        go(context, false);
    }

    /**
     * The needCheckUpdate flag travels as an intent extra; goWithNewTask also adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity.
     */
    public static void go(Context context, boolean needCheckUpdate) {
        Intent intent = new Intent(context, OA_LoginActivity.class);
        intent.putExtra("needCheckUpdate", needCheckUpdate);
        context.startActivity(intent);
    }

    public static void goWithNewTask(Context context, boolean needCheckUpdate) {
        Intent intent = new Intent(context, OA_LoginActivity.class);
        intent.putExtra("needCheckUpdate", needCheckUpdate);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
