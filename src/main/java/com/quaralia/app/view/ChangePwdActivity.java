/*
 * Runs a password-change page with old, new and confirm fields and Cancel and Save actions in the
 * title bar. Save trims the three inputs, checks them in order (each filled, new equals confirm,
 * new differs from old), applies the password policy from the user info, then routes an "editPwd"
 * request through the contact provider plugin. On success a non-cancelable dialog appears whose
 * button calls finishAllActivities; on failure the server's message, or a default text, is shown
 * as a toast.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.widget.dialog.CustomStyleDialog;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends FrmBaseActivity implements ActivityControl {
    @BindView(R.id.et_oldpwd)
    EditText etOldPwd;
    @BindView(R.id.et_newpwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirmnewpwd)
    EditText etConfirmNewPwd;

    public static void go(Context context) {
        Intent lIntent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_changedpwd_activity);
        ButterKnife.bind(this);
        setTitle(getString(R.string.pwd_change_title));
        initView();
    }

    @Override
    public void initView() {
        // Screenshots are blocked on this page because it shows passwords (setScreenShotEnable).
        getNbViewHolder().leftTitleText.setText(getString(R.string.cancel));
        getNbViewHolder().leftTitleText.setVisibility(View.VISIBLE);
        // The first right-side title text serves as Save; its click arrives in onNbRight.
        getNbViewHolder().rightTexts[0].setText(getString(R.string.save));
        getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);
    }

    @Override
    public void setScreenShotEnable() {
        // FLAG_SECURE also keeps the content out of non-secure displays, such as the recent-apps
        // thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onNbLeft(View back) {
        super.onNbLeft(back);
        finish();
    }

    @Override
    public void onNbRight(View right, int type) {
        super.onNbRight(right, type);
        // Inputs are trimmed, so a field of only spaces counts as empty and leading or trailing
        // spaces never reach the request.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirPwd = etConfirmNewPwd.getText().toString().trim();
        // Only the first failing check is reported; the empty-field checks also focus that field
        // and place the cursor at its end.
        if (TextUtils.isEmpty(oldPwd)) {
            toast(getString(R.string.pwd_input_old));
            etOldPwd.requestFocus();
            etOldPwd.setSelection(etOldPwd.getText().length());
        } else if (TextUtils.isEmpty(newPwd)) {
            toast(getString(R.string.pwd_input_new));
            etNewPwd.requestFocus();
            etNewPwd.setSelection(etNewPwd.getText().length());
        } else if (TextUtils.isEmpty(confirPwd)) {
            toast(getString(R.string.pwd_confirm_new));
            etConfirmNewPwd.requestFocus();
            etConfirmNewPwd.setSelection(etConfirmNewPwd.getText().length());
        } else if (!TextUtils.equals(newPwd, confirPwd)) {
            toast(getString(R.string.pwd_notsame_error));
        } else if (TextUtils.equals(newPwd, oldPwd)) {
            toast(getString(R.string.pwd_same_error));
        } else {
            // checkPwdPolicy shows its own toast when it rejects, so nothing more is shown here.
            if (checkPwdPolicy(newPwd)) {
                showLoading();
                Map<String, String> param = new HashMap<>();
                param.put("method", "editPwd");
                param.put("encrypttype", "2");
                param.put("oldpwd", oldPwd);
                param.put("newpwd", newPwd);

                PluginManager.getInstance().route(getContext(), "contact.provider.serverOperation", param, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        hideLoading();
                        CustomStyleDialog.CustomDialogBuilder lDialogInfo = new CustomStyleDialog.CustomDialogBuilder(getContext());
                        // Not cancelable, so the dialog can only be left through its button, which
                        // calls finishAllActivities.
                        lDialogInfo.setCancelable(false);
                        lDialogInfo.setIcon(R.mipmap.img_modify_success_pic);
                        lDialogInfo.setTitle(getString(R.string.pwd_change_success));
                        lDialogInfo.setMessage(getString(R.string.pwd_relogin));
                        lDialogInfo.setPositiveButton(getString(R.string.pwd_change_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppContext.getAppInstance().finishAllActivities(getContext());
                            }
                        });
                        lDialogInfo.create().show();
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject errorData) {
                        hideLoading();
                        // Falls back to pwd_change_fail when the error has no message.
                        pageControl.toast(TextUtils.isEmpty(errorMessage) ? getString(R.string.pwd_change_fail) : errorMessage);
                    }
                });
            }

        }
    }

    /**
     * Reads the policy from the user info, treating a missing or empty value as "0". "0" and any
     * unlisted value accept every password, "1" requires at least 8 characters, and "2" or "3"
     * require that many character classes from getPwdStrength. Example: "abcdefg1" has lowercase
     * and digit, strength 2, so it passes "2" and fails "3".
     */
    public boolean checkPwdPolicy(String pwd) {
        String policy;
        if (TextUtils.isEmpty(ConfigManager.getInstance().getUserInfo().optString(UrlConfig.PASSWORD_POLICY_KEY))) {
            policy = "0";
        } else {
            policy = ConfigManager.getInstance().getUserInfo().optString
                    (UrlConfig.PASSWORD_POLICY_KEY);
        }
        switch (policy) {
            case "0":
                return true;
            case "3":
                if (getPwdStrength(pwd) >= 3) {
                    return true;
                } else {
                    ToastUtils2.showShortToast(pageControl.getContext(), "密码需要包含大小写字母、数字、特殊字符组合中的三种以上");
                    return false;
                }
            case "2":
                if (getPwdStrength(pwd) >= 2) {
                    return true;
                } else {
                    ToastUtils2.showShortToast(pageControl.getContext(), "密码需要包含大小写字母、数字、特殊字符组合中的两种以上");
                    return false;
                }
            case "1":
                return checkMinLength(pwd);
            default:
                return true;
        }
    }

    /**
     * Counts String.length characters; 8 is the minimum, and a shorter password gets the length
     * toast here.
     */
    public boolean checkMinLength(String pwd) {
        if (pwd.length() < 8) {
            ToastUtils2.showShortToast(pageControl.getContext(), "密码不能小于8位，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for anything under 8 characters, otherwise how many classes appear, from 0 to 4:
     * digit, lowercase, uppercase and ASCII symbol. Example: "Passw0rd!" contains all four and
     * returns 4.
     */
    public int getPwdStrength(String pwd) {
        if (!checkMinLength(pwd)) {
            return 0;
        }
        int cLevel = 0;
        if (pwd.matches(".*[0-9].*")) {
            cLevel++;
        }

        if (pwd.matches(".*[a-z].*")) {
            cLevel++;
        }
        if (pwd.matches(".*[A-Z].*")) {
            cLevel++;
        }

        // The ranges cover the ASCII codes around the digits and letters: ! to /, : to @, [ to `,
        // and { up to 0x7F; non-ASCII characters count toward no class.
        if (pwd.matches(".*[\\x21-\\x2f\\x3a-\\x40\\x5b-\\x60\\x7B-\\x7F].*")) {
            cLevel++;
        }

        return cLevel;
    }
}
