/*
 * Login screen: it restores the last account and server address from LoginModel, offers drop-down
 * histories for both fields, checks the address and hands the credentials to model.login. The
 * outcome comes back through the LoginView callbacks showLoginResult and showError. These open the
 * main screen, a password-reset, verification-code or forgot-password screen, or an error dialog.
 * RxJava streams keep the login button and the clear buttons in step with the fields. Debounced
 * keyboard-height events shrink or restore the header. The model is started in onResume and
 * stopped in onDestroy.
 */
package com.zallavo.im.ui.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.listener.OnItemChildClickListener;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.R;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.presenter.qrcode2.LoginPresenter;
import com.zallavo.im.presenter.contact.NoticeContract;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.ui.view.DropDownListView;
import com.zallavo.im.util.AddressValidator;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.im.util.ErrorMessages;
import com.zallavo.im.util.SessionManager;
import com.zallavo.libs.utils.ConnectUtil;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.presentation.auth.LoginModel;
import com.zallavo.presentation.view.LoginView;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.view.colorful.ColorfulStatusBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnTouchListener, NoticeContract.NoticeView, LoginView {
    private final static String TAG = "LoginActivity";

    @BindView(R.id.et_accout)
    EditText etAccout;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_title_desc)
    TextView tvTitleDesc;
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.iv_ip)
    ImageView ivIp;
    @BindView(R.id.ll_ip)
    LinearLayout llIp;
    @BindView(R.id.space_title)
    Space titleSpace;
    @BindView(R.id.ll_login_form)
    RelativeLayout llLoginForm;

    @BindView(R.id.iv_clear_account)
    TextView ivClearAccount;
    @BindView(R.id.iv_clear_ip)
    TextView ivClearIp;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.iv_config_ip)
    RelativeLayout ipConfigView;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;

    /**
     * Created in onCreate; onLoaded runs once at creation and again whenever the settings screen
     * returns RESULT_OK.
     */
    NoticeContract.NoticeModel presenter;
    private LoginModel model;
    /**
     * Loaded from the model in onCreate and shared by the drop-down, the delete confirmation
     * (which saves it back) and a successful login (which only appends to it here).
     */
    private List<String> ipHistory;
    private List<String> accountHistory;
    /**
     * One popup serves both fields; its content view, width and height are replaced on every touch
     * that opens it.
     */
    private PopupWindow dropDownPopup;
    /**
     * Value read at creation, compared against deleted history entries so the saved last account
     * can be blanked.
     */
    private String lastAccount;
    private String lastIp;

    /**
     * Carries true when the debounced keyboard height exceeds 300 px; its subscriber collapses the
     * header and hides the forgot-password link.
     */
    private PublishRelay<Boolean> keyboardVisibleRelay = PublishRelay.create();

    final int loginMode = 2;

    @Override
    protected boolean canSlideBack() {
        return false;
    }

    @Override
    public Toolbar createTitleBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_activity_login);
        // Binding must precede setupLoginButtonEnabled and every other field access below,
        // otherwise the bound views are still null.
        ButterKnife.bind(this);
        hideTitleBar();
        setupLoginButtonEnabled();
        model = new LoginModel(this);
        presenter = new LoginPresenter(this);

        lastAccount = model.getLastAccount();
        lastIp = model.getLastIp(AppConfig2.getServerAddress());
        ipHistory = model.getIpHistory();
        accountHistory = model.getAccountHistory();
        etAccout.setText(lastAccount);
        // Puts the cursor after the restored text; this needs getLastAccount to return a non-null
        // string.
        etAccout.setSelection(lastAccount.length());
        if (!TextUtils.isEmpty(lastIp)) {
            etIp.setText(lastIp);
            etIp.setSelection(lastIp.length());
        } else {
            // With no saved address the field is shown instead: toggleIpVisibility(false) means
            // visible, with the up arrow.
            toggleIpVisibility(false);
        }

        // The 200 ms debounce lets only a settled height through; for example 250 is read as
        // keyboard hidden and 800 as shown.
        keyBoardRelay.debounce(200, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onKeyboardHeight((int) o);
            }

            public void onKeyboardHeight(Integer height) {
                if (height <= 300) {
                    keyboardVisibleRelay.accept(false);
                } else {
                    keyboardVisibleRelay.accept(true);
                }
            }
        });
        // debounce emits on the computation scheduler, so the view changes are moved back to the
        // main thread; a visible keyboard selects the compact header.
        keyboardVisibleRelay.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean visible) {
                LoginActivity.this.setTitleExpanded(!visible);
                tvForgotPwd.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        });
        // Runs after the history lists are loaded because it reads their sizes.
        setupAccountAndIpViews();
        setupClearButtons();
        ColorfulStatusBar.applyWindowColors(this, ColorUtil.parseColor("#fafafa", Color.WHITE), getResources().getColor(R.color.black));
        presenter.onLoaded();
    }

    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
    }

    @Override
    protected int getTitleLayoutResId() {
        return com.zallavo.view.R.layout.title_not_user_skin_base;
    }

    private void setupClearButtons() {
        // Both inputs merely signal a change; the emitted Boolean is ignored and the consumer
        // recomputes from current focus and text. The extra skip(1) on focus changes drops the
        // initial focus value, and the outer skip(1) then drops the initial text value.
        Observable.merge(RxView.focusChanges(etAccout).skip(1), RxTextView.textChanges(etAccout).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence s) throws Exception {
                return !TextUtils.isEmpty(s);
            }
        })).skip(1).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean visible) {
                boolean shouldClearButtonVisible = LoginActivity.this.etAccout.isFocused() && (LoginActivity.this.etAccout.getText().length() > 0);
                LoginActivity.this.ivClearAccount.setVisibility(shouldClearButtonVisible ? View.VISIBLE : View.GONE);
            }
        });
        // Here only the first merged item (the initial focus value) is dropped, so the initial
        // text value runs the consumer once at setup.
        Observable.merge(RxView.focusChanges(etIp), RxTextView.textChanges(etIp).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence s) throws Exception {
                return !TextUtils.isEmpty(s);
            }
        })).skip(1).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean visible) {
                boolean shouldClearButtonVisible = LoginActivity.this.etIp.isFocused() && (LoginActivity.this.etIp.getText().length() > 0);
                LoginActivity.this.ivClearIp.setVisibility(shouldClearButtonVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setupAccountAndIpViews() {
        // With at most one entry the arrow drawable is removed; onTouch then finds no right
        // drawable and never opens the drop-down.
        if (accountHistory.size() <= 1) {
            etAccout.setCompoundDrawablesRelative(null, null, null, null);
        }
        if (ipHistory.size() <= 1) {
            etIp.setCompoundDrawablesRelative(null, null, null, null);
        }
        // Tags 0 and 1 tell onTouch which field was touched and so which history to show.
        etAccout.setTag(0);
        etIp.setTag(1);
        etIp.setOnTouchListener(this);
        etAccout.setOnTouchListener(this);
        dropDownPopup = new PopupWindow(mContext);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kk_shadow_bg);
        dropDownPopup.setBackgroundDrawable(drawable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableRight = ((EditText) v).getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawableRight == null) return false;
            boolean isInnerWidth = event.getX() >= (v.getWidth() - drawableRight.getBounds().width());
            if (isInnerWidth) {
                // A popup already showing is dismissed before it is reconfigured and shown again.
                if (dropDownPopup.isShowing()) {
                    DialogUtils.dismissPopup(dropDownPopup);
                }

                dropDownPopup.setWidth(v.getWidth());
                dropDownPopup.setFocusable(true);
                dropDownPopup.setOutsideTouchable(true);

                if ((Integer) v.getTag() == 0) {
                    // More than four accounts gives 4.5 rows, so a half row hints at scrolling.
                    // For example, 6 entries give 4.5 × 50 dp = 225 dp and 3 entries give 150 dp.
                    // The address list is capped at exactly 4 rows.
                    float extent = accountHistory.size() > 4 ? 4.5f : accountHistory.size();

                    DropDownListView dropAdapter = buildAccountDropDown();
                    ViewCompat.setElevation(dropAdapter, 1);
                    dropDownPopup.setContentView(dropAdapter);
                    dropDownPopup.setHeight((int) (extent * DensityUtils.dpToPx(50)));
                    dropDownPopup.showAsDropDown(etAccout);
                } else if ((Integer) v.getTag() == 1) {
                    float extent = ipHistory.size() > 4 ? 4f : ipHistory.size();
                    DropDownListView ipAdapter = buildIpDropDown();
                    ViewCompat.setElevation(ipAdapter, 0.1f);
                    dropDownPopup.setContentView(ipAdapter);
                    dropDownPopup.setHeight((int) (extent * DensityUtils.dpToPx(50)));
                    dropDownPopup.showAsDropDown(etIp);
                } else {
                    return false;
                }

                return true;
            }
        }

        return false;
    }

    @NonNull
    private DropDownListView buildIpDropDown() {
        DropDownListView ipAdapter = new DropDownListView(mContext);
        ipAdapter.getDropAdapter().setNewData(new ArrayList<>(ipHistory));
        ipAdapter.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                etIp.setText((String) adapter.getItem(position));
                DialogUtils.dismissPopup(dropDownPopup);
            }
        });
        ipAdapter.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final String item = (String) adapter.getItem(position);
                new AlertDialog.Builder(mContext).setMessage(getString(R.string.delete_addr_confirm, item)).
                        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ipHistory.remove(item);
                                if (TextUtils.equals(item, lastIp)) {
                                    model.saveLastIp("");
                                }
                                if (TextUtils.equals(item, etIp.getText().toString())) {
                                    etIp.setText("");
                                }
                                model.saveIpHistory(ipHistory);
                                DialogUtils.dismissPopup(dropDownPopup);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }
        });
        return ipAdapter;
    }

    @NonNull
    private DropDownListView buildAccountDropDown() {
        DropDownListView adapter = new DropDownListView(mContext);
        adapter.getDropAdapter().setNewData(new ArrayList<>(accountHistory));
        adapter.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                etAccout.setText((String) adapter.getItem(position));
                DialogUtils.dismissPopup(dropDownPopup);
            }
        });
        adapter.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final String item = (String) adapter.getItem(position);
                new AlertDialog.Builder(mContext).setMessage(getString(R.string.delete_account_confirm, item)).
                        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                accountHistory.remove(item);
                                if (TextUtils.equals(item, lastAccount)) {
                                    model.saveLastAccount("");
                                }
                                if (TextUtils.equals(item, etAccout.getText().toString())) {
                                    etAccout.setText("");
                                }
                                model.saveAccountHistory(accountHistory);
                                DialogUtils.dismissPopup(dropDownPopup);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }
        });
        return adapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, while stop runs only in onDestroy and in the password-reset
        // branch of showLoginResult.
        model.start();
    }

    /*登录*/
    private void doLogin() {
        InputMethodUtils.hideSoftInput(this, etPassword);
        if (!ConnectUtil.isNetworkAvailableNotRoaming(this)) {
            showErrDialog(getString(R.string.net_err));
            return;
        } else {
            model.login(etAccout.getText().toString(),
                    etPassword.getText().toString(),
                    etIp.getText().toString(),
                    true);
        }
        showLoadingDialog(getString(R.string.loging), true, false);
    }

    private boolean isValidEmail(String email) {
        // Any string containing @ passes, so "a@" is accepted.
        return email.contains("@");
    }

    private boolean isPasswordLengthValid(String password) {
        // Requires at least five characters; "abcd" fails.
        return password.length() > 4;
    }


    @OnClick(R.id.main_contain)
    public void onSpaceClick() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.ll_ip, R.id.btn_login})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_ip) {
            // Passing the current visibility flips it: a visible field is hidden and vice versa.
            toggleIpVisibility(etIp.getVisibility() == View.VISIBLE);
        } else if (v.getId() == R.id.btn_login) {
            // Every non-zero code from the validator is reported with the same single message, and
            // login is not attempted.
            int errType = AddressValidator.validate(etIp.getText().toString());
            if (errType != 0) {
                showErrDialog(getString(R.string.server_address_error));
                return;
            }
            doLogin();
        }
    }

    @OnClick(R.id.iv_setting)
    public void setting(View view) {
        // Request code 10001 is matched in onActivityResult to reload the presenter.
        LoginPathSettingActivity.startForResult(this, 10001);
    }

    /**
     * true hides the address field and its clear button and shows the down arrow; false shows both
     * with the up arrow.
     */
    private void toggleIpVisibility(boolean visibility) {
        etIp.setVisibility(visibility ? View.GONE : View.VISIBLE);
        ivClearIp.setVisibility(visibility ? View.GONE : View.VISIBLE);
        ivIp.setImageResource(visibility ? R.drawable.kk_icon_down_arrow : R.drawable.kk_icon_up_arrow);
    }

    /**
     * Current header state; the screen starts expanded.
     */
    private boolean expand = true;

    /**
     * The early return stops repeated equal keyboard events from restarting the animation.
     * Expanded targets are a 30 sp title, 30 dp icon top margin, 30 dp form margin and 50 dp icon.
     * Compact targets are 18 sp, 15 dp, 10 dp and 24 dp. Each animator starts from the current
     * value, so a reversal mid-way continues smoothly.
     */
    private void setTitleExpanded(boolean visible) {
         if (visible == expand)
            return;
        expand = visible;
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        final RelativeLayout.LayoutParams spaceParams = (RelativeLayout.LayoutParams) titleSpace.getLayoutParams();

        int topMarginTo = DensityUtils.dpToPx(15);
        int loginFormMargin = DensityUtils.dpToPx(10);
        int sizeTo = DensityUtils.dpToPx(24);

        float textSizeTo = 18;
        if (visible) {
            textSizeTo = 30;
            topMarginTo = DensityUtils.dpToPx(30);
            loginFormMargin = DensityUtils.dpToPx(30);
            sizeTo = DensityUtils.dpToPx(50);
        }
        ValueAnimator topMarginAnimator = ValueAnimator.ofInt(params.topMargin, topMarginTo);
        topMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.topMargin = (int) animation.getAnimatedValue();
                // The spacer height follows the icon's top margin so the content below shifts with
                // it.
                spaceParams.height = params.topMargin;
                titleSpace.setLayoutParams(spaceParams);
            }
        });

        ValueAnimator sizeAnimator = ValueAnimator.ofInt(params.width, sizeTo);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (int) animation.getAnimatedValue();
                params.height = (int) animation.getAnimatedValue();
            }
        });
        // ObjectAnimator calls setTextSize(float), which takes sp, so the start value is converted
        // from the pixel size returned by getTextSize.
        ObjectAnimator titleSizeAnim = ObjectAnimator.ofFloat(tvTitleDesc, "textSize", new float[]{DensityUtils.pxToSp(tvTitleDesc.getTextSize()), textSizeTo});

        topMarginAnimator.setTarget(ivIcon);
        sizeAnimator.setTarget(ivIcon);

        final ViewGroup.MarginLayoutParams loginFormParams = (ViewGroup.MarginLayoutParams) llLoginForm.getLayoutParams();
        ValueAnimator loginFormMarginAnimator = ValueAnimator.ofInt(loginFormParams.topMargin, loginFormMargin);
        loginFormMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loginFormParams.topMargin = (int) animation.getAnimatedValue();
                llLoginForm.setLayoutParams(loginFormParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        // All four run together for 200 ms.
        animatorSet.playTogether(titleSizeAnim, topMarginAnimator, sizeAnimator, loginFormMarginAnimator);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // Any pending login is cancelled before the screen closes.
        model.cancelLogin();
        super.onBackPressed();
    }

    /*如果登录正常，则进入主界面*/
    public void goToMain() {
        // The main screen is launched before this one finishes, and the session is then marked
        // locked.
        MainActivity.launchDefault(this);
        finish();
        SessionManager.getInstance().setLocked(true);
    }

    /**
     * 进入登录界面
     */
    public static void startLogin(Context activity, int flags) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) > 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void startWithFlags(Context activity, int flags) {
        // Unlike startLogin, every bit in flags is added to the intent.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(flags);
        activity.startActivity(intent);
    }


    @Override
    public void showLoginResult(final LoginResult result) {
        Logger.d("login", " Login Result :" + result);
        String serverAddress = etIp.getText().toString();
        String account = etAccout.getText().toString();
        String password = etPassword.getText().toString();
        hideLoading();

        if (result == null) {
            showErrDialog(getString(R.string.login_failed_timeout));
            return;
        }

        hideLoading();
        if (result.getLoginErr() == 0) {
            ipHistory.add(etIp.getText().toString());
            accountHistory.add(etAccout.getText().toString());
            long uid = KKClient.getService(AuthService.class).getUid();
            Logger.d(TAG, "uid =" + uid);
            UserFile.getInstance().init(uid);
            goToMain();
        } else if (result.getLoginErr() == -16) {
            Integer errorTypeId = 0;
            try {
                errorTypeId = Integer.parseInt(result.getErrMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResetInitPwdActivity.start(mContext, account, password, serverAddress, errorTypeId);
            model.stop();
        } else if (result.getLoginErr() == 10000023) {
            VerifyCodeActivity.start(this, result.getErrMsg(), account, password, serverAddress);

        } else if (ErrorMessages.getErrorMessage(mContext, result.getLoginErr()).equals(getString(R.string.unknow_err))) {
            showErrDialog(getString(R.string.login_failed_msg, ErrorMessages.getErrorMessage(mContext, result.getLoginErr()), result.getLoginErr()));
        } else {
            showErrDialog(ErrorMessages.getErrorMessage(mContext, result.getLoginErr()));
        }
    }

    @Override
    public void showError(String err, int errorCode) {
        String errorText = err;

        if (errorCode == 125) {
            errorText = getString(R.string.err_token_invalid);
        }
        if (errorCode == 10000017) {
            errorText = getString(R.string.error_token_expired);
        }

        showErrDialog(getString(R.string.login_failed_msg, errorText, errorCode));
    }


    private void setupLoginButtonEnabled() {
        // textChanges emits the current text on subscription, so combineLatest sets the button
        // state at once. The button is enabled only while both account and password are non-empty.
        Observable.combineLatest(RxTextView.textChanges(etAccout), RxTextView.textChanges(etPassword), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence account, CharSequence pwd) throws Exception {
                return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enabled) {
                btnLogin.setEnabled(enabled);
            }
        });
    }

    protected boolean checkReStartProgram() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with model.start in onResume.
        model.stop();
    }


    @OnClick(R.id.tv_forgot_pwd)
    public void onForgotPwd() {
        // The current address and account are passed along so the forgot-password screen starts
        // with them.
        ForgetPwdActivity.start(this, etIp.getText().toString(), etAccout.getText().toString());
    }

    @OnClick(R.id.iv_clear_account)
    public void onIvClearAccountClicked() {
        etAccout.setText("");
    }

    @OnClick(R.id.iv_clear_ip)
    public void onIvClearIpClicked() {
        etIp.setText("");
    }

    @Override
    public void setEnabled(boolean enable) {
        toggleIpVisibility(false);
        ipConfigView.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the settings screen opened with 10001 reruns onLoaded.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            presenter.onLoaded();
        }
    }
}
