/*
 * Shows a tip dialog whose text highlights one phrase and whose button closes the dialog and opens
 * RegisterActivity. onCreate inflates the layout, binds the two views, then wires the click
 * listener and fills the text, in that order.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.RegisterActivity;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;

public class RegisterTipDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "RegisterTipDialog";

    /**
     * Host activity, used for strings, the highlight color and launching the next screen with its
     * transition.
     */
    private Activity activity;
    private TextView tvContent;
    private Button btnRegister;

    public RegisterTipDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_dialog_register_tip);
        // initView must run first, since initData uses btnRegister and, through setContentText,
        // tvContent.
        initView();
        initData();
    }

    private void initView() {
        btnRegister = findViewById(R.id.btn_register_continue);
        tvContent = findViewById(R.id.tv_content);
    }

    private void initData(){
        btnRegister.setOnClickListener(this);
        setContentText();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_continue) {
            // The dialog closes itself first, then starts registration from the host activity.
            dismiss();
            startRegisterActivity();
        }
    }

    /**
     * 设置dialog文本内容，对会议号相关文字设置蓝色
     */
    private void setContentText() {
        try {
            String quickMeetingContent;
            // Reads the full text from the activity; if that comes back empty, the application
            // context's copy of the same resource is used instead.
            quickMeetingContent = this.activity.getString(R.string.registerDialogContent);
            if (TextUtils.isEmpty(quickMeetingContent)) {
                quickMeetingContent = HstApplication.getContext().getString(R.string.registerDialogContent);
            }
            String mStr = this.activity.getString(R.string.useMeetingNumber);;
            // The colored range runs from the first occurrence of the useMeetingNumber string to
            // its end, end exclusive; for example, start 10 and a 6-character phrase give the
            // range 10 to 16.
            int mStart = quickMeetingContent.indexOf(mStr);
            int mEnd = mStr.length() + mStart;
            SpannableString mSpannableString = new SpannableString(quickMeetingContent);
            int mColor = this.activity.getResources().getColor(R.color.textColorBlueLight);
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(mColor);
            // If the phrase is absent, mStart is -1 and setSpan throws IndexOutOfBoundsException,
            // which the catch only logs, so tvContent keeps the text its layout gave it.
            mSpannableString.setSpan(mForegroundColorSpan, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置dialog文本内容
            tvContent.setText(mSpannableString);
        } catch (Exception mE) {
            Logger.error3(TAG, "", mE);
        }
    }

    /**
     * 启动注册Activity
     */
    private void startRegisterActivity() {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, RegisterActivity.class);
        activity.startActivity(mIntent);
        // Called right after startActivity so the enter and exit animations apply to this launch.
        activity.overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }
}
