/*
 * Drives the login screen: start() may run an update check, shows the saved account and asks for
 * privacy consent, and onLogin() then runs a chain of four model requests, each started only from
 * the previous one's success callback. The chain goes requestLoginWithParams, requestLogout,
 * requestLoginWithCode, then requestLogin, and failure paths clear isLogining and report to the
 * view. validatePassword keeps a per-password lock entry in FrameDataStore that the first
 * successful request removes. onDestroy nulls the view and page control, and the callbacks test
 * them before touching the UI or starting the next step.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.app.contract.LoginContract;
import com.quaralia.app.helper.UpdateChecker;
import com.quaralia.app.mine.AccountManager;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {

    // 更新检测
    private UpdateChecker updateChecker;

    // 登录逻辑流程中
    private boolean isLogining = false;
    /**
     * Both pageControl and view are set to null by onDestroy; request callbacks test them so a
     * response arriving after the screen is gone neither updates the view nor starts the next
     * request.
     */
    private PageControl pageControl;
    private LoginContract.View2 view;
    private LoginContract.Model model;
    /**
     * Key of the lock entry in FrameDataStore; validatePassword sets it to "lock_" plus the
     * password being checked, and onLogin's first success removes the entry it names at that
     * moment, so validatePassword should run before onLogin for the same password.
     */
    private String lockKey = "lock_";
    /**
     * Time in milliseconds of the last validatePassword check that found an entry; it becomes the
     * new start time when a locked entry is rewritten.
     */
    private long lockTime = 0;

    public LoginPresenter(PageControl pageControl, LoginContract.View2 view) {
        this.pageControl = pageControl;
        this.view = view;
        this.model = new AccountManager();
    }

    @Override
    public void start() {
        if (pageControl != null) {
            // The update check runs only when the launching intent sets needCheckUpdate, a missing
            // extra counting as false; progress is shown but no toast appears when there is
            // nothing to update.
            if (pageControl.getActivity().getIntent().getBooleanExtra("needCheckUpdate", false)) {
                // 更新检测
                updateChecker = new UpdateChecker(pageControl);
                updateChecker.setShowProgress(true);
                updateChecker.setShowNoUpdateToast(false);
                updateChecker.checkUpdate();
            }
        }
        if (view != null) {
            // The account the model saved earlier is handed to showUsernameError for display.
            view.showUsernameError(model.getSavedAccount());
        }

        //弹出隐私政策dialog
        showPrivacyDialog();
    }

    @Override
    public void onDestroy() {
        // Lets the checker release its own resources before the reference is dropped.
        if (updateChecker != null) {
            updateChecker.onDestroy();
            updateChecker = null;
        }

        if (view != null) {
            view = null;
        }

        if (pageControl != null) {
            pageControl = null;
        }
    }

    @Override
    public void onAccountChanged(String account) {

    }

    @Override
    public void onLogin(final String account, final String password, Map<String, String> ext) {
        // Set before any request so isInputValid reports true for the whole chain; each terminal
        // callback resets it.
        isLogining = true;
        model.saveAccount();
        if (pageControl != null) {
            model.requestLoginWithParams(pageControl.getContext(), account, password, ext,
                    new ResponseCallback<JsonObject>() {
                        @Override
                        public void onResponse(JsonObject response) {
                            // A successful first request clears the lock entry under the key
                            // validatePassword last set.
                            FrameDataStore.removeKeyValue(lockKey);
                            if (pageControl != null) {// 获取用户信息
                                fetchUserInfo(account, password);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg,
                                              @Nullable JsonObject data) {
                            isLogining = false;
                            if (view != null) {
                                view.showPasswordError(errorMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void onSubmitForm() {
        model.clearSession();
    }

    @Override
    public void onRegisterClick() {

    }

    @Override
    public boolean isInputValid() {
        // Returns true while a chain started by onLogin has not yet reached a terminal callback.
        return isLogining;
    }

    @Override
    public boolean validatePassword(String password) {
        // 是否是锁定密码
        if (TextUtils.isEmpty(FrameDataStore.getEncryptedValue(lockKey)) || !lockKey.equals("lock_" + password))
            lockKey = "lock_" + password;
        // lockKey is now always "lock_" plus this password, because the check above only skips the
        // assignment when it already holds that value. An absent or empty entry means the password
        // is not locked.
        String lockValue = FrameDataStore.getEncryptedValue(lockKey);
        if (TextUtils.isEmpty(lockValue))
            return true;
        // The entry has the form "startMillis+tries". A tries count above zero passes; zero, a
        // negative count, or an unparsable one (read as -1) falls through to the time check.
        int tryTime = StringUtils.toIntOrDefault(lockValue.split("\\+")[1], -1);
        long startTime = Long.parseLong(lockValue.split("\\+")[0]);
        lockTime = System.currentTimeMillis();
        if (tryTime > 0)
            return true;
        else {
            // A lock lasts 600 seconds, and each blocked check rewrites the start to now, so
            // repeated checks keep extending it. Example: entry "1000000+0" checked at 1300000 ms
            // gives 300 s, returns false and stores "1300000+0"; checked at 1700000 ms instead
            // gives 700 s, so the entry is removed and true is returned.
            if ((lockTime - startTime) / 1000 < 600) {
                FrameDataStore.putEncryptedValue(lockKey, lockTime + "+" + tryTime);
                return false;
            } else {
                FrameDataStore.removeKeyValue(lockKey);
                return true;
            }
        }
    }

    /**
     * Second step; callers ensure pageControl is set. On success the response is stored as user
     * info through ConfigManager, which fetchUserDetail reads back.
     */
    private void fetchUserInfo(final String account, final String password) {
        model.requestLogout(pageControl.getContext(), new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    // When the qim|fastmsg|ccim feature is on, a response without a non-empty
                    // sequenceid ends the chain with an error. If the view is already null the
                    // whole condition is false, so the info is still stored and only the
                    // pageControl check decides the next step.
                    if (ConfigManager.getInstance().isFeatureEnabled("qim|fastmsg|ccim")
                            && (!response.has("sequenceid") || TextUtils.isEmpty(response.get("sequenceid")
                            .getAsString()))
                            && view != null) {
                        isLogining = false;
                        view.showPasswordError("缺少即时通讯id");
                    } else {
                        ConfigManager.getInstance().setUserInfo(response.toString());
                        if (pageControl != null) {// 获取用户完整信息
                            fetchUserDetail(account, password);
                        }
                    }
                } else {
                    // A null response ends the chain with a null error message.
                    isLogining = false;
                    if (view != null) {
                        view.showPasswordError(null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject data) {
                isLogining = false;
                if (view != null) {
                    view.showPasswordError(errorMsg);
                }
            }
        });
    }

    private void fetchUserDetail(final String account, final String password) {
        // Reads the user info fetchUserInfo just stored; optString yields an empty string for any
        // missing key.
        JSONObject userInfo = ConfigManager.getInstance().getUserInfo();
        model.requestLoginWithCode(pageControl.getContext(),
                userInfo.optString("loginid"),
                userInfo.optString("userguid"),
                userInfo.optString("displayname"),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Object response) {
                        // The response is cast to JsonObject and must carry an integer code. Code
                        // 1010 ends the chain by only hiding the loading state, with no error
                        // message; any other code goes on to finishLogin.
                        int code = ((JsonObject) response).get("code").getAsInt();
                        if (code == 1010) {
                            isLogining = false;
                            if (view != null) {
                                view.hideLoginLoading();
                            }
                        } else {
                            if (pageControl != null) {
                                finishLogin(account, password);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject data) {
                        isLogining = false;
                        if (view != null) {
                            view.showPasswordError(errorMsg);
                        }
                    }
                });
    }

    private void finishLogin(final String account, String password) {
        // Last step: both success and failure reset isLogining and call onLoginSuccess, so the
        // result of this request does not change what the view is told.
        model.requestLogin(pageControl.getContext(), account, password, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                isLogining = false;
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject data) {
                isLogining = false;
                if (view != null) {
                    view.onLoginSuccess();
                }
            }
        });
    }

    /**
     * Shown until the stored PrivacyisAgree value equals "1"; needs pageControl to be set, since
     * its context and activity build the dialog.
     */
    private void showPrivacyDialog() {
        //隐私政策
        if (!TextUtils.equals(FrameDataStore.getEncryptedValue("PrivacyisAgree"), "1")) {
            //弹出隐私协议提示框
            EJSWebView mWebView = new EJSWebView(pageControl.getContext());
            DisplayMetrics dm = new DisplayMetrics();
            pageControl.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            // The web view takes full width and 65% of screen height; on a 2000-pixel-tall display
            // that is 1300 pixels, any fraction dropped by the int cast.
            mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 0.65)));
            mWebView.setHorizontalScrollBarEnabled(false);//禁止水平方向滚动条显示
            mWebView.setVerticalScrollBarEnabled(false);
            // WebView加载隐私协议内容
            mWebView.loadUrl(!TextUtils.isEmpty(FrameDataStore.getEncryptedValue("privacy_url")) ? FrameDataStore.getEncryptedValue("privacy_url") : "file:///android_asset/conceal.html");
            // The page loaded above is the stored privacy_url when it is non-empty, otherwise the
            // bundled conceal.html asset.
            DialogUtil.showViewDialogFull(pageControl.getContext(), pageControl.getContext().getString(R.string.privacy_title), false, mWebView,
                    0, pageControl.getContext().getString(R.string.privacy_agree), pageControl.getContext().getString(R.string.privacy_refuse), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Agreeing persists the flag so later starts skip the dialog.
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
