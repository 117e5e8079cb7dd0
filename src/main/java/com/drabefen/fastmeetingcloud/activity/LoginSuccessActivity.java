/*
 * A three-button screen: binding or registering opens the matching screen and closes this one,
 * while back, or any other click, only closes it. Buttons are found in initViews before
 * initListeners uses them.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;

/**
 * Shown when a QQ or WeChat login succeeded but no meeting account is bound to it yet: the user
 * binds an existing account or registers a new one.
 */
public class LoginSuccessActivity extends BaseActivity implements View.OnClickListener {

    Button backButton;
    Button bindButton;
    Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_activity_login_success);
        initViews();
        initListeners();
    }

    @Override
    protected void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        bindButton = (Button) findViewById(R.id.btn_binding_account);
        registerButton = (Button) findViewById(R.id.btn_register_account);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_binding_account) {
            startActivity(new Intent(this, BindingActivity.class));
        } else if (id == R.id.btn_register_account) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            // Any id other than the two account buttons, the back button included, ends up here.
            finish();
            overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
            // The return skips both the forward animation and the second finish below.
            return;
        }
        // Set right after startActivity so the slide applies to opening the new screen; finishing
        // afterwards means pressing back there does not come back here.
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
        finish();
    }
}
