/*
 * Runs a two-step device registration against a server address typed by the user. requestCode
 * sends the device id and user name and keeps the token from the answer in pendingToken. confirm
 * then sends the typed code with the MD5 of that token, saves the resulting token with the
 * address, device id and user name, and closes the screen. Both answers are handled on the main
 * thread, and both subscriptions sit in one CompositeDisposable that is disposed when the activity
 * is destroyed.
 */
package com.zallavo.im.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.verify.net.TokenResponse;
import com.zallavo.im.ui.verify.net.VerifyApi;
import com.zallavo.libs.utils.DeviceIdUtils;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.view.dialog.DialogFactory2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Registers this device with the verification server when UserVerifyService finds no valid token:
 * the user gives the server address and user name and asks for a code, then confirms with the
 * code received; the server's token is saved for later checks. Until then the screen stays.
 */
public class RegisterVerifyActivity extends BaseActivity {

    private EditText etServer;
    private EditText etUser;
    private EditText etCode;
    /**
     * Null until a requestCode call succeeds, and confirm refuses to run without it, so the two
     * steps must happen in that order; a second request replaces it.
     */
    private String pendingToken;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected boolean canSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_register_verify);
        setTitle(getString(R.string.im_verify_title));
        etServer = (EditText) findViewById(R.id.et_verify_server);
        etUser = (EditText) findViewById(R.id.et_verify_user);
        etCode = (EditText) findViewById(R.id.et_verify_code);
        ((Button) findViewById(R.id.btn_verify_request)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        ((Button) findViewById(R.id.btn_verify_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private String serverUrl() {
        String url = etServer.getText().toString().trim();
        return url.endsWith("/") ? url : url + "/";
    }

    private void requestCode() {
        // Only the address and user fields are checked here; the code field matters only in
        // confirm.
        if (TextUtils.isEmpty(etServer.getText()) || TextUtils.isEmpty(etUser.getText())) {
            DialogFactory2.showStatusToast(this, getString(R.string.im_verify_fill_in), false);
            return;
        }
        disposables.add(VerifyApi.requestRegister(serverUrl(), DeviceIdUtils.getDeviceId(this), etUser.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TokenResponse>() {
                    @Override
                    public void accept(TokenResponse response) {
                        // If the answer carries no token this stays null, and confirm then shows
                        // the fill-in message instead of sending.
                        pendingToken = response.getToken();
                        DialogFactory2.showStatusToast(RegisterVerifyActivity.this, getString(R.string.im_verify_code_sent), true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DialogFactory2.showStatusToast(RegisterVerifyActivity.this, getString(R.string.network_err), false);
                    }
                }));
    }

    private void confirm() {
        if (pendingToken == null || TextUtils.isEmpty(etCode.getText())) {
            DialogFactory2.showStatusToast(this, getString(R.string.im_verify_fill_in), false);
            return;
        }
        // The address and user name are read from the fields again, so the values sent are
        // whatever is typed at confirm time, not necessarily those used in requestCode.
        final String url = serverUrl();
        final String imei = DeviceIdUtils.getDeviceId(this);
        final String user = etUser.getText().toString().trim();
        // The server gets the MD5 hex of the pending token, not the token itself.
        disposables.add(VerifyApi.confirmRegister(url, imei, user, etCode.getText().toString().trim(), Md5Utils.md5HexOfString(pendingToken))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TokenResponse>() {
                    @Override
                    public void accept(TokenResponse response) {
                        // An answer without a token falls back to the token from requestCode, so a
                        // non-empty token is always saved.
                        String token = TextUtils.isEmpty(response.getToken()) ? pendingToken : response.getToken();
                        UserVerifyService.getIns().saveToken(url, imei, user, token);
                        // The screen closes only after the token is stored; on failure it stays
                        // open for another try.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DialogFactory2.showStatusToast(RegisterVerifyActivity.this, getString(R.string.im_verify_failed), false);
                    }
                }));
    }

    /** Registration is required: back leaves the app instead of skipping it. */
    @Override
    public void onBackPressed() {
        // Sends the whole task to the background without finishing this activity, so returning to
        // the app shows this screen again.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a pending answer from reaching the callbacks, which use this activity,
        // after it is destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
