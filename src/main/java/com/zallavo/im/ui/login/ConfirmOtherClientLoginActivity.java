/*
 * Shows a prompt with confirm and cancel buttons for the QR code key passed in the intent, and
 * talks to QrCodePresenter through the inner ConfirmView. Confirm hands the key to the presenter.
 * The presenter answers through ConfirmView, which either closes the screen with a toast or shows
 * the server's message and keeps the screen open.
 */
package com.zallavo.im.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zallavo.R;
import com.zallavo.im.presenter.qrcode2.QrCodePresenter;
import com.zallavo.im.presenter.qrcode2.contract.QrLoginContract;
import com.zallavo.im.ui.BaseActivity;

/**
 * Confirms a login on another client from its scanned QR code key: confirm sends the key, cancel
 * just closes.
 */
public class ConfirmOtherClientLoginActivity extends BaseActivity {

    private static final String EXTRA_KEY = "qrcode_key";

    private QrCodePresenter presenter;

    /**
     * NEW_TASK is added only for a non-activity context, as starting an activity from one needs
     * it.
     */
    public static void launch(Context context, String key) {
        Intent intent = new Intent(context, ConfirmOtherClientLoginActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; it is passed to the presenter as it is.
        final String key = getIntent().getStringExtra(EXTRA_KEY);
        presenter = new QrCodePresenter(new ConfirmView());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(R.string.im_other_client_login);
        root.addView(message);
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's onError sends the key to the server.
                presenter.onError(key);
            }
        });
        root.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends nothing to the server.
                finish();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    /** The presenter's view: showLoading is its success call. */
    private class ConfirmView implements QrLoginContract.QrLoginView {
        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // Hands the presenter this activity's own lifecycle binding, so the presenter's
            // requests are tied to this screen.
            return ConfirmOtherClientLoginActivity.this.bindToLifecycle();
        }

        @Override
        public void showLoading() {
            Toast.makeText(ConfirmOtherClientLoginActivity.this, R.string.im_other_client_login_done, Toast.LENGTH_SHORT).show();
            // The screen closes only on this call.
            finish();
        }

        @Override
        public void showJoinResult(int code, String message) {
            // The screen stays open, so confirm can be tapped again.
            Toast.makeText(ConfirmOtherClientLoginActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
