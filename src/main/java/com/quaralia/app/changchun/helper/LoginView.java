/*
 * Drives the login screen: it holds the widgets handed to bindViews, plays an optional launch logo
 * animation, slides the logo area up and fades in the input panel, and validates and submits the
 * entered credentials through a LoginContract.Presenter. init must run first, because it sets the
 * activity, callback and launchAnimation flag that later methods read, and bindViews must run
 * before any method that touches a view. launchAnimation chooses between the animated path
 * (resume, startLogoAnimation, runEntryAnimation) and the direct setup in bindListeners and
 * adjustLayoutSizes. The callback hears onLogoAnimationEnd after the logo frames and onInputReady
 * once the inputs are usable.
 */
package com.quaralia.app.changchun.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.changchun.weight.LoginButton;
import com.quaralia.app.changchun.weight.LogoFrameView;
import com.quaralia.app.changchun.weight.WaveView;
import com.quaralia.app.contract.LoginContract;
import com.quaralia.app.view.MainActivity;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LoginView {

    private Activity activity;

    private TextView tvSupport;
    private LinearLayout llUserInfo;
    private ImageView ivHead;
    private FrameLayout flTopImg;
    private LogoFrameView ivLogo;
    LinearLayout ivLogo_normal;
    private TextView tvUserName;
    private TextView tvChangeUser;
    private LoginButton loginButton;
    private EditText etLoginid;
    private EditText etPwd;
    private ImageView ivShowPwd;
    private FrameLayout ivClear;
    private WaveView waveView;
    private RelativeLayout rlName, rlInput, loginLayout;

    private int topOffset;
    /**
     * Static, so it outlives a single screen; when set, only a launch through ACTION_MAIN can
     * still play the launch animation.
     */
    public static boolean skipAnimation;
    /**
     * animationPending stops resume from restarting the logo once it has started; animationDone
     * becomes true once the logo animation ends, or at once on a main-launcher entry without it.
     */
    public boolean launchAnimation, isLogin, animationPending = true, animationDone, needsInitialLayout;
    private LoginAnimationListener callback;
    /**
     * Incremented by taps on the head and logo images; each tap also re-posts message 0 on the
     * handler one second out.
     */
    public int clickCount;
    /**
     * Read by bindListeners, adjustLayoutSizes and the logo end handler; when non-empty, the
     * screen opens in saved-user mode with this id prefilled.
     */
    public String savedLoginId;

    public interface LoginAnimationListener {

        void onLogoAnimationEnd();

        void onInputReady();
    }

    public void init(Activity activity, boolean isLogin, LoginAnimationListener callback) {
        this.activity = activity;
        this.isLogin = isLogin;
        this.callback = callback;

        // The app_isLaunchAnimation string resource turns the animation on only with the value
        // "1".
        launchAnimation = "1".equals(activity.getString(R.string.app_isLaunchAnimation));
        if (!Intent.ACTION_MAIN.equals(activity.getIntent().getAction()) && skipAnimation) {
            launchAnimation = false;
        }
    }

    public void hideTitleBar(final PageControl pageControl) {
        if (pageControl != null) {
            pageControl.setSwipeBackEnable(false);

            pageControl.getNbBar().hide();
            pageControl.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    public void bindViews(EditText etLoginid, EditText etPwd, ImageView ivHead, ImageView ivShowPwd,
            LoginButton loginButton, RelativeLayout rlName, RelativeLayout rlInput, RelativeLayout loginLayout,
            FrameLayout flTopImg, LogoFrameView ivLogo, TextView tvSupport, TextView tvChangeUser,
            LinearLayout llUserInfo, TextView tvUserName, FrameLayout ivClear, WaveView waveView,
            LinearLayout ivLogo_normal) {
        this.etLoginid = etLoginid;
        this.etPwd = etPwd;
        this.loginButton = loginButton;
        this.ivHead = ivHead;
        this.ivShowPwd = ivShowPwd;
        this.rlName = rlName;
        this.rlInput = rlInput;
        this.flTopImg = flTopImg;
        this.ivLogo = ivLogo;
        this.loginLayout = loginLayout;
        this.tvSupport = tvSupport;
        this.tvChangeUser = tvChangeUser;
        this.llUserInfo = llUserInfo;
        this.tvUserName = tvUserName;
        this.ivClear = ivClear;
        this.waveView = waveView;
        this.ivLogo_normal = ivLogo_normal;
    }

    public void startLogoAnimation() {
        ivLogo.setBitmapResoursID(LoginUiUtils.getLauncherIconIds());
        // The hardware layer is held only while the frames play and is dropped again in the end
        // handler.
        ivLogo.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ivLogo.setOnFrameFinisedListener(new LogoFrameView.OnFrameFinishedListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // With isLogin the follow-up runs at once; otherwise it waits 300 ms and slides
                // the logo area up via runEntryAnimation before reporting the end.
                ivLogo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivLogo.setLayerType(View.LAYER_TYPE_NONE, null);
                        if (!isLogin) {
                            runEntryAnimation(savedLoginId);
                        }
                        animationDone = true;
                        callback.onLogoAnimationEnd();
                    }
                }, isLogin ? 0L : 300L);
            }
        });
        ivLogo.setGapTime(50);
    }

    public void bindListeners(final Handler mHandler, final LoginContract.Presenter presenter,
            final PageControl pageControl) {

        // Starts the password hidden; togglePasswordVisibility switches it later.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etLoginid.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the login id has text.
                if (!TextUtils.isEmpty(charSequence)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The login button is enabled exactly while the password field is non-empty.
                loginButton.setEndable(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, shows the stored user photo only when the typed id equals the
                // stored "loginid", and the default head image otherwise.
                if (b) {
                    if (TextUtils.equals(etLoginid.getText().toString(),
                            ConfigManager.getInstance().getUserInfo().optString("loginid"))) {
                        ImageLoader.getInstance().displayImage(ConfigManager.getInstance().getUserPhotoUrl(), ivHead,
                                AppContext.createImageOptions(0, R.mipmap.img_head_default_bg, true, true));
                    } else {
                        ivHead.setImageResource(R.mipmap.img_head_default_bg);
                    }
                }
            }
        });

        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Submits on the IME Go action or an Enter key-down, and only when both a page
                // control and a presenter were passed; true is returned in every case, so the
                // action is always consumed.
                if ((actionId == EditorInfo.IME_ACTION_GO
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                                && KeyEvent.ACTION_DOWN == keyEvent.getAction())) && pageControl != null
                        && presenter != null) {
                    submitLogin(pageControl, presenter);
                }
                return true;
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing message 0 before re-posting keeps a single pending message, due one
                // second after the latest tap.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                if (clickCount == 9) {
                    PageControl debugPageControl = pageControl;
                }
                clickCount++;
            }
        };
        ivHead.setOnClickListener(clickListener);
        ivLogo.setOnClickListener(clickListener);
        ivLogo_normal.setOnClickListener(clickListener);
        // Saved-user mode prefills the id, shows the stored display name and photo and focuses the
        // password; without the launch animation the logo and name row are hidden at once, while
        // with it runEntryAnimation hides the name row later.
        if (!TextUtils.isEmpty(savedLoginId)) {
            etLoginid.setText(savedLoginId);
            tvUserName.setText(ConfigManager.getInstance().getUserInfo().optString("displayname"));
            if (!launchAnimation) {
                ivLogo.setVisibility(View.GONE);
                rlName.setVisibility(View.GONE);
                tvChangeUser.setVisibility(View.VISIBLE);
            }
            etPwd.requestFocus();
            ImageLoader.getInstance().displayImage(ConfigManager.getInstance().getUserPhotoUrl(), ivHead,
                    AppContext.createImageOptions(0, R.mipmap.img_head_default_bg, true, true));
        }

        // Without the launch animation, a main-launcher entry reports input ready at once and
        // starts the wave only when not isLogin; any other entry starts the wave after 400 ms but
        // does not call onInputReady here.
        if (!launchAnimation && Intent.ACTION_MAIN.equals(activity.getIntent().getAction())) {
            animationDone = true;
            callback.onInputReady();
            if (!isLogin) {
                waveView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waveView.startWave();
                        tvSupport.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
                    }
                }, 400L);
            }
        } else if (!launchAnimation) {
            waveView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waveView.startWave();
                    tvSupport.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
                }
            }, 400L);
        }
    }

    public void resume() {
        // The first resume with the launch animation starts the logo after 400 ms; later resumes
        // only set the static logo, or, when the animation is off, show the plain logo unless the
        // change-user link is visible.
        if (animationPending && launchAnimation) {
            ivLogo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLogo.start();
                    animationPending = false;
                }
            }, 400L);
        } else {
            if ("1".equals(activity.getString(R.string.app_isLaunchAnimation))) {
                ivLogo.setBackgroundResource(R.mipmap.img_logo);
            } else {
                ivLogo.setVisibility(View.GONE);
                ivLogo_normal.setVisibility(tvChangeUser.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void adjustLayoutSizes() {
        int screenWidth = DeviceUtils.getScreenWidth(activity);
        int screenHeight = DeviceUtils.getScreenHeight(activity);
        // Adds the status and navigation bar heights back so the sizes below work from the full
        // physical height.
        screenHeight += LoginUiUtils.getStatusBarHeight(activity) + LoginUiUtils.getNavigationBarHeight(activity);

        int heightFactor = 6;
        // Integer division truncates the ratio: 2340 by 1080 gives 2, nearer 2 than 1.78, so
        // factor 6; 1920 by 1080 gives 1, nearer 1.78, so factor 9.
        int result = (screenHeight / screenWidth);
        if (Math.abs(result - 2) < Math.abs(result - 1.78)) {
            heightFactor = 6;
        } else {
            heightFactor = 9;
        }

        // While the launch animation is pending, topOffset pushes the logo area down by a further
        // screenHeight / 4.5, and runEntryAnimation later slides it up by the same amount; for a
        // 2340 pixel height with factor 6, the top margin is 390 + 520 = 910.
        topOffset = launchAnimation ? (int) (screenHeight / 4.5) : 0;
        RelativeLayout.LayoutParams flImgParams = (RelativeLayout.LayoutParams) flTopImg.getLayoutParams();
        flImgParams.setMargins(0, (int) (screenHeight / (double) heightFactor) + topOffset, 0, 0);
        flTopImg.setLayoutParams(flImgParams);

        FrameLayout.LayoutParams wvParams = (FrameLayout.LayoutParams) waveView.getLayoutParams();
        wvParams.height = (int) (screenHeight / 3.2);
        waveView.setLayoutParams(wvParams);

        LinearLayout.LayoutParams rlNameParams = (LinearLayout.LayoutParams) rlName.getLayoutParams();
        // The name, password and button rows each take four fifths of the screen width, and the
        // change-user link sits a tenth of the width from the right edge.
        rlNameParams.width = screenWidth * 4 / 5;
        rlName.setLayoutParams(rlNameParams);

        LinearLayout.LayoutParams rlPwdParams = (LinearLayout.LayoutParams) loginLayout.getLayoutParams();
        rlPwdParams.width = screenWidth * 4 / 5;
        loginLayout.setLayoutParams(rlPwdParams);

        LinearLayout.LayoutParams loginButtonParams = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
        loginButtonParams.width = screenWidth * 4 / 5;
        loginButton.setLayoutParams(loginButtonParams);

        RelativeLayout.LayoutParams changeUserParams = (RelativeLayout.LayoutParams) tvChangeUser.getLayoutParams();
        changeUserParams.rightMargin = screenWidth / 10;
        tvChangeUser.setLayoutParams(changeUserParams);
        //动画支持两个入口，一个是从主入口进来的有动画，一个是从其他页面调用唤出的就没有这个动画效果
        if (launchAnimation) {
            RelativeLayout.LayoutParams rlInputParams = (RelativeLayout.LayoutParams) rlInput.getLayoutParams();
            // The negative margin cancels topOffset so the input panel sits where it belongs once
            // the logo area has slid up, plus 20 dp of spacing.
            rlInputParams.topMargin = -topOffset + DensityUtil.dp2px(activity, 20f);
            rlInput.setLayoutParams(rlInputParams);
        } else {
            if (!isLogin && !TextUtils.isEmpty(savedLoginId)) {
                llUserInfo.setVisibility(View.VISIBLE);
            }
            // Without the animation the inputs are shown at once, with the user info row too when
            // a saved id exists and isLogin is false.
            rlInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the logo area up by topOffset over one second, then reveals the user info for a saved
     * id, shows the input panel, starts the wave, and fades the inputs in over 1.2 seconds before
     * reporting onInputReady.
     */
    private void runEntryAnimation(final String loginId) {
        if (!isLogin && !TextUtils.isEmpty(loginId)) {
            rlName.setVisibility(View.GONE);
            tvChangeUser.setVisibility(View.VISIBLE);
        }

        // This listener takes the framework animator types, while fadeView below takes the
        // nineoldandroids adapter.
        flTopImg.animate().translationYBy(-topOffset).setDuration(1000).withLayer()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (!isLogin && !TextUtils.isEmpty(loginId)) {
                            LoginUiUtils.animateVisibility(ivLogo);
                            llUserInfo.setVisibility(View.VISIBLE);
                            LoginUiUtils.fadeView(llUserInfo, true, 1000, null);
                        }

                        rlInput.setVisibility(View.VISIBLE);
                        waveView.startWave();
                        tvSupport.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
                        LoginUiUtils.fadeView(rlInput, true, 1200,
                                new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                        super.onAnimationEnd(animation);
                                        callback.onInputReady();
                                    }
                                });
                    }
                }).start();
    }

    public void resetForm(LoginContract.Presenter presenter) {
        ivClear.setVisibility(View.GONE);
        etLoginid.setText("");
        etPwd.setText("");
        etLoginid.requestFocus();
        ivHead.setImageResource(R.mipmap.img_head_default_bg);
        // The presenter is notified only after both fields, the clear button and the head image
        // have been reset.
        presenter.onSubmitForm();
    }

    public void togglePasswordVisibility() {
        // Switches between the two input types and their matching eye icons, then places the
        // cursor after the last character.
        if (etPwd.getInputType() != 0x90) {
            etPwd.setInputType(0x90);
            ivShowPwd.setImageResource(R.mipmap.img_open_eyes);
        } else {
            etPwd.setInputType(0x81);
            ivShowPwd.setImageResource(R.mipmap.img_close_eyes);
        }
        Editable text = etPwd.getText();
        Selection.setSelection(text, text.length());
    }

    /**
     * Leaves saved-user mode: hides the head, name and change-user link, shows the name row and
     * the logo that matches the animation setting, then clears the form.
     */
    public void showNameView(LoginContract.Presenter presenter) {
        ivHead.setVisibility(View.GONE);
        tvUserName.setVisibility(View.GONE);
        tvChangeUser.setVisibility(View.GONE);
        rlName.setVisibility(View.VISIBLE);
        if ("1".equals(activity.getString(R.string.app_isLaunchAnimation))) {
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setBackgroundResource(R.mipmap.img_logo);
        } else {
            ivLogo_normal.setVisibility(View.VISIBLE);
        }

        resetForm(presenter);
    }

    public void submitLogin(PageControl pageControl, LoginContract.Presenter presenter) {
        // Both values are trimmed, so whitespace-only input counts as empty and gets the matching
        // toast.
        String loginId = etLoginid.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(loginId)) {
            pageControl.toast(activity.getString(R.string.login_id_empty));
            return;
        } else if (TextUtils.isEmpty(password)) {
            pageControl.toast(activity.getString(R.string.login_pwd_empty));
            return;
        }
        // Login goes ahead only when isInputValid returns false and validatePassword accepts the
        // id; a false result from validatePassword shows the locked message instead.
        if (!presenter.isInputValid()) {
            if (!presenter.validatePassword(loginId)) {
                pageControl.toast(activity.getString(R.string.login_locked));
                return;
            }
            hideKeyboard();
            // The keyboard is hidden before the presenter starts the login, and the button
            // switches to its login state afterwards.
            presenter.onLogin(loginId, password, null);
            loginButton.login();
        }

    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Both fields' window tokens are passed so the keyboard closes whichever field holds
            // focus.
            inputMethodManager.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(etLoginid.getWindowToken(), 0);
        }
    }

    public static void openMainActivity(PageControl pageControl, boolean needReg) {
        MainActivity.go(pageControl.getActivity(), needReg);
        pageControl.getActivity().finish();
        // Called after finish so the fade applies to this screen closing and the main screen
        // opening.
        pageControl.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
