/*
 * Lets the user replace a password that must be changed before use. The screen is built in code
 * with no layout file: two fields for the new password and a confirm button. The password passed
 * to start is kept and sent as the old password. submit checks the two entries, then calls
 * UserService.changePassword with true as the third argument. A result code of 0 closes the
 * screen, and any other code leaves it open with a failure toast. The pending request is held in a
 * CompositeDisposable, which onDestroy disposes.
 */
package com.zallavo.im.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The forced change of an initial (admin-set) password that login asks for (error -16): the new
 * password twice, sent as a forced reset with the password just typed as the old one.
 */
public class ResetInitPwdActivity extends BaseActivity {

    /**
     * Intent key under which start stores the password that onCreate reads back as the old
     * password.
     */
    private static final String EXTRA_PASSWORD = "password";

    private String password;
    private EditText newPwd;
    private EditText newPwdAgain;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only the password goes into the intent, so it is the only value this screen has when it
     * opens.
     */
    public static void start(Context context, String account, String password, String serverAddress, Integer errorTypeId) {
        Intent intent = new Intent(context, ResetInitPwdActivity.class);
        intent.putExtra(EXTRA_PASSWORD, password);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity is started without the extra, and it is passed to
        // changePassword as it stands.
        password = getIntent().getStringExtra(EXTRA_PASSWORD);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        newPwd = passwordField(R.string.im_new_pwd_hint);
        root.addView(newPwd);
        newPwdAgain = passwordField(R.string.im_new_pwd_again_hint);
        root.addView(newPwdAgain);
        Button confirm = new Button(this);
        confirm.setText(R.string.pwd_change_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private EditText passwordField(int hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        // Combining the text class with the password variation masks the typed characters.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return field;
    }

    private void submit() {
        String first = newPwd.getText().toString();
        // Both an empty first entry and a mismatch are rejected with the same toast. For example,
        // "abc" against "abd" fails, and two empty fields fail on isEmpty.
        if (TextUtils.isEmpty(first) || !first.equals(newPwdAgain.getText().toString())) {
            Toast.makeText(this, R.string.new_pwd_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The subscription is added to disposables, so leaving the screen cancels a request that
        // is still pending.
        disposables.add(KKClient.getService(UserService.class).changePassword(password, first, true)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        // The Integer is unboxed for the comparison. Only 0 counts as success.
                        if (code == 0) {
                            Toast.makeText(ResetInitPwdActivity.this, R.string.pwd_changed, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ResetInitPwdActivity.this, R.string.pwd_change_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing after super.onDestroy drops any pending reply, so the consumer will not show
        // toasts or call finish on a destroyed activity.
        disposables.dispose();
    }
}
