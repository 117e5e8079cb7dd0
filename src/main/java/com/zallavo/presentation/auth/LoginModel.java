/*
 * Keeps the login form's history in global preferences, as plain strings and JSON arrays, and
 * sends logins through KKManager. Two subscriptions split the work: start() listens to the
 * AuthService result stream and passes each result to the view on the main thread, while login()
 * only sends the request and reports a failure to send it. start has to run before login for any
 * result to reach the view, and stop ends both.
 */
package com.zallavo.presentation.auth;

import com.google.gson.reflect.TypeToken;
import com.zallavo.KKManager;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.PreferenceUtils;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.presentation.view.LoginView;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.consts.AuthTypeEnum;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The login screen's model: the account and server address typed last and before (kept in the
 * app's preferences), and the password login, whose results reach the LoginView.
 */
public class LoginModel implements Presenter {

    /**
     * Keys in the global preferences: the last account and address as plain strings, the two
     * histories as JSON arrays.
     */
    private static final String KEY_LAST_ACCOUNT = "login_last_account";
    private static final String KEY_LAST_IP = "login_last_ip";
    private static final String KEY_IP_HISTORY = "login_ip_history";
    private static final String KEY_ACCOUNT_HISTORY = "login_account_history";

    private final LoginView view;
    /**
     * Holds the result subscription; clear disposes it but leaves the container usable for the
     * next start.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Only the latest login request, so that a new request or cancelLogin can drop it.
     */
    private Disposable pendingLogin;

    public LoginModel(LoginView view) {
        this.view = view;
    }

    /** Listens for login results (the core answers a login through observeLoginResult). */
    @Override
    public void start() {
        // Cleared first, so a second start doesn't leave two subscriptions that would each deliver
        // every result.
        disposables.clear();
        disposables.add(KKClient.getService(AuthService.class).observeLoginResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) {
                        view.showLoginResult(loginResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends the result stream, so no further results arrive until
                        // start runs again.
                        showError(throwable);
                    }
                }));
    }

    @Override
    public void stop() {
        // The pending request is cancelled before the listener goes, so nothing reaches the view
        // after stop.
        cancelLogin();
        disposables.clear();
    }

    /**
     * Logs in with the password on the server at ip ("host" or "host:port"); with notifyView,
     * a failure to send the request reaches the view as an error.
     */
    public void login(String account, String password, String ip, final boolean notifyView) {
        // A new login replaces any request still in flight, and that request's outcome is dropped.
        cancelLogin();
        pendingLogin = KKManager.getInstance().loginForResult(account, password, ip, AuthTypeEnum.eAuthTypeAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResult>() {
                    // Nothing happens on success here; the view learns the result only through the
                    // subscription made in start.
                    @Override
                    public void accept(LoginResult loginResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // With notifyView false, a failure to send stays silent.
                        if (notifyView) {
                            showError(throwable);
                        }
                    }
                });
    }

    public void cancelLogin() {
        if (pendingLogin != null) {
            // Set to null after dispose, so calling cancelLogin again does nothing.
            pendingLogin.dispose();
            pendingLogin = null;
        }
    }

    private void showError(Throwable throwable) {
        // Anything other than a ResponseThrowable gets code -1. For a ResponseThrowable that wraps
        // a cause, getMessage gives the cause's class name and message.
        int code = throwable instanceof ExceptionHandle.ResponseThrowable
                ? ((ExceptionHandle.ResponseThrowable) throwable).code : -1;
        view.showError(throwable.getMessage(), code);
    }

    public String getLastAccount() {
        // "" when no account has been saved yet.
        return PreferenceUtils.getGlobal(KEY_LAST_ACCOUNT, "");
    }

    public void saveLastAccount(String account) {
        PreferenceUtils.saveGlobal(KEY_LAST_ACCOUNT, account);
    }

    /** The address used last, else defaultIp. */
    public String getLastIp(String defaultIp) {
        return PreferenceUtils.getGlobal(KEY_LAST_IP, defaultIp);
    }

    public void saveLastIp(String ip) {
        PreferenceUtils.saveGlobal(KEY_LAST_IP, ip);
    }

    public List<String> getIpHistory() {
        return getList(KEY_IP_HISTORY);
    }

    public void saveIpHistory(List<String> history) {
        PreferenceUtils.saveGlobal(KEY_IP_HISTORY, GsonHolder.gson.toJson(history));
    }

    public List<String> getAccountHistory() {
        return getList(KEY_ACCOUNT_HISTORY);
    }

    public void saveAccountHistory(List<String> history) {
        PreferenceUtils.saveGlobal(KEY_ACCOUNT_HISTORY, GsonHolder.gson.toJson(history));
    }

    /**
     * Nothing saved gives a new empty list. Saved text that isn't a JSON array of strings makes
     * Gson throw.
     */
    private List<String> getList(String key) {
        String json = PreferenceUtils.getGlobal(key, "");
        // The anonymous TypeToken keeps the List<String> type that erasure would lose, so Gson
        // returns a list of strings. Stored text "null" parses to null and ends as an empty list
        // too.
        List<String> list = json.isEmpty() ? null
                : GsonHolder.gson.<List<String>>fromJson(json, new TypeToken<List<String>>() {
                }.getType());
        return list == null ? new ArrayList<String>() : list;
    }
}
