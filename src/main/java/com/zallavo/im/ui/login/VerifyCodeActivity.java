/*
 * Collects a verification code for one account and passes it to a VerifyCodePresenter, which is
 * built from the server list and account carried in the intent. The screen is built in code: a
 * code field, a resend button and a confirm button. The presenter reports back through CodeView,
 * an inner MemberView. setEditable and showCount drive the resend button, showMember shows an
 * error toast and showEmptyView closes the screen. The presenter is created last in onCreate,
 * after every view it writes to exists, and it is stopped in onDestroy.
 */
package com.zallavo.im.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.presenter.contact.MemberContract;
import com.zallavo.im.presenter.qrcode2.VerifyCodePresenter;
import com.zallavo.im.ui.BaseActivity;

/**
 * The mail code check the server asks for at login (error 10000023, whose message lists the
 * servers, comma separated): a code is mailed on opening, resend waits 60 s, and a passed check
 * goes back to the login screen to log in again.
 */
public class VerifyCodeActivity extends BaseActivity {

    /**
     * Holds the server list, or the single server address when the list is empty.
     */
    private static final String EXTRA_SERVERS = "servers";
    private static final String EXTRA_ACCOUNT = "account";

    private String account;
    private EditText code;
    private Button resend;
    private VerifyCodePresenter presenter;

    /**
     * When servers is null or empty, serverAddress is stored instead. For example, servers "" with
     * serverAddress "s1" stores "s1".
     */
    public static void start(Context context, String servers, String account, String password, String serverAddress) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(EXTRA_SERVERS, TextUtils.isEmpty(servers) ? serverAddress : servers);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        code = new EditText(this);
        code.setHint(R.string.im_verify_code_hint);
        root.addView(code);
        resend = new Button(this);
        resend.setText(R.string.im_resend);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter is assigned at the end of onCreate, before any click can be delivered.
                presenter.sendCode();
            }
        });
        root.addView(resend);
        Button confirm = new Button(this);
        confirm.setText(R.string.im_verify_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length entry is refused here. Text made only of spaces still reaches
                // the presenter.
                if (TextUtils.isEmpty(code.getText())) {
                    Toast.makeText(VerifyCodeActivity.this, R.string.im_verify_fill_in, Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.verifyCode(code.getText().toString());
            }
        });
        root.addView(confirm);
        setContentView(root);
        // This comes after the views because CodeView writes to resend, and the presenter may call
        // it straight away.
        presenter = new VerifyCodePresenter(new CodeView(), getIntent().getStringExtra(EXTRA_SERVERS), account);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always assigns presenter, so it is non-null here.
        presenter.stop();
    }

    /** The presenter's view; apart, since Activity.getTitle() is final. */
    private class CodeView implements MemberContract.MemberView {
        @Override
        public String getTitle() {
            // The title is built from the account. For account "a1" it returns "verify_code_a1".
            return "verify_code_" + account;
        }

        @Override
        public void setEditable(boolean editable) {
            // True while the 60 s wait runs.
            resend.setEnabled(!editable);
            // When the wait ends, the countdown text written by showCount is replaced by the plain
            // resend label.
            if (!editable) {
                resend.setText(R.string.im_resend);
            }
        }

        @Override
        public void showCount(int remainingSeconds) {
            // The seconds left are formatted into the im_resend_in string on every tick.
            resend.setText(getString(R.string.im_resend_in, remainingSeconds));
        }

        @Override
        public void showMember(int code, String message) {
            // A server message is shown as it is. When the message is empty, the code is formatted
            // into im_login_failed_code instead.
            Toast.makeText(VerifyCodeActivity.this, TextUtils.isEmpty(message) ? getString(R.string.im_login_failed_code, code) : message,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showEmptyView() {
            // The presenter signals success through showEmptyView, and finish returns to the
            // screen that opened this one.
            Toast.makeText(VerifyCodeActivity.this, R.string.im_verify_passed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
