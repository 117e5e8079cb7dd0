/*
 * Full-screen card showing a call contact's details, with actions to edit the contact, start a
 * phone meeting, or save the contact to the device address book. Edit and call are passed to the
 * presenter. Save first asks the presenter whether WRITE_CONTACTS is granted and, if not, asks it
 * to request the permission with code 1001. When the permission is granted, a confirm dialog
 * appears unless the "remind_tip" preference is true, in which case the contact is saved at once.
 * Every action reads callUserInfo, which stays null until setCallUserInfo runs.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.PhoneInfoUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.onlinecall.util.PreferenceUtils;
import com.wbtech.ums.UmsAgent;

public class ContactInfoDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener {

    Button backButton;
    TextView nameTextView;
    TextView editTextView;
    TextView phoneTextView;
    TextView emailTextView;
    TextView rankTextView;
    TextView inputCompanyTextView;
    TextView addressTextView;
    TextView openPhoneMeetingTextView;
    TextView savePhoneBookTextView;

    private DoubleButtonDialog saveUserToPhoneBook;
    private IPhoneMeetingContract.IPhoneMeetingPresenter presenter;
    private CallUserInfo callUserInfo;

    public ContactInfoDialog(Context context, IPhoneMeetingContract.IPhoneMeetingPresenter presenter) {
        // The dialog's orientation is taken from the passed context when it is created.
        super(context, DisplayUtil.isPortrait(context));
        setContentView(R.layout.fsmeeting_dialog_contact_info);
        findView();
        this.presenter = presenter;
        // The context is assigned before the init calls because initValues reads it to build
        // strings and colours.
        this.context = context;
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        backButton = (Button) findViewById(R.id.btn_back);
        nameTextView = (TextView) findViewById(R.id.tv_name);
        editTextView = (TextView) findViewById(R.id.tv_edit);
        phoneTextView = (TextView) findViewById(R.id.tv_phone);
        emailTextView = (TextView) findViewById(R.id.tv_email);
        rankTextView = (TextView) findViewById(R.id.tv_rank);
        inputCompanyTextView = (TextView) findViewById(R.id.tv_input_company);
        addressTextView = (TextView) findViewById(R.id.tv_address);
        openPhoneMeetingTextView = (TextView) findViewById(R.id.tv_open_phone_meeting);
        savePhoneBookTextView = (TextView) findViewById(R.id.tv_save_phone_book);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        // The confirm dialog is built once and reused for every save tap.
        saveUserToPhoneBook = DoubleButtonDialog.initInstance(context)
                .setTitle(context.getString(R.string.login_tip))
                .setContentData(context.getString(R.string.save_phone_book))
                .setLeftButtonText(context.getString(R.string.cancel))
                .setRightButtonText(context.getString(R.string.sure))
                .setLeftButtonColor(context.getResources().getColor(R.color.textcolor_28282d))
                .setRightButtonColor(context.getResources().getColor(R.color.textcolor_3290f6))
                .setCancelViewVisibility(View.VISIBLE)
                .setCheckListener(view -> {
                    // The checkbox toggles both the check state and the "remind_tip" preference
                    // together. Ticking it stores true, so later save taps skip this prompt and
                    // save directly.
                    if (saveUserToPhoneBook.isCheck()) {
                        saveUserToPhoneBook.setCheckState(false);
                        PreferenceUtils.putBoolean("remind_tip", false);
                    } else {
                        saveUserToPhoneBook.setCheckState(true);
                        PreferenceUtils.putBoolean("remind_tip", true);
                    }
                })
                .setListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        // Cancel resets "remind_tip" to false when the checkbox row is visible.
                        // Ticking the box and then cancelling therefore does not suppress future
                        // prompts.
                        if (saveUserToPhoneBook.getCancelViewVisibility()) {
                            PreferenceUtils.putBoolean("remind_tip", false);
                        }
                        saveUserToPhoneBook.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        // Confirm saves first and then closes the dialog passed to the callback.
                        savePhoneBook();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void initListener() {
        savePhoneBookTextView.setOnClickListener(this);
        openPhoneMeetingTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editTextView.setOnClickListener(this);
    }

    public void setCallUserInfo(CallUserInfo callUserInfo) {
        this.callUserInfo = callUserInfo;
        // Each field is copied directly into its view, with no formatting or null handling here.
        nameTextView.setText(callUserInfo.userNickname);
        phoneTextView.setText(callUserInfo.userPhoneNumber);
        emailTextView.setText(callUserInfo.email);
        rankTextView.setText(callUserInfo.rank);
        inputCompanyTextView.setText(callUserInfo.company);
        addressTextView.setText(callUserInfo.address);
    }

    private void savePhoneBook() {
        UmsAgent.onEvent(HstApplication.getContext(), "more_teleconference_save");
        // The boolean returned by addContact decides between the success toast and the failure
        // toast.
        boolean result = PhoneInfoUtils.addContact(context, callUserInfo);
        if (result) {
            ToastUtils.shortToast(context.getString(R.string.save_success));
        } else {
            ToastUtils.shortToast(context.getString(R.string.save_fail));
        }
    }

    private void callPhoneMeeting() {
        presenter.onCall(callUserInfo);
    }

    private void editInfo() {
        presenter.onEditContactInfo(callUserInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save_phone_book) {
            if (presenter.checkPermissions(Manifest.permission.WRITE_CONTACTS)) {
                // The preference defaults to false, so the prompt appears until the user ticks the
                // checkbox.
                if (!PreferenceUtils.getBoolean("remind_tip", false)) {
                    saveUserToPhoneBook.initShow();
                } else {
                    savePhoneBook();
                }
            } else { //权限请求
                presenter.requestPermissions(Manifest.permission.WRITE_CONTACTS, 1001);
            }
        } else if (id == R.id.tv_open_phone_meeting) {
            callPhoneMeeting();
        } else if (id == R.id.tv_edit) {
            editInfo();
        } else if (id == R.id.btn_back) {
            dismiss();
        }

    }
}
