/*
 * Guest join form where the user enters a meeting room number and a nickname; the join button is
 * enabled only when the room number has at least two characters and the nickname is non-empty and
 * has no emoji. Joining saves both fields, checks the network, then opens LoadingActivity for a
 * result with the room id and nickname. Whether the current server is an FM server sets the
 * nickname length limit and decides which saved values fill the fields, and onResume refreshes
 * both when that type has changed. After a meeting that was not left normally, checkCrashLogin
 * reopens account login or retries the guest join.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.callback.NoRepeatClickListener;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.model.login.LoginHelper;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.model.update.CheckUpdateManager;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.manager.util.KeyboardUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.wbtech.ums.UmsAgent;

public class JoinMeetingActivity extends BaseActivity {

    private static final String TAG = "JoinMeetingActivity";

    /**
     * Server type seen when the fields were last filled; onResume compares it with the current
     * type to know when to refill them.
     */
    private boolean cacheFmServer = ServerManager.getInstance().isCurFMServer();

    Toolbar toolbar;
    ImageView ivJoinSetting;
    EditText edtTxtMeetingRoomNumber;
    EditText edtTxtNickname;
    Button btnJoinMeeting;
    Button btnBack;
    Button btnJump;
    Button btnEnter;

    private View tryoutView;
    private Dialog tryoutDialog;

    /**
     * Shared by the join and tryout launches, so onActivityResult treats both the same way.
     */
    private static final int REQUEST_CODE_1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "JoinMeetingActivity onCreate called");

        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_join_meeting);

        findView();

        // The application object is initialized only when storage is already granted and its init
        // has not yet finished.
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Embedded in a host app there is no HstApplication: HstLoginManager.initSdk set the
            // module up.
            if (HstApplication.getInstance() != null && !HstApplication.getInstance().isInitComplete) {
                HstApplication.getInstance().init();
            }
        }

        // 初始化DialogView
        tryoutView = LayoutInflater.from(this).inflate(R.layout.fsmeeting_dialog_tryout_meeting, null);
        // These buttons live in the separately inflated dialog layout, so they must be looked up
        // on tryoutView, not on the activity.
        btnJump = tryoutView.findViewById(R.id.btn_jump);
        btnEnter = tryoutView.findViewById(R.id.btn_enter);

        // initData fills the fields before checkCrashLogin, because a guest retry reads the room
        // number and nickname from them.
        initData();
        checkCrashLogin();
    }

    private void findView() {
        ivJoinSetting = findViewById(R.id.iv_title_setting);
        toolbar = findViewById(R.id.toolbar);
        edtTxtMeetingRoomNumber = findViewById(R.id.meeting_room_number_edittext);
        edtTxtNickname = findViewById(R.id.nick_name_edittext);
        btnJoinMeeting = findViewById(R.id.btn_join_meeting);
        btnBack = findViewById(R.id.btn_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back goes to IssueActivity and finishes this screen, and the event still reaches the
        // default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            startIssueActivity();
        }
        return super.dispatchKeyEvent(event);
    }

    private void initData() {
        btnJoinMeeting.setOnClickListener(noRepeatClickListener);
        btnJump.setOnClickListener(noRepeatClickListener);
        btnEnter.setOnClickListener(noRepeatClickListener);
        btnBack.setOnClickListener(noRepeatClickListener);
        ivJoinSetting.setOnClickListener(noRepeatClickListener);

        edtTxtMeetingRoomNumber.addTextChangedListener(editTextWatcher);
        edtTxtNickname.addTextChangedListener(editTextWatcher);
        // The nickname has two watchers: the shared one that sets the join button state and a
        // DropTextWatcher bound to this field.
        edtTxtNickname.addTextChangedListener(new DropTextWatcher(edtTxtNickname));

        edtTxtMeetingRoomNumber.setOnFocusChangeListener(focusChangeListener);
        edtTxtNickname.setOnFocusChangeListener(focusChangeListener);

        // Runs after the watchers are attached, so filling the fields also sets the join button
        // state.
        setRoomIdAndNickNameText();

        // 数据统计
        UmsAgent.onEvent(this,"home_load");
    }

    @Override
    protected void onResume() {
        // The server is reset from the last config before the type check. For example, if the
        // cached type is FM and the current one is not, the fields are refilled and the cached
        // flag flips to non-FM.
        ServerManager.getInstance().resetServerByLastConfig();
        setNickNameMaxLength();
        if (cacheFmServer != ServerManager.getInstance().isCurFMServer()) {
            setRoomIdAndNickNameText();
            cacheFmServer = !cacheFmServer;
        }
        super.onResume();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Cancels any update check in progress once the screen is hidden.
        CheckUpdateManager.cancelCheckUpdate();
        super.onStop();
    }

    private void setRoomIdAndNickNameText() {
        // Index 0 holds the room number and index 1 the nickname.
        String[] strings = LoginHelper.getRoomNumAndNickname();

        edtTxtNickname.setText(strings[1]);
        edtTxtMeetingRoomNumber.setText(strings[0]);

        // 设置光标移动到末尾
        ViewUtil.setCursorToEnd(edtTxtMeetingRoomNumber);
        ViewUtil.setCursorToEnd(edtTxtNickname);
    }


    private void setNickNameMaxLength() {
        if (ServerManager.getInstance().isCurFMServer()) {
            // A nickname can be up to 20 characters on an FM server and up to 63 on any other
            // server.
            edtTxtNickname.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        } else {
            edtTxtNickname.setFilters(new InputFilter[] { new InputFilter.LengthFilter(63) });
        }
    }

    /**
     * 跳转设置界面
     */
    private void startSettingActivity() {
        Intent intent = new Intent(this,SettingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    /**
     * 切换到用户登陆界面
     */
    private void startLoginByAccount() {
        Intent intent = new Intent(this,AccountLoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fsmeeting_activity_translate2, R.anim.fsmeeting_activity_translate1);
    }

    private void startTryout() {
        Intent intent = new Intent(this,LoadingActivity.class);
        intent.setAction("INTENT_ACTION_TRYOUT_MEETING");
        startActivityForResult(intent, REQUEST_CODE_1);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    private void startIssueActivity() {
        Intent intent = new Intent();
        intent.setClass(this, IssueActivity.class);
        startActivity(intent);
        finish();
    }

    private void startJoinMeeting() {
        KeyboardUtils.hideSoftInput(this, btnJoinMeeting);
        String txtMeetingRoomNumber = edtTxtMeetingRoomNumber.getText().toString();
        String nickname = edtTxtNickname.getText().toString();
        // Empty fields return with no message, which is also what happens on a crash retry when
        // nothing was saved.
        if (TextUtils.isEmpty(txtMeetingRoomNumber) || TextUtils.isEmpty(nickname)) return;

        // 保存用户的房间号及昵称到本地
        LoginHelper.saveRoomNumAndNickname(txtMeetingRoomNumber, nickname);

        // 无网络时，提示网络错误
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(R.string.netError);
            return;
        }

        Intent intent = new Intent(this,LoadingActivity.class);
        // The room number is passed as a long, so it must be all digits and within long range.
        intent.putExtra("roomId", Long.parseLong(txtMeetingRoomNumber));
        intent.putExtra("nickname", nickname);
        intent.setAction("INTENT_ACTION_JOIN_MEETING");
        startActivityForResult(intent, REQUEST_CODE_1);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2001 is handled, by showing the network error toast.
        if (requestCode == REQUEST_CODE_1) {
            if (resultCode == 2001) {
                ToastUtils.shortToast(R.string.netError);
            }
        }
    }

    /**
     * 判断上次是否正常退出会议
     *
     */
    private boolean checkCrashLogin() {
        // Returns true when the last exit was normal; otherwise it returns false after opening
        // account login for type 1 or retrying the guest join for type 2.
        LoginParam lastLogParam = ConfConfig.getInstance().readLoginParam();
        if (lastLogParam.exitNormalOnMeetingRoom) { // 正常登出
            return true;
        }

        if (lastLogParam.userLoginType == 1) { // 账户登入会议后，非正常退出会议
            startLoginByAccount();
        } else if (lastLogParam.userLoginType == 2) { // 游客登入会议后，非正常退出会议
            startJoinMeeting();
        }

        return false;
    }


    private NoRepeatClickListener noRepeatClickListener = new NoRepeatClickListener() {
        @Override
        protected void onNoRepeatClick(View v) {
            int buttonId = v.getId();
            // The exit state is marked normal in memory and on disk before joining, so a later
            // abnormal end can be told apart.
            if (buttonId == R.id.btn_join_meeting) {
                // 数据统计
                UmsAgent.onEvent(JoinMeetingActivity.this,"home_join");

                // 保存正常退出状态到缓存及本地
                WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);

                startJoinMeeting();

            } else if (buttonId == R.id.btn_back) {
                startIssueActivity();

            } else if (buttonId == R.id.btn_jump) {
                // The Skip button only closes the tryout dialog, while Enter closes it and starts
                // the tryout.
                tryoutDialog.dismiss();

            } else if (buttonId == R.id.btn_enter) {
                tryoutDialog.dismiss();
                startTryout();

            } else if (buttonId == R.id.iv_title_setting) {
                startSettingActivity();
            }
        }
    };

    /**
     * 房间号及昵称输入时监听，设置加入会议按钮的状态
     */
    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: room "12" with nickname "Tom" enables the button, while room "1" or an
            // empty nickname disables it.
            boolean isMeetingNumberValid = edtTxtMeetingRoomNumber.length() >= 2;
            boolean isNickNameValid;
            // 屏蔽表情特殊字符
            if (edtTxtNickname.length() < 1 || EmojiFilter.containsEmoji(edtTxtNickname.getText().toString())) {
                isNickNameValid = false;
            } else {
                isNickNameValid = true;
            }

            if (isMeetingNumberValid && isNickNameValid) {
                btnJoinMeeting.setEnabled(true);
            } else {
                btnJoinMeeting.setEnabled(false);
            }
        }
    };

    /**
     * Whenever either field gains or loses focus, its cursor moves to the end of the text.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> ViewUtil.setCursorToEnd((EditText) v);
}
