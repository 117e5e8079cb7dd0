/*
 * Drives one form screen used both to create a new meeting room and to edit an existing one,
 * chosen by the launching intent's action. Every text change, check-box toggle and login-type
 * choice reruns checkFormData, which validates the fields and either stores a fresh RoomParameter
 * and enables the complete button or clears it and disables the button. Pressing complete sends
 * that stored RoomParameter through HttpRequest with type 1 or 2. The reply callbacks post results
 * to UIHandler, which dismisses the progress dialog and then opens the meeting info screen,
 * finishes with a toast, or shows a network error. In edit mode the activity itself receives the
 * room-info reply and fills the form on the main looper.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.callback.NoRepeatClickListener;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.RoomParameter;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.manager.util.KeyboardUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.ViewUtil;
import com.wbtech.ums.UmsAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 创建会议
 * 修改会议
 * <p>
 * 注: 该类同时负责了创建/修改会议的Activity
 */
public class CreateMeetingActivity extends LinkEnterFinishActivity implements RadioGroup.OnCheckedChangeListener, HttpCallback {

    private static final String TAG = "CreateMeetingActivity";

    /**
     * Message codes shared by the reply callbacks and UIHandler; only the create message carries a
     * payload, the MeetingRoomInfo in obj.
     */
    private static final int HANLDER_MSG_CREATE_ROOM = 1;

    private static final int HANDLER_MSG_EDIT_ROOM   = 2;
    /**
     * Sent for every failure path: request failure, a reply that is not a success, or an exception
     * while reading or parsing.
     */
    private static final int HANDLER_MSG_NET_ERROR   = 3;

    /** 用户登录类型 --- 匿名登录 */
    private static final int LOGIN_TYPE_ANON     = 3;
    /** 用户登录类型 --- 注册登录  */
    private static final int LOGIN_TYPE_REGISTER = 4;

    /**
     * Placeholder written into a password field when an edited room already has that password;
     * createRoomParameter turns it into an empty string and the focus listener wipes it on focus.
     */
    private static final String DEFAULT_PASSWORD = "h!s@t#&*(>;";

    /** 返回键 */
    Button    btnBack;
    /** 标题 */
    TextView  tvTitle;
    /** 完成按钮 */
    TextView  tvComplete;
    /** 房间名称 */
    EditText  edtTxtRoomName;
    /** 主席密码复选框 */
    CheckBox  chairCheckBox;
    /** 主席密码 */
    EditText  edtTxtChairPassword;
    /**
     * Row shown or hidden by chairCheckBox in CheckBoxChangeListener.
     */
    RelativeLayout rlChairPassword;
    /** 登录类型 */
    Button    btnLoginType;
    /** 会议密码复选框 */
    CheckBox  meetingPasswordCheckBox;
    /**
     * Row holding the meeting-password check box; setRadioButtonCheck makes it visible for both
     * login types.
     */
    RelativeLayout rlEnableMeetingPassword;
    /** 会议密码 */
    EditText  edtTxtRoomPassword;
    /**
     * Row toggled by meetingPasswordCheckBox, and also made visible by setRadioButtonCheck when
     * that box is checked.
     */
    RelativeLayout rlMeetingPassword;
    /** 数量 */
    EditText  edtTxtMaxUserCount;

    /** 进度条 */
    private ProgressDialog progressDialog;

    /** 用户登录类型的弹窗 */
    RadioGroup rgLoginType;
    /**
     * Radio buttons live inside popupView, not the activity layout, and are kept in step with
     * loginType by setRadioButtonCheck.
     */
    RadioButton rbAnon;
    RadioButton rbRegister;
    /**
     * Inflated in initChildView and set as loginTypeDialog's content in initData, so initChildView
     * has to run first.
     */
    private View popupView;

    @SuppressWarnings("FieldCanBeLocal")
    private Dialog loginTypeDialog;

    /**
     * Button inside the popup; its click only dismisses loginTypeDialog.
     */
    Button btnTurnBack;

    /**
     * Latest valid snapshot of the form built by checkFormData, or null while the form is invalid;
     * the complete button is enabled only while it is non-null, so requests always send the last
     * valid snapshot.
     */
    private RoomParameter roomParameter;

    /** 用户登录类型 */
    private int loginType = LOGIN_TYPE_ANON;

    /**
     * Room id as a decimal string, filled from the loaded room info and sent only in edit mode.
     */
    private String roomId;

    /** Intent的类型，用于区分创建/编辑会议 */
    private int intentType = 0;

    /**
     * Created with the activity, so it runs on the thread that built it; the HTTP callbacks go
     * through it to reach the views.
     */
    private UIHandler handler = new UIHandler(this);

    /**
     * When either password field gains focus while still holding the placeholder, it is emptied so
     * typing starts fresh rather than appending; the cursor goes to the end on both gain and loss
     * of focus for all four fields.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        // 主席密码、会议密码获取到焦点时
        boolean isTextSetNull = hasFocus && (v == edtTxtChairPassword || v == edtTxtRoomPassword)
                && DEFAULT_PASSWORD.equals(((EditText) v).getText().toString());
        if (isTextSetNull) {
            ((EditText) v).setText("");
        }
        ViewUtil.setCursorToEnd((EditText) v);
    };

    /**
     * Routes clicks of the back, login-type, complete and popup-back buttons by view id.
     */
    private NoRepeatClickListener clickListener = new NoRepeatClickListener() {

        @Override
        public void onNoRepeatClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                UmsAgent.onEvent(CreateMeetingActivity.this, "meeting_create_cancel");
                finishWithAnimation();

            } else if (id == R.id.btn_login_type) {
                // 选择登录类型
                showLoginTypeDialog();

            } else if (id == R.id.tv_complete) {
                // 创建或编辑会议
                UmsAgent.onEvent(CreateMeetingActivity.this, "meeting_create_ok");
                KeyboardUtils.hideKeyboard(CreateMeetingActivity.this, tvComplete);

                // When intentType is still 0 (no or unknown action) neither request is sent.
                if (isCreateRoom()) {
                    createRoomRequest();

                } else if (isEditRoom()) {
                    editRoomRequest();
                }

            } else if (id == R.id.btn_turn_back) {
                loginTypeDialog.dismiss();
            }
        }
    };

    /**
     * Navigation only happens when resCode is 1 and resMessage is exactly "success". Any other
     * reply, or a parse error, dismisses the progress dialog and shows the error toast.
     */
    private HttpCallback createRoomCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            if (response == null) {
                return;
            }
            try {
                // Results are only handed to handler here; all view work happens in UIHandler.
                String json = response.body().string();
                GsonCommon bean = new Gson().fromJson(json, GsonCommon.class);
                // Both resCode 1 and the exact message "success" are required; e.g. resCode 1 with
                // message "ok" is treated as an error.
                if (bean != null && bean.getResCode() == 1
                        && "success".equals(bean.getResMessage())) {
                    Message message = handler.obtainMessage();
                    message.what = HANLDER_MSG_CREATE_ROOM;
                    // UIHandler reads the room id from this object to open MeetingInfoActivity.
                    message.obj = bean.getRoomInfo();
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(HANDLER_MSG_NET_ERROR);
                }
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                handler.sendEmptyMessage(HANDLER_MSG_NET_ERROR);
            }
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(HANDLER_MSG_NET_ERROR);
        }

    };

    /**
     * Only a reply with resCode 1 counts as success. Any other reply, or a parse error, dismisses
     * the progress dialog and shows the error toast.
     */
    private HttpCallback editRoomCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            if (response == null) {
                return;
            }
            try {
                GsonCommon bean = new Gson().fromJson(response.body().string(), GsonCommon.class);
                // Unlike the create callback, resMessage is not checked; resCode 1 alone is
                // enough.
                if (bean == null || bean.getResCode() != 1) {
                    handler.sendEmptyMessage(HANDLER_MSG_NET_ERROR);
                    return;
                }
                handler.sendEmptyMessage(HANDLER_MSG_EDIT_ROOM);
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                handler.sendEmptyMessage(HANDLER_MSG_NET_ERROR);
            }
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(HANDLER_MSG_NET_ERROR);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are found first, initChildView inflates the popup that initData
        // needs, and dealIntent runs last because the room-info reply fills views already wired
        // up.
        super.onCreate(savedInstanceState);

        // 设置横竖屏
        DisplayUtil.setContentViewWithOrientation(CreateMeetingActivity.this, R.layout.fsmeeting_activity_create_meeting);
        findView();
        initChildView();
        initData();
        dealIntent();
    }

    private void findView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        edtTxtRoomName = (EditText) findViewById(R.id.edtTxt_room_name);
        chairCheckBox = (CheckBox) findViewById(R.id.cb_chair_enable);
        edtTxtChairPassword = (EditText) findViewById(R.id.edtTxt_chair_password);
        rlChairPassword = (RelativeLayout) findViewById(R.id.rl_chair_password);
        btnLoginType = (Button) findViewById(R.id.btn_login_type);
        meetingPasswordCheckBox = (CheckBox) findViewById(R.id.cb_room_password);
        rlEnableMeetingPassword = (RelativeLayout) findViewById(R.id.rl_enable_meeting_password);
        edtTxtRoomPassword = (EditText) findViewById(R.id.edtTxt_meeting_password);
        rlMeetingPassword = (RelativeLayout) findViewById(R.id.rl_meeting_password);
        edtTxtMaxUserCount = (EditText) findViewById(R.id.edtTxt_max_user_count);
    }

    @SuppressWarnings("all")
    protected void initChildView() {
        // 创建dialog的自定义布局view
        popupView = LayoutInflater.from(this).inflate(R.layout.fsmeeting_popup_bottom_menu, null);
        btnTurnBack = (Button) popupView.findViewById(R.id.btn_turn_back);
        rbAnon = (RadioButton) popupView.findViewById(R.id.rb_user_type_anon);
        rbRegister = (RadioButton) popupView.findViewById(R.id.rb_user_type_register);
        rgLoginType = (RadioGroup) popupView.findViewById(R.id.rg_login_type);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires listeners, builds both dialogs and sets the initial login type, which also runs
     * checkFormData once, leaving complete disabled because the room name starts empty.
     */
    private void initData() {
        btnBack.setOnClickListener(clickListener);
        btnLoginType.setOnClickListener(clickListener);
        tvComplete.setOnClickListener(clickListener);
        rgLoginType.setOnCheckedChangeListener(this);
        btnTurnBack.setOnClickListener(clickListener);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.waiting));

        loginTypeDialog  = new Dialog(this, R.style.recveryDialog);
        loginTypeDialog.setContentView(popupView);

        // Needs rbAnon, btnLoginType and the password rows, so findView and initChildView must
        // already have run.
        setRadioButtonCheck(LOGIN_TYPE_ANON);

        chairCheckBox.setOnCheckedChangeListener(new CheckBoxChangeListener());
        meetingPasswordCheckBox.setOnCheckedChangeListener(new CheckBoxChangeListener());

        edtTxtChairPassword.addTextChangedListener(new InputWatcher());
        // Room name gets two watchers; DropTextWatcher is added first, so Android calls it before
        // InputWatcher on each change.
        edtTxtRoomName.addTextChangedListener(new DropTextWatcher(edtTxtRoomName));
        edtTxtRoomName.addTextChangedListener(new InputWatcher());
        edtTxtRoomPassword.addTextChangedListener(new InputWatcher());
        edtTxtMaxUserCount.addTextChangedListener(new InputWatcher());

        // 设置焦点监听（获取焦点时清除默认密码）
        edtTxtChairPassword.setOnFocusChangeListener(focusChangeListener);
        edtTxtRoomName.setOnFocusChangeListener(focusChangeListener);
        edtTxtRoomPassword.setOnFocusChangeListener(focusChangeListener);
        edtTxtMaxUserCount.setOnFocusChangeListener(focusChangeListener);

        // focus in room name edittext
        edtTxtRoomName.requestFocus();
    }


    /**
     * Only the actions "INTENT_CREATER_ROOM" and "INTENT_EDIT_ROOM" set a mode; any other action,
     * or none, leaves intentType at 0.
     */
    private void dealIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals("INTENT_CREATER_ROOM")) {
            intentType = 1;

        } else if (action.equals("INTENT_EDIT_ROOM")) {
            intentType = 2;

            // 获取房间的详细信息
            long roomId = intent.getLongExtra("roomId", 0L);
            requestRoomInfo(roomId);
        }
    }

    // 编辑会议时，初始加载信息的接口回调为本类
    private void requestRoomInfo(long roomId) {
        // The activity is the callback, so the reply lands in this class's success and fail
        // methods.
        new HttpRequest(this).roomInfoRequest(roomId, this);
    }

    /**
     * 初始化编辑会议相关控件的具体数据内容.
     */
    private void initEditData(MeetingRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }

        tvTitle.setText(getString(R.string.editRoomInfo));
        // Concatenation turns the id into text, e.g. 12345 becomes "12345".
        roomId = "" + roomInfo.getRoomId();
        String roomName = roomInfo.getRoomName();
        if (!TextUtils.isEmpty(roomName)) {
            edtTxtRoomName.setText(roomName);
            edtTxtRoomName.setSelection(roomName.length());
        }

        String ifChairPwd = roomInfo.getIfChairPwd();
        // Only the exact value "1" turns on the check box and fills the placeholder; the setText
        // fires InputWatcher, which reruns checkFormData.
        if (!TextUtils.isEmpty(ifChairPwd) && "1".equals(ifChairPwd)) {
            chairCheckBox.setChecked(true);
            edtTxtChairPassword.setText(DEFAULT_PASSWORD);
        }

        // 获取房间的登陆类型并且设置
        int loginType = roomInfo.getVerifyMode();
        // setRadioButtonCheck acts only for 3 and 4; for other values the radio buttons stay as
        // they were.
        if (loginType != -1) {
            setRadioButtonCheck(loginType);
        }
        // The field takes verifyMode whatever its value; the setText on the max count below fires
        // InputWatcher, which rebuilds roomParameter with this loginType.
        this.loginType = loginType;

        if ("1".equals(roomInfo.getIfRoomPwd())) {
            meetingPasswordCheckBox.setChecked(true);
            edtTxtRoomPassword.setText(DEFAULT_PASSWORD);
        }
        long maxUserCount = roomInfo.getMaxUserCount();
        // The count is shown as plain digits, e.g. 50 becomes "50".
        edtTxtMaxUserCount.setText(String.valueOf(maxUserCount));
    }

    /**
     * 是否是编辑会议
     */
    private boolean isEditRoom() {
        return intentType == 2;
    }

    /**
     * 是否是创建会议
     */
    private boolean isCreateRoom() {
        return intentType == 1;
    }

    /**
     * 关闭Activity，并且使用动画效果
     */
    private void finishWithAnimation() {
        // The transition is set after finish so it applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
    }

    /**
     * 方法作用: 选择用户登录类型
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Also fires when setRadioButtonCheck checks a button in code; the nested call re-checks
        // an already checked button, which raises no further event, so the recursion stops after
        // one round.
        if (checkedId == R.id.rb_user_type_register) {
            setRadioButtonCheck(LOGIN_TYPE_REGISTER);

        } else if (checkedId == R.id.rb_user_type_anon) {
            setRadioButtonCheck(LOGIN_TYPE_ANON);
        }
        // Any choice closes the popup; dismissing a dialog that is not showing has no effect.
        loginTypeDialog.dismiss();
    }

    /**
     * 显示或关闭登录类型弹窗
     */
    private void showLoginTypeDialog() {
        // Acts as a toggle: a second call while showing closes the popup.
        if(loginTypeDialog.isShowing()){
            loginTypeDialog.dismiss();

        }else{
            loginTypeDialog.show();
            // Each time it opens, the window is stretched to fill the screen and the decor padding
            // removed so the custom layout covers the whole window.
            WindowManager.LayoutParams params = loginTypeDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width   = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height  = ViewGroup.LayoutParams.MATCH_PARENT;
            loginTypeDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            loginTypeDialog.getWindow().setAttributes(params);
        }
    }


    /**
     * Accepts only LOGIN_TYPE_ANON or LOGIN_TYPE_REGISTER; any other value changes nothing but
     * still reruns checkFormData.
     */
    private void setRadioButtonCheck(int loginType) {
        switch (loginType) {
            case LOGIN_TYPE_REGISTER:
                this.loginType = LOGIN_TYPE_REGISTER;
                rbRegister.setChecked(true);
                btnLoginType.setText(getString(R.string.login_type_register));
                // Both types show the enable row; the meeting-password row is shown only when its
                // box is checked and is never hidden here.
                rlEnableMeetingPassword.setVisibility(View.VISIBLE);
                if (meetingPasswordCheckBox.isChecked()) {
                    rlMeetingPassword.setVisibility(View.VISIBLE);
                } 
                break;
            case LOGIN_TYPE_ANON:
                this.loginType = LOGIN_TYPE_ANON;
                rbAnon.setChecked(true);
                btnLoginType.setText(getString(R.string.login_type_anon));
                rlEnableMeetingPassword.setVisibility(View.VISIBLE);
                if (meetingPasswordCheckBox.isChecked()) {
                    rlMeetingPassword.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        checkFormData();
    }

    /**
     * 查询房间成功的信息回调
     */
    @Override
    public void success(Call call, Response response) {
        if (response == null) {
            ToastUtils.shortToast(getString(R.string.uknowError));
            return;
        }
        try {
            String json = response.body().string();
            if (TextUtils.isEmpty(json)) {
                ToastUtils.shortToast(getString(R.string.uknowError));
                return;
            }
            Logger.info(TAG, json);
            // Parsing errors other than IOException, for example malformed JSON or a null parse
            // result, are caught below as well.
            MeetingRoomInfo roomInfo = new Gson().fromJson(json, GsonCommon.class).getRoomInfo();
            if (roomInfo != null) {
                // Stored globally first, then the form is filled on the main looper because views
                // are touched.
                GlobalData.setRoomInfo(roomInfo);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> initEditData(roomInfo));
            }
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG,"catch exception");
            ToastUtils.shortToast(getString(R.string.uknowError));
        }
    }

    @Override
    public void fail(Call call, int code) {
        ToastUtils.shortToast(getString(R.string.uknowError));
    }

    /**
     * 检测表单数据是否合法并且执行相对应的操作
     */
    private void checkFormData() {
        // E.g. name "Weekly", no password boxes checked and count "10" gives a snapshot and a
        // blue, enabled complete button; clearing the name nulls roomParameter and greys the
        // button.
        boolean isValid = isRoomParamLegal();
        if (isValid) {
            roomParameter = createRoomParameter();
            tvComplete.setTextColor(getResources().getColor(R.color.textcolor_3290f6));
            tvComplete.setEnabled(true);

        } else {
            roomParameter = null;
            tvComplete.setTextColor(getResources().getColor(R.color.textcolor_cececf));
            tvComplete.setEnabled(false);
        }
    }

    /**
     * 检测房间信息是否合法
     */
    private boolean isRoomParamLegal() {
        // A password is required only when its check box is checked; the placeholder counts as
        // filled, so an edited room passes without retyping.
        if (TextUtils.isEmpty(edtTxtRoomName.getText().toString())) {
            return false;
        }
        if (meetingPasswordCheckBox.isChecked()) {
            if (TextUtils.isEmpty(edtTxtRoomPassword.getText().toString())) {
                return false;
            }
        }
        if (chairCheckBox.isChecked()) {
            if (TextUtils.isEmpty(edtTxtChairPassword.getText().toString())) {
                return false;
            }
        }
        // The lone "0" case never reaches here, because InputWatcher empties a max count of "0"
        // before calling checkFormData.
        return !TextUtils.isEmpty(edtTxtMaxUserCount.getText().toString());
    }

    /**
     * 创建房间信息类
     * @return 创建后的房间信息 
     */
    private RoomParameter createRoomParameter() {
        // Reads the form as it stands; isRoomParamLegal must have passed, since parseInt below
        // needs non-empty text.
        RoomParameter roomParameter = new RoomParameter();
        // 设置会议名称
        roomParameter.setRoomName(edtTxtRoomName.getText().toString());
        // 是否为编辑房间，设置房间ID
        if (isEditRoom()) {
            // Room id is set only in edit mode, so a create request carries none.
            roomParameter.setRoomId(roomId);
        } 

        // 获取文本框内容，如果是默认的字符串则设置空密码
        // 否则设置输入的密码
        String chairPassword = edtTxtChairPassword.getText().toString();
        // The placeholder becomes an empty string, so the marker text itself is never sent.
        if (chairPassword.equals(DEFAULT_PASSWORD)) {
            roomParameter.setChairPassword("");
        } else {
            roomParameter.setChairPassword(chairPassword);
        }

        // 设置是否启动主席密码
        roomParameter.setEnableChairPassword(chairCheckBox.isChecked());

        // 获取文本框内容，如果是默认的字符串则设置空密码
        // 否则设置输入的密码
        String roomPassword = edtTxtRoomPassword.getText().toString();
        if (roomPassword.equals(DEFAULT_PASSWORD)) {
            roomParameter.setRoomPassword("");
        } else {
            roomParameter.setRoomPassword(roomPassword);
        }

        // 设置是否开启会议密码
        roomParameter.setEnableMeetingPassword(meetingPasswordCheckBox.isChecked());

        // 设置会议登录类型
        roomParameter.setLoginType(loginType);

        // 设置最大登录用户数
        roomParameter.setMaxUserCount(Integer.parseInt(edtTxtMaxUserCount.getText().toString()));
        return roomParameter;
    }

    /**
     * 发送创建会议的请求
     */
    private void createRoomRequest() {
        // Network is checked before the progress dialog appears, so an offline press leaves no
        // dialog open.
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(R.string.netError);
            return;
        }
        progressDialog.show();
        // Type 1 selects creation; editRoomRequest uses 2 with the same roomParameter.
        new HttpRequest(this).createOrEditRoomRequest(1, roomParameter, createRoomCallback);
    }

    /**
     * 关闭对话框，并且显示用来表示创建或编辑会议成功的Toast，然后用动画的形式关闭该Activity
     */
    private void showCreateOrEditSuccessToastWithFinish() {
        // Reached only from the edit message; the toast text still follows intentType, and stays
        // empty when neither mode is set.
        progressDialog.dismiss();

        String toastStr = "";
        if (isCreateRoom()) {
            toastStr = getString(R.string.createRoomSuccess);
        } else if (isEditRoom()) {
            toastStr = getString(R.string.editRoomSuccess);
        }
        ToastUtils.shortToast(toastStr);
        finishWithAnimation();
    }

    /**
     * 发送编辑会议的请求
     */
    private void editRoomRequest() {
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(R.string.netError);
            return;
        }
        progressDialog.show();
        new HttpRequest(this).createOrEditRoomRequest(2, roomParameter, editRoomCallback);
    }

    /**
     * 键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 makes a held back key finish only once, using the same exit animation as
        // the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finishWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; messages are dropped when ViewUtil.isActivityAlive rejects the activity.
     */
    private static class UIHandler extends Handler {

        private WeakReference<CreateMeetingActivity> weakReference;

        UIHandler(CreateMeetingActivity activity) {
            weakReference = new WeakReference<CreateMeetingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateMeetingActivity activity = weakReference.get();
            if (!ViewUtil.isActivityAlive(activity)) {
                return;
            }

            if (msg.what == HANLDER_MSG_CREATE_ROOM) {
                activity.progressDialog.dismiss();
                MeetingRoomInfo roomInfo = (MeetingRoomInfo) msg.obj;
                // A successful create goes on to the meeting info screen instead of showing a
                // toast.
                startMeetingInfoActivity(activity, roomInfo);

            } else if (msg.what == HANDLER_MSG_EDIT_ROOM) {
                activity.showCreateOrEditSuccessToastWithFinish();

            } else if (msg.what == HANDLER_MSG_NET_ERROR) {
                activity.progressDialog.dismiss();
                ToastUtils.shortToast(R.string.netError);
            }
        }

        private void startMeetingInfoActivity(@NonNull Activity activity, MeetingRoomInfo roomInfo) {
            Intent intent = new Intent(activity, MeetingInfoActivity.class);
            intent.putExtra("roomId", roomInfo.getRoomId());
            activity.startActivity(intent);
            // This form is finished, so going back from the info screen does not return to it.
            activity.finish();
            // 使用动画效果
            activity.overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
        }
    }

    /**
     * Shared by all four fields; whichever changed, it normalises the count and room name and
     * reruns checkFormData.
     */
    private class InputWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {

            // Typing "0" as the first digit is wiped at once, so a count cannot start with zero;
            // pasting "05" has length 2 and stays.
            if (edtTxtMaxUserCount.length() == 1
                    && "0".equals(edtTxtMaxUserCount.getText().toString())) {
                edtTxtMaxUserCount.setText("");
            }
            String roomName = edtTxtRoomName.getText().toString();
            if (EmojiFilter.containsEmoji(roomName)) {
                String nameWithoutEmoji = EmojiFilter.removeEmoji(roomName);
                if (nameWithoutEmoji != null) {
                    // This setText fires afterTextChanged again; the second pass finds no emoji
                    // and stops, and the selection keeps the cursor at the end.
                    edtTxtRoomName.setText(nameWithoutEmoji);
                    edtTxtRoomName.setSelection(nameWithoutEmoji.length());
                }
            }
            checkFormData();
        }
    }

    /**
     * One instance per check box; the view id picks which password row to toggle, then the form is
     * checked again.
     */
    private class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.cb_chair_enable) {
                if (isChecked) {
                    rlChairPassword.setVisibility(View.VISIBLE);

                } else {
                    rlChairPassword.setVisibility(View.GONE);
                }

            } else if (id == R.id.cb_room_password) {
                if (isChecked) {
                    rlMeetingPassword.setVisibility(View.VISIBLE);

                } else {
                    rlMeetingPassword.setVisibility(View.GONE);
                }
            }
            // Runs on every toggle, since checking a box can make an empty password field
            // invalidate the form.
            checkFormData();
        }
    }
}
