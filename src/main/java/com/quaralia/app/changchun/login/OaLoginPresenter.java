/*
 * Drives a password login through a chain of four model requests and guards it with a per-account
 * failure lock kept in encrypted storage. onLogin calls requestLoginWithParams; its success clears
 * the lock record and moves on to fetchUserInfo, then loginUserSession, then finishLogin, whose
 * success calls the view's onLoginSuccess. Only the first request's failure updates the lock
 * record, which validatePassword later reads to allow or block an attempt. validatePassword has to
 * run before onLogin, because it chooses the lockKey that onLogin's callbacks write to and remove.
 * start also runs an optional update check and a privacy-consent dialog.
 */
package com.quaralia.app.changchun.login;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.app.api.QxkzRequests;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.LoginContract;
import com.quaralia.app.helper.UpdateChecker;
import com.quaralia.app.mine.AccountManager;
import com.quaralia.app.presenter.LoginPresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONObject;

/**
 * OA登录的presenter
 */
public class OaLoginPresenter extends LoginPresenter {
    private static final String TAG = "OA_LoginPresenter";
    /**
     * 是否正在登录中 true:是
     */
    private boolean isLogining = false;
    /**
     * 锁定的key
     */
    private String lockKey = "lock_";
    /**
     * 上次尝试登录的时间
     */
    private long lastAttemptTime = 0;
    /**
     * 是否开启锁定
     */
    private boolean lockEnabled = true;
    /**
     * 锁定前可连续输错的次数
     */
    private static final int MAX_TRIES = 5;
    private PageControl pageControl;
    private LoginContract.Model loginModel;
    private LoginContract.View2 loginView;

    /**
     * Only created when the launching intent asks for an update check, so it can stay null;
     * onDestroy checks for that.
     */
    private UpdateChecker updateChecker;

    /**
     * Keeps its own references to the page control and view as well as passing them to super, and
     * uses an AccountManager as the model for every request below.
     */
    public OaLoginPresenter(PageControl pageControl, LoginContract.View2 view) {
        super(pageControl, view);
        this.pageControl = pageControl;
        loginView = view;
        loginModel = new AccountManager();
    }

    /**
     * Does three things in order: an update check only when the intent carries
     * needCheckUpdate=true, passing the saved account to the view's showUsernameError, and the
     * privacy dialog, which appears only until consent has been stored.
     */
    @Override
    public void start() {
        // 启动检查更新
        if (pageControl.getActivity().getIntent().getBooleanExtra("needCheckUpdate", false)) {
            updateChecker = new UpdateChecker(pageControl);
            updateChecker.setShowProgress(true);
            updateChecker.setShowNoUpdateToast(false);
            updateChecker.checkUpdate();
        }

        if (loginView != null) {
            loginView.showUsernameError(loginModel.getSavedAccount());
        }

        // 显示隐私政策弹框
        showPrivacyDialog();
    }

    @Override
    public void onAccountChanged(String account) {

    }

    @Override
    public void onSubmitForm() {
        loginModel.clearSession();
    }

    /**
     * 是否正在登录中
     *
     * @return true:正在登录
     */
    @Override
    public boolean isInputValid() {
        // Reports the in-progress flag rather than checking any input: true from the start of
        // onLogin until one of the chain's ending callbacks resets it.
        return isLogining;
    }

    @Override
    public void onLogin(String account, String password, Map<String, String> codeParams) {
        // Set before the first request so the flag stays true across all four requests of the
        // chain.
        isLogining = true;

        loginModel.saveAccount();
        loginModel.requestLoginWithParams(pageControl.getContext(), account, password, codeParams, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                // A successful first step deletes the failure record for the current lockKey, so
                // the next failure starts again from MAX_TRIES - 1.
                FrameDataStore.removeKeyValue(lockKey);
                // onDestroy nulls pageControl, and this check stops the chain from calling on into
                // a destroyed page; the later steps check it the same way.
                if (pageControl != null) {
                    // 获取当前用户在OA中标识信息以及是否有即时通讯的id
                    fetchUserInfo(account, password);
                }
            }

            @Override
            public void onFailure(int statusCode, @Nullable String message, @Nullable JsonObject error) {
                isLogining = false;
                // 记录失败：时间+剩余次数，次数用完后锁定十分钟（见validatePassword）
                String last = FrameDataStore.getEncryptedValue(lockKey);
                // Worked example: with no record, left is 4; a stored "<millis>+4" gives 3, and so
                // on, so the fifth failure in a row stores 0, which validatePassword treats as
                // locked. A count that cannot be parsed falls back to 1 and so gives 0.
                int left = TextUtils.isEmpty(last) ? MAX_TRIES - 1 : StringUtils.toIntOrDefault(last.split("\\+")[1], 1) - 1;
                // The value is the current time in milliseconds and the remaining count joined by
                // "+", the format validatePassword splits apart.
                FrameDataStore.putEncryptedValue(lockKey, System.currentTimeMillis() + "+" + left);
                if (loginView != null) {
                    loginView.showPasswordError(message);
                }
            }
        });
    }

    /**
     * Drops every reference so callbacks that arrive later find loginView or pageControl null and
     * stop. The update checker is destroyed first because it was built with the page control.
     */
    @Override
    public void onDestroy() {
        if (updateChecker != null) {
            updateChecker.onDestroy();
            updateChecker = null;
        }
        if (loginView != null) {
            loginView = null;
        }
        if (loginModel != null) {
            loginModel = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true to allow an attempt and false while the account is locked. The first step
     * points lockKey at "lock_" plus the account given, so the record read and written below
     * belongs to that account.
     */
    @Override
    public boolean validatePassword(String account) {
        //lockKey受账号影响，如果lockKey不是当前账号的或不存在，则更新lockKey
        if (TextUtils.isEmpty(FrameDataStore.getEncryptedValue(lockKey)) || !lockKey.equals("lock_" + account)) {
            lockKey = "lock_" + account;
        }
        String s = FrameDataStore.getEncryptedValue(lockKey);
        // No record means no failures since the last success or unlock.
        if (TextUtils.isEmpty(s)) {
            return true;
        }//为空表示不需要锁定

        // The part after "+" is the remaining tries; if it cannot be parsed it becomes -1 and is
        // handled like an exhausted count.
        int code = StringUtils.toIntOrDefault(s.split("\\+")[1], -1);
        //存储结构String ：时间+code
        long time = Long.parseLong(s.split("\\+")[0]);
        lastAttemptTime = System.currentTimeMillis();

        // Any positive count means tries remain, so the attempt is allowed and the stored time is
        // left untouched.
        if (code > 0) {
            return true;
        }

        // Seconds since the last recorded failure or blocked attempt: 300 s still blocks, and 700
        // s passes the 600 s limit and unlocks.
        long differTime = (lastAttemptTime - time) / 1000;

        //锁定十分钟
        if (differTime < 60 * 10) {
            // A blocked attempt rewrites the time with now, so the ten-minute wait restarts from
            // the latest blocked try. For example, a try at minute 9 means waiting another full
            // ten minutes.
            FrameDataStore.putEncryptedValue(lockKey, lastAttemptTime + "+" + code);
            return false;
        } else {
            //锁定时间已过
            FrameDataStore.removeKeyValue(lockKey);
            // The record was removed just above, so a new failure after unlocking starts counting
            // from 4 again.
            return true;
        }
    }

    /**
     * 获取已经登录的OA用户信息以及是否有即时通讯的id
     */
    private void fetchUserInfo(String account, String password) {
        // The JSON from the model's requestLogout is used as the OA user record. A null body ends
        // the chain with a null error message.
        loginModel.requestLogout(pageControl.getContext(), new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                if (jsonObject != null) {
                    // The IM id is only required when message access control is off and
                    // isFeatureEnabled returns true for "ccim|fastmsg|qim". Otherwise any non-null
                    // record goes on to be stored.
                    if (!ConfigManager.getInstance().isMsgAccessControl() &&
                            ConfigManager.getInstance().isFeatureEnabled("ccim|fastmsg|qim")) {
                        // 是否有即时通讯的id
                        boolean hasImId = jsonObject.has("sequenceid") &&
                                !TextUtils.isEmpty(jsonObject.get("sequenceid").getAsString());
                        if (!hasImId) {
                            if (loginView != null) {
                                isLogining = false;
                                loginView.showPasswordError("缺少即时通讯id");
                                return;
                            }
                        }
                    }

                    // 设置当前用户在OA中标识信息
                    ConfigManager.getInstance().setUserInfo(jsonObject.toString());
                    ImPluginManager.getInstance().resolveImPluginName();
                    if (pageControl != null) {
                        loginUserSession(account, password);
                    }
                } else {
                    isLogining = false;
                    if (loginView != null) {
                        loginView.showPasswordError(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, @Nullable String message, @Nullable JsonObject error) {
                isLogining = false;
                if (loginView != null) {
                    // 登录出错
                    loginView.showPasswordError(message);
                }
            }
        });
    }

    /**
     * 校验用户状态，正常时继续登录
     */
    private void loginUserSession(String account, String password) {
        // Reads the record stored by fetchUserInfo; optString gives an empty string for any of the
        // three keys that is missing.
        JSONObject object = ConfigManager.getInstance().getUserInfo();
        String loginid = object.optString("loginid");
        String userguid = object.optString("userguid");
        String displayname = object.optString("displayname");
        loginModel.requestLoginWithCode(pageControl.getContext(), loginid, userguid, displayname, new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                JsonObject object = (JsonObject) o;
                int code = object.get("code").getAsInt();
                // Code 1010 ends the chain by only hiding the loading indicator, with no error
                // message and no onLoginSuccess; any other code goes on to finishLogin.
                if (code == 1010) {
                    isLogining = false;
                    if (loginView != null) {
                        loginView.hideLoginLoading();
                    }
                } else if (pageControl != null) {
                    finishLogin(account, password);
                }
            }

            @Override
            public void onFailure(int statusCode, @Nullable String message, @Nullable JsonObject error) {
                isLogining = false;
                if (loginView != null) {
                    loginView.showPasswordError(message);
                }
            }
        });
    }

    /**
     * 执行登录事件
     *
     * @param account
     * @param password
     */
    private void finishLogin(String account, String password) {
        // Last request of the chain: both of its callbacks clear isLogining, so the view gets
        // either onLoginSuccess or an error.
        loginModel.requestLogin(pageControl.getContext(), account, password, new ResponseCallback<JsonObject>() {

            @Override
            public void onResponse(JsonObject jsonObject) {
                isLogining = false;
                if (loginView == null) {
                    return;
                }
                loginView.onLoginSuccess();
            }

            @Override
            public void onFailure(int statusCode, @Nullable String message, @Nullable JsonObject error) {
                isLogining = false;
                if (loginView == null) {
                    return;
                }
                loginView.showPasswordError(message);
            }
        });
    }


    @Override
    public void onRegisterClick() {
        // The error path also calls showLoginLoading, so the view gets the same call whether or
        // not the flags arrived.
        QxkzRequests.postQxkz()
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int code, String message, JsonObject object) {
                        if (null != loginView) {
                            loginView.showLoginLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        // Each flag is written only if its field is present, so a missing field
                        // leaves any value stored earlier in place.
                        if (null != jsonObject) {
                            if (jsonObject.has("isshouqj")) {
                                FrameDataStore.putEncryptedValue("ejs_isshouqj", jsonObject.get("isshouqj").getAsString());
                            }
                            if (jsonObject.has("isshoutxl")) {
                                FrameDataStore.putEncryptedValue("showContact", jsonObject.get("isshoutxl").getAsString());
                            }
                            if (jsonObject.has("istengxhy")) {
                                FrameDataStore.putEncryptedValue("ejs_istengxhy", jsonObject.get("istengxhy").getAsString());
                            }
                        }
                        if (null != loginView) {
                            loginView.showLoginLoading();
                        }

                    }
                });
    }

    private void showPrivacyDialog() {
        // The dialog is built on every start until "1" is stored under PrivacyisAgree.
        if (!TextUtils.equals(FrameDataStore.getEncryptedValue("PrivacyisAgree"), "1")) {
            EJSWebView ejsWebView = new EJSWebView(pageControl.getContext());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            pageControl.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            // The web view gets half the screen height; for example, a 1920 px tall display gives
            // 960 px.
            ejsWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.5)));
            ejsWebView.setHorizontalScrollBarEnabled(false);
            ejsWebView.setVerticalScrollBarEnabled(false);

            // A stored privacy_url takes precedence; without one the page bundled in the app's
            // assets is shown.
            ejsWebView.loadUrl(!TextUtils.isEmpty(FrameDataStore.getEncryptedValue("privacy_url"))
                    ? FrameDataStore.getEncryptedValue("privacy_url") : "file:///android_asset/conceal.html");
            DialogUtil.showViewDialogFull(pageControl.getContext(),
                    pageControl.getContext().getString(R.string.privacy_title),
                    false, ejsWebView, 0,
                    pageControl.getContext().getString(R.string.privacy_agree),
                    pageControl.getContext().getString(R.string.privacy_refuse),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing "1" is what stops the dialog from appearing on later starts.
                            FrameDataStore.putEncryptedValue("PrivacyisAgree", "1");
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Refusing ends the whole process, so the login screen cannot be used
                            // without consent.
                            System.exit(0);
                        }
                    });
        }
    }

}
