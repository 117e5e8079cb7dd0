/*
 * Drives phone-number registration: the user requests a verification code, enters it and submits,
 * and on success the app moves to RegisterCompleteActivity. The two network callbacks never touch
 * views; they turn each response into a message code and post it to UIHandler, which dispatches to
 * the activity's reset and navigation methods. timeCountdown and phoneNumber are shared by the
 * click handlers, the text watcher and the handler, and timeCountdown also tells whether the code
 * button's countdown is running. One text watcher on both inputs decides which buttons are
 * enabled, while requests and their replies disable and restore them.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.RegisterResult;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.KeyboardUtils;
import com.drabefen.manager.util.ViewUtil;
import com.wbtech.ums.UmsAgent;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";

    /**
     * Created as the activity is constructed, so it is bound to that thread's looper; every
     * callback result reaches the views through this handler.
     */
    private UIHandler handler = new UIHandler(this);
    /**
     * 倒计时时间
     */
    private static final int TIMES = 60;
    /**
     * Equals TIMES only while no countdown is running; the text watcher relies on this to keep the
     * code button disabled during a countdown, and resetGetPasswdButton restores it.
     */
    private int timeCountdown = TIMES;
    /**
     * Written by both requestVerifyCode and registerRequest, so the number later passed to
     * RegisterCompleteActivity is the one read at the last register click.
     */
    private String phoneNumber;
    /**
     * Message codes for UIHandler: 1 is the countdown tick, and the rest each carry one callback
     * outcome from a network reply.
     */
    private static final int HANDLER_MSG_DELAY = 1;
    private static final int HANDLER_MSG_VERIFY_CODE = 2;
    private static final int HANDLER_MSG_REGISTER_SUCCESS = 3;
    private static final int HANLDER_MSG_REGISTER_FAIL = 4;
    private static final int HANDLER_MSG_VERIFY_CODE_FAIL = 5;
    /**
     * 验证码输入错误信息
     */
    private static final int HANDLER_MSG_VERIFY_CODE_ERROR = 6;
    /**
     * 该号码已经注册过，请转登录
     */
    private static final int HANDLER_MSG_NUMBER_EXIST = 7;
    private static final int HANDLER_MSG_GET_VERIFY_NET_ERROR = 8;
    private static final int HANDLER_MSG_REGISTER_NET_ERROR = 9;

    Button btnBack;
    TextView btnGetPassword;
    Button btnRegister;
    EditText edtTxtPhoneNumber;
    EditText edtTxtPassword;

    Button btnPact;
    LinearLayout tilPassword;

    /**
     * Shared by both inputs so that on focus the cursor goes to the end of the existing text.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> ViewUtil.setCursorToEnd((EditText) v);

    /**
     * 获取验证码回调
     */
    private HttpCallback getVerifyCodeCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            // A null response or empty body posts no message, so the countdown already started
            // keeps running and ends on its own.
            if (null == response) {
                return;
            }
            try {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                // A missing resCode or resMessage makes these getters throw, which lands in the
                // catch below.
                int resultCode = jsonObject.getInt("resCode");
                String message = jsonObject.getString("resMessage");
                // 成功返回
                if (resultCode == 1) {
                    // 验证码发送成功
                    handler.sendEmptyMessage(HANDLER_MSG_VERIFY_CODE);
                } else { // 获取验证码失败
                    // The server's resMessage is passed on so the handler can toast it and reset
                    // the code button.
                    sendGetVerifyCodeFailMsg(message);
                }
            } catch (Exception e) {
                // Parse errors are only logged; no message is posted and the countdown continues.
                Logger.error2(TAG, e);
            }
        }

        @Override
        public void fail(Call call, int errorNo) {
            // Network failure stops the countdown and re-enables the code button through
            // dealGetVerifyCodeNetError.
            handler.sendEmptyMessage(HANDLER_MSG_GET_VERIFY_NET_ERROR);
        }

        // Obtains the Message from the handler so it is pooled and targeted at that handler before
        // being sent.
        private void sendGetVerifyCodeFailMsg(String message) {
            Message msg = handler.obtainMessage();
            msg.what = HANDLER_MSG_VERIFY_CODE_FAIL;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    };

    /**
     * 输入监听
     */
    private TextWatcher editTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Phone text of at least 6 characters enables the code button, but only when no
            // countdown is running; e.g. 6 characters while timeCountdown is 42 keeps it disabled.
            if (edtTxtPhoneNumber.length() >= 6 && timeCountdown == TIMES) {
                btnGetPassword.setEnabled(true);
            } else {
                btnGetPassword.setEnabled(false);
            }
            // Registration needs at least 6 phone characters and exactly 6 code characters; 5 or 7
            // code characters keep the button disabled.
            if ((edtTxtPhoneNumber.length() >= 6) && (edtTxtPassword.length() == 6)) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        }

    };
    /**
     * 注册回调接口
     */
    private HttpCallback registerCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {

            if (null == response) {
                return;
            }

            try {
                String result = response.body().string();
                //处理注册数据结果集
                RegisterResult registerResult = new Gson().fromJson(result, RegisterResult.class);

                // resCode 1 is success; -999 is split by resMessage, "success" meaning a wrong
                // code and any other text meaning the number is already registered; every other
                // code is a plain failure.
                if (registerResult.getResCode() == 1) {  // 注册成功
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_MSG_REGISTER_SUCCESS;
                    msg.obj = registerResult;
                    handler.sendMessage(msg);
                } else if (registerResult.getResCode() == -999 && registerResult.getResMessage().equals("success")) {  // 验证码错误
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_MSG_VERIFY_CODE_ERROR;
                    msg.obj = registerResult.getErrorInfo().getVerifyCodeMsg();
                    handler.sendMessage(msg);

                } else if (registerResult.getResCode() == -999) { // 该号码已经注册过，请转登录
                    // Both -999 branches read the text from getVerifyCodeMsg; the handler falls
                    // back to a generic error string when it is empty.
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_MSG_NUMBER_EXIST;
                    msg.obj = registerResult.getErrorInfo().getVerifyCodeMsg();
                    handler.sendMessage(msg);

                } else {
                    handler.sendEmptyMessage(HANLDER_MSG_REGISTER_FAIL);
                }

            } catch (Exception e) {
                // Any exception, including a null result from Gson or a missing errorInfo, is
                // treated as a register failure so the register button is restored.
                Logger.error2(TAG, e);
                handler.sendEmptyMessage(HANLDER_MSG_REGISTER_FAIL);
            }
        }

        @Override
        public void fail(Call call, int errorNo) {
            // Network failure toasts a network error and restores the register button.
            handler.sendEmptyMessage(HANDLER_MSG_REGISTER_NET_ERROR);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_register);
        // Views must be found before initData attaches listeners to them.
        findView();
        initData();
    }

    private void findView() {

        btnBack = findViewById(R.id.btn_back);
        edtTxtPhoneNumber = findViewById(R.id.edtTxt_phone_number);
        btnGetPassword = findViewById(R.id.btn_get_password);
        edtTxtPassword = findViewById(R.id.edtTxt_password);
        tilPassword = findViewById(R.id.til_password);
        btnRegister = findViewById(R.id.btn_register);
        btnPact = findViewById(R.id.btn_register_pact);


    }

    private void initData() {
        UmsAgent.onEvent(RegisterActivity.this, "phone_register_load");
        btnBack.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnGetPassword.setOnClickListener(this);
        btnPact.setOnClickListener(this);
        // One watcher on both fields, so editing either recomputes both buttons.
        edtTxtPhoneNumber.addTextChangedListener(editTextWatcher);
        edtTxtPassword.addTextChangedListener(editTextWatcher);

        edtTxtPassword.setOnFocusChangeListener(focusChangeListener);
        edtTxtPhoneNumber.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {// 返回登录
            // The exit animation runs after finish so the page slides out.
            finish();
            overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);

        } else if (id == R.id.btn_register) {// 注册
            // registerRequest disables the button itself, so a double tap only sends once unless
            // the first tap returned on empty input.
            registerRequest();
            UmsAgent.onEvent(RegisterActivity.this, "sign_up");

        } else if (id == R.id.btn_get_password) {// 获取密码
            // 发送获取验证码的请求
            startGetVerifyCodeRequest();
            UmsAgent.onEvent(RegisterActivity.this, "phone_register_getpwd");

        } else if (id == R.id.btn_register_pact) {// 注册协议
            readArgeenment();
            UmsAgent.onEvent(RegisterActivity.this, "phone_register_agreement");

        }
    }

    /**
     * The countdown is started before the request is sent, so the button is locked even if the
     * request never reaches the network layer.
     */
    private void startGetVerifyCodeRequest() {
        KeyboardUtils.hideKeyboard(this, btnGetPassword);
        btnGetPassword.setEnabled(false);
        // The first tick runs at once; each tick re-posts itself one second later.
        handler.sendEmptyMessage(HANDLER_MSG_DELAY);
        requestVerifyCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(RegisterActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(RegisterActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting countdown so no further ticks are queued after the page closes.
        handler.removeMessages(HANDLER_MSG_DELAY);
    }

    private void requestVerifyCode() {
        phoneNumber = edtTxtPhoneNumber.getText().toString();
        // Returning here leaves the countdown already started by startGetVerifyCodeRequest
        // running.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.getVerifyCodeRequest(getVerifyCodeCallback, phoneNumber);
    }

    /**
     * Called only from UIHandler on a register success message.
     */
    private void startRegisterCompleteActivity(RegisterResult registerResult) {
        if (registerResult == null) {
            return;
        }
        resetRegisterButton();
        Intent intent = new Intent(this, RegisterCompleteActivity.class);
        String productName = registerResult.getProductName();
        if (!TextUtils.isEmpty(productName)) {
            intent.putExtra("tryout_product", productName);
        }
        // The int values are turned into strings because RegisterCompleteActivity reads these
        // extras with getStringExtra.
        intent.putExtra("tryout_time", "" + registerResult.getTryDays());
        intent.putExtra("try_out_max_user", "" + registerResult.getTryPoint());
        // This is the same text that registerRequest sent as the verification code, passed on as
        // the login password.
        String password = edtTxtPassword.getText().toString();
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("password", password);
        startActivity(intent);
        // Finishing here keeps back navigation from returning to the registration form.
        finish();

    }

    private void registerRequest() {
        KeyboardUtils.hideKeyboard(this, btnRegister);
        phoneNumber = edtTxtPhoneNumber.getText().toString();
        String verifyCode = edtTxtPassword.getText().toString();
        // Empty code or phone returns before the button is disabled, so the form stays usable.
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The button stays disabled with the in-progress label until a handler message calls
        // resetRegisterButton or navigates away.
        btnRegister.setEnabled(false);
        btnRegister.setText(getString(R.string.registing));
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.registerRequest(registerCallback, phoneNumber, verifyCode);
    }

    /**
     * 阅读注册协议
     */
    private void readArgeenment() {

        try {
            // 跳往系统浏览器
            Intent intent = new Intent("android.intent.action.VIEW");
            // The agreement address comes from ServerConfig under the key "registerAgreement" and
            // is opened by whatever app handles ACTION_VIEW.
            intent.setData(Uri.parse(ServerConfig.getAddress(RegisterActivity.this, "registerAgreement")));
            startActivity(intent);
            overridePendingTransition(R.anim.fsmeeting_activity_translate2, R.anim.fsmeeting_activity_translate1);
        } catch (ActivityNotFoundException exception) {
            // With no app able to show the address, a toast replaces the crash startActivity would
            // cause.
            Logger.error2(TAG, exception);
            ToastUtils.shortToast(R.string.has_no_browser);
        }
    }

    private void dealGetVerifyCodeNetError() {
        ToastUtils.shortToast(getString(R.string.netError));
        resetGetPasswdButton();
    }

    private void dealRegisterNetError() {
        ToastUtils.shortToast(getString(R.string.netError));
        resetRegisterButton();
    }

    private void resetGetPasswdButton() {
        // Removing pending ticks first stops a queued tick from overwriting the restored label.
        handler.removeMessages(HANDLER_MSG_DELAY);
        // Restoring TIMES lets the text watcher enable the button again on later edits.
        timeCountdown = TIMES;
        btnGetPassword.setText(getString(R.string.get_password));
        btnGetPassword.setEnabled(true);
    }

    private void resetRegisterButton() {
        btnRegister.setEnabled(true);
        btnRegister.setText(getString(R.string.register));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so held-key repeats fall through to the default
        // behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            overridePendingTransition(R.anim.fsmeeting_activity_translate3, R.anim.fsmeeting_activity_translate4);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Static and holding the activity weakly, so the one-second countdown messages do not keep a
     * closed activity reachable.
     */
    private static class UIHandler extends Handler {
        private WeakReference<RegisterActivity> weakReference;

        UIHandler(RegisterActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = weakReference.get();
            // 页面已被回收时不再处理
            if (activity == null) {
                return;
            }
            // Dispatches each message code to the matching activity method; codes not listed are
            // ignored.
            if (msg.what == HANDLER_MSG_DELAY) {
                handleDelayMsg(activity);
            } else if (msg.what == HANDLER_MSG_VERIFY_CODE) {// 验证码发送成功
                ToastUtils.shortToast(R.string.verifyCodeHasSend);
            } else if (msg.what == HANDLER_MSG_REGISTER_SUCCESS) {// 注册成功
                RegisterResult getResult = (RegisterResult) msg.obj;
                activity.startRegisterCompleteActivity(getResult);
            } else if (msg.what == HANLDER_MSG_REGISTER_FAIL) {// 注册失败
                activity.resetRegisterButton();
                ToastUtils.shortToast(activity.getString(R.string.registerFail));
            } else if (msg.what == HANDLER_MSG_VERIFY_CODE_FAIL) { // 获取验证码失败消息
                handleVerifyCodeFailMsg(msg, activity);
            } else if (msg.what == HANDLER_MSG_GET_VERIFY_NET_ERROR) { // 获取验证码网络错误
                activity.dealGetVerifyCodeNetError();
            } else if (msg.what == HANDLER_MSG_REGISTER_NET_ERROR) { // 注册网络错误
                activity.dealRegisterNetError();
            } else if (msg.what == HANDLER_MSG_VERIFY_CODE_ERROR) { // 验证码输入错误
                handleVerifyCodeErrorMsg(msg, activity);
            } else if (msg.what == HANDLER_MSG_NUMBER_EXIST) { // 该号码已被注册
                handleNumberExistMsg(msg, activity);
            }
        }

        private void handleNumberExistMsg(Message msg, RegisterActivity activity) {
            String errorInfo = (String) msg.obj;
            // An empty server message falls back to the generic unknown-error string.
            if (TextUtils.isEmpty(errorInfo)) {
                errorInfo = activity.getString(R.string.uknowError);
            }
            ToastUtils.shortToast(errorInfo);
            activity.resetRegisterButton();
        }

        private void handleVerifyCodeErrorMsg(Message msg, RegisterActivity activity) {
            String errorInfo = (String) msg.obj;
            if (TextUtils.isEmpty(errorInfo)) {
                errorInfo = activity.getString(R.string.uknowError);
            }
            ToastUtils.shortToast(errorInfo);
            activity.resetRegisterButton();
        }

        private void handleVerifyCodeFailMsg(Message msg, RegisterActivity activity) {
            // A null message leaves the code button locked until its countdown finishes.
            if (msg.obj == null) {
                return;
            }
            ToastUtils.shortToast((String) msg.obj);
            activity.resetGetPasswdButton();
        }

        private void handleDelayMsg(RegisterActivity activity) {
            // With TIMES 60 the first tick shows "59s" at once, the label reaches "0s" about 59
            // seconds later, and the next tick at 0 resets the button.
            if (activity.timeCountdown > 0) {
                activity.timeCountdown--;
                activity.btnGetPassword.setText(activity.timeCountdown + "s");
                sendEmptyMessageDelayed(HANDLER_MSG_DELAY, 1000);
            } else {
                activity.resetGetPasswdButton();
            }

        }
    }

}
