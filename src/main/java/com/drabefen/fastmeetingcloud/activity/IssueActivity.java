/*
 * Start screen with two choices: join a meeting as a guest in JoinMeetingActivity, or log in with
 * an account in AccountLoginActivity. On creation it reads the last saved login parameters and, if
 * the last meeting was not left normally, opens the screen that matches the login type used then.
 * The Back key closes this screen.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public class IssueActivity extends BaseActivity implements View.OnClickListener{

    Button btnIssueJoinMeeting;
    Button btnIssueLogin;
    ImageView ivLogo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fsmeeting_activity_issue);
        findView();
        initValues();
        // Runs after the listeners are set, so if no screen is opened the buttons already work.
        dealCrashLogin();

    }

    private void findView() {
        btnIssueJoinMeeting = findViewById(R.id.btn_issue_join_meeting);
        btnIssueLogin = findViewById(R.id.btn_issue_login);
        ivLogo = findViewById(R.id.iv_logo);
    }

    @Override
    protected void initValues() {
        super.initValues();

        btnIssueJoinMeeting.setOnClickListener(this);
        btnIssueLogin.setOnClickListener(this);

        ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.neutral_start_in_logo));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_issue_join_meeting:
                issueActivty(false);
                break;
            case R.id.btn_issue_login:
                issueActivty(true);
                break;
            default:
                break;
        }
    }

    private void dealCrashLogin() {
        LoginParam lastLogParam = ConfConfig.getInstance().readLoginParam();
        if (lastLogParam.exitNormalOnMeetingRoom) {// 正常退出会议室
            return;
        }

        // Type 1 means account login and type 2 means guest; any other value opens nothing and
        // leaves this screen showing.
        if (lastLogParam.userLoginType == 1) {// 账户登入会议后，非正常退出会议

            issueActivty(true);
        } else if (lastLogParam.userLoginType == 2) {// 游客登入会议后，非正常退出会议

            issueActivty(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Finishes on key down, then still passes the event on to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * This screen is not finished, so it stays below the opened screen in the back stack.
     */
    private void issueActivty(boolean loginByAccountFlag) {
        Intent intent = new Intent();
        if (loginByAccountFlag) {
            intent.setClass(this, AccountLoginActivity.class);
        } else {
            intent.setClass(this, JoinMeetingActivity.class);
        }
        startActivity(intent);
    }
}
