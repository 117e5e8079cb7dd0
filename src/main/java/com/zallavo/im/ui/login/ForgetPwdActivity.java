/*
 * Builds a plain text-and-button screen and starts ContactInfoPresenter at once with the server
 * address and account from the intent. The presenter answers through the GroupView and ProfileView
 * callbacks. showGroupName carries the masked mail and enables the button; showNetworkError and an
 * empty mail show the no-mail text. The send button's first tap creates SendCodePresenter, and
 * later taps call sendCode. setFollowed and showStatus then drive the button during the wait
 * between sends.
 */
package com.zallavo.im.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.presenter.contact.GroupContract;
import com.zallavo.im.presenter.contact.ProfileContract;
import com.zallavo.im.presenter.qrcode2.ContactInfoPresenter;
import com.zallavo.im.presenter.qrcode2.SendCodePresenter;
import com.zallavo.im.ui.BaseActivity;

/**
 * Forgotten password: looks up the account's (masked) mail address on the servers typed on the
 * login screen, then sends the reset mail there, with a 60 s wait between sends.
 */
public class ForgetPwdActivity extends BaseActivity implements GroupContract.GroupView, ProfileContract.ProfileView {

    private static final String EXTRA_SERVER = "server_address";
    private static final String EXTRA_ACCOUNT = "account";

    private String serverAddress;
    private String account;
    private TextView message;
    private Button send;
    private ContactInfoPresenter infoPresenter;
    private SendCodePresenter sendPresenter;

    public static void start(Context context, String serverAddress, String account) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra(EXTRA_SERVER, serverAddress);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serverAddress = getIntent().getStringExtra(EXTRA_SERVER);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        root.addView(message);
        send = new Button(this);
        send.setText(R.string.im_forget_pwd_send);
        // Disabled until a masked mail address has arrived.
        send.setEnabled(false);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first tap, so nothing is sent before the user asks.
                if (sendPresenter == null) {
                    // The presenter sends at once unless a send less than 60 s ago is still counting.
                    sendPresenter = new SendCodePresenter(ForgetPwdActivity.this, serverAddress, account);
                } else {
                    sendPresenter.sendCode();
                }
            }
        });
        root.addView(send);
        setContentView(root);
        infoPresenter = new ContactInfoPresenter(this);
        infoPresenter.loadContacts(serverAddress, account);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // infoPresenter is always set in onCreate; sendPresenter exists only after a tap.
        infoPresenter.stop();
        if (sendPresenter != null) {
            sendPresenter.stop();
        }
    }

    @Override
    public void showNetworkError() {
        message.setText(R.string.im_forget_pwd_no_mail);
    }

    @Override
    public void showEmpty() {
        send.setEnabled(false);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showGroupInfo(int code, String message) {
        // Both kinds of result end in the same toast.
        showUserInfo(code, message);
    }

    @Override
    public void showGroupName(String encryptEmail, String account) {
        // With no mail address the button stays disabled, so no reset can be sent.
        if (TextUtils.isEmpty(encryptEmail)) {
            message.setText(R.string.im_forget_pwd_no_mail);
            return;
        }
        message.setText(getString(R.string.im_forget_pwd_mail, encryptEmail));
        send.setEnabled(true);
    }

    @Override
    public String getDisplayName() {
        // Example: account "abc" gives "forget_pwd_abc".
        return "forget_pwd_" + account;
    }

    @Override
    public void setFollowed(boolean followed) {
        // True while the wait runs: no new send until it ends.
        send.setEnabled(!followed);
        if (!followed) {
            // Restores the send label that showStatus replaced with the countdown.
            send.setText(R.string.im_forget_pwd_send);
        }
    }

    @Override
    public void showStatus(int remainingSeconds) {
        // Example: 42 fills the im_resend_in text with 42.
        send.setText(getString(R.string.im_resend_in, remainingSeconds));
    }

    @Override
    public void showUserInfo(int code, String message) {
        // With no message the code is shown instead: code 500 with an empty message fills
        // im_login_failed_code with 500.
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.im_login_failed_code, code) : message,
                Toast.LENGTH_SHORT).show();
    }
}
