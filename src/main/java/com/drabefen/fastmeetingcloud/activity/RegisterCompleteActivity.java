/*
 * Shows the trial terms that RegisterActivity passes as string extras, then, when the user starts
 * the trial, forwards the phone number and password to LoadingActivity as an account-and-password
 * login. The extra keys read here must match those written in
 * RegisterActivity.startRegisterCompleteActivity.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.manager.util.DisplayUtil;
import com.wbtech.ums.UmsAgent;

public class RegisterCompleteActivity extends BaseActivity implements
        View.OnClickListener {
    TextView tvProductName;
    TextView tvTime;
    TextView tvMaxUserCount;
    Button btnTryout;
    private String phoneNumber;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_register_complete);
        findView();
        initData();
        // Extras are read after findView so the text views exist when they are filled.
        delaIntent();
    }

    private void findView() {

        tvProductName = findViewById(R.id.tv_product_name);
        tvTime = findViewById(R.id.tv_time);
        tvMaxUserCount = findViewById(R.id.tv_user_count);

        btnTryout = findViewById(R.id.btn_start_tryout);
    }

    private void initData() {
        btnTryout.setOnClickListener(this);
        UmsAgent.onEvent(RegisterCompleteActivity.this, "register_ok_load");

    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(RegisterCompleteActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(RegisterCompleteActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty or absent extras leave the layout's own text in place; phone and password are stored
     * without checks and passed on unchanged.
     */
    private void delaIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        String productName = intent.getStringExtra("tryout_product");
        if (!TextUtils.isEmpty(productName)) {
            tvProductName.setText(productName);
        }
        String time = intent.getStringExtra("tryout_time");
        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
        }
        String maxCount = intent.getStringExtra("try_out_max_user");
        if (!TextUtils.isEmpty(maxCount)) {
            tvMaxUserCount.setText(maxCount);
        }
        phoneNumber = intent.getStringExtra("phoneNumber");
        password = intent.getStringExtra("password");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_tryout) {
            startLoadingActivity();
        }
    }

    /**
     * 开始登陆
     */
    private void startLoadingActivity() {
        UmsAgent.onEvent(RegisterCompleteActivity.this, "register_ok_start");
        Intent intent = new Intent(this, LoadingActivity.class);
        // LoadingActivity is given an action string and two extras, under keys that it must use
        // when reading them.
        intent.setAction("INTENT_ACCOUNT_AND_PASSWORD_LOGING");
        intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME",
                phoneNumber);
        intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD",
                password);
        startActivity(intent);
        // Finishing removes this page from the back stack once login starts.
        finish();
    }
}
