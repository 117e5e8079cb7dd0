/*
 * Shows the confirmation screen after an account binding succeeds. On creation it inflates the
 * layout and wires its single button. It then rewrites the tip so its lowercase "xxx" placeholder
 * names the login method from GlobalData's binding login response, and logs a "bind_ok_load"
 * event. Tapping the button opens the room list and closes this screen.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.LoginResponse;
import com.drabefen.manager.util.DisplayUtil;
import com.wbtech.ums.UmsAgent;

public class BindingSuccessActivity extends BaseActivity implements OnClickListener {

    private TextView tvTip;
    private Button btnIKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_binding_success);

        // findView must run before initData, which uses both views it assigns.
        findView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void findView() {
        tvTip = (TextView) findViewById(R.id.tv_tip);
        btnIKnow = (Button) findViewById(R.id.btn_i_know);
    }

    private void initData() {
        btnIKnow.setOnClickListener(this);
        replaceXXX();
        UmsAgent.onEvent(this,"bind_ok_load");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_i_know) {
            clickIKnow();
        }
    }

    private void clickIKnow() {
        // 跳转到房间列表界面
        Intent intent = new Intent(this, RoomListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
        // Finishing removes this screen from the back stack, so pressing Back in the room list
        // does not return here.
        finish();
    }

    private void replaceXXX() {
        LoginResponse loginResponse = GlobalData.getBindingLoginResponse();
        // With no stored binding response, or a response without a type, the tip keeps the
        // layout's text, placeholder included.
        if (loginResponse != null && loginResponse.getType() != null) {
            // A type matching none of the four branches leaves this empty, so the placeholder is
            // deleted; for example "Bound via xxx" becomes "Bound via ".
            String typeStr = "";
            if (loginResponse.getType() == LoginResponse.LoginType.QQ) {
                // qq登录
                typeStr = getString(R.string.qq);
            } else if (loginResponse.getType() == LoginResponse.LoginType.WeChat) {
                // 微信登录
                typeStr = getString(R.string.wechat);
            } else if (loginResponse.getType() == LoginResponse.LoginType.EMail) {
                // 邮箱登录
                typeStr = getString(R.string.email);
            } else if (loginResponse.getType() == LoginResponse.LoginType.Phone) {
                // 手机登录
                typeStr = getString(R.string.phone);
            }
            String str = tvTip.getText().toString();
            // 替换XXX
            str = str.replace("xxx", typeStr);
            tvTip.setText(str);
        }
    }
}
