/*
 * Asks for a meeting-room password and passes the typed text to a caller-supplied ButtonCallback.
 * The views are looked up and filled in onCreate, which runs on first show. So setError only
 * changes the message if it is called before that. Pressing OK with empty input shows a toast and
 * leaves the dialog open. Otherwise the dialog is dismissed and the callback gets the password.
 * Cancel and the back key both report cancelOnClick. Each text change enables or disables OK by
 * length.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;

/**
 * 输入会议室密码对话框
 *
 */

public class InputPasswordDialog extends BaseDialog implements TextWatcher {
    private static final String TAG = "InputPasswordDialog";

    /**
     * Only one callback is kept, so addButtonCallback replaces any earlier one. While it is null,
     * the buttons just close the dialog.
     */
    private ButtonCallback buttonCallback;

    EditText edtTxtPassword;

    Button banCancel;
    Button btnOK;
    TextView message;

    /**
     * A null or empty value falls back to the default room-password prompt in initValues.
     */
    private String errorMessage;

    public InputPasswordDialog(Activity context) {
        this(context, 0);
    }

    public InputPasswordDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_dialog_input_room_password);
        // findView must fill the view fields first, since the three init methods after it use
        // them.
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        edtTxtPassword = (EditText) findViewById(R.id.edtTxt_room_password);
        banCancel = (Button) findViewById(R.id.btn_cancle);
        btnOK = (Button) findViewById(R.id.btn_ok);
        message = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    protected void initViews() {
        // The current server type sets the maximum password length: 16 characters for the FM
        // server, otherwise 64. LengthFilter drops any typed or pasted text past that limit.
        if (ServerManager.getInstance().isCurFMServer()) {
            edtTxtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        } else {
            edtTxtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});

        }
    }

    @Override
    protected void initValues() {
        setCanceledOnTouchOutside(false);
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getContext().getResources().getString(R.string.hst_needInputRoomPassword);
        }
        message.setText(errorMessage);
    }

    @Override
    protected void initListener() {
        banCancel.setOnClickListener(buttonClickListener);
        btnOK.setOnClickListener(buttonClickListener);
        edtTxtPassword.addTextChangedListener(this);
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancle:
                    dismiss();
                    if (buttonCallback != null) {
                        buttonCallback.cancelOnClick();
                    }
                    break;
                case R.id.btn_ok:
                    // afterTextChanged only runs once the text changes, so before any typing OK
                    // keeps its layout state. This check covers that case.
                    if (TextUtils.isEmpty(edtTxtPassword.getText())) {
                        ToastUtils.longToast("密码不能为空！");
                        return;
                    }

                    // The dialog closes before the callback runs, so the callback sees it already
                    // dismissed.
                    dismiss();
                    if (buttonCallback != null) {
                        String input = edtTxtPassword.getText().toString();
                        buttonCallback.okOnClick(input);
                    }
                    break;
            }
        }
    };

    public void addButtonCallback(ButtonCallback callback) {
        this.buttonCallback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.info(TAG, "beforeTextChanged() length=" + s.length());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.info(TAG, "onTextChanged() length=" + s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.info(TAG, "afterTextChanged() length=" + s.length());
        // For example, deleting the last character leaves length 0 and disables OK; typing one
        // character re-enables it.
        btnOK.setEnabled(edtTxtPassword.length() >= 1);
    }

    public void setError(String message) {
        this.errorMessage = message;
    }

    public interface ButtonCallback {
        void cancelOnClick();

        /**
         * Gets the field's full text, which is never empty on this path.
         */
        void okOnClick(String password);
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling runs first. The callback then gets the same cancel
        // notification as the Cancel button.
        super.onBackPressed();

        if (buttonCallback != null) {
            buttonCallback.cancelOnClick();
        }
    }
}
