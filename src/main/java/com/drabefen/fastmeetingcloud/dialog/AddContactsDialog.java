/*
 * Creates or edits a phone contact in a full-screen dialog and hands the result to the
 * phone-meeting presenter. Callers chain initInstance, setPresent, setEditStatus and, when
 * editing, setCallUserInfoByEdit, then call show. Show empties the fields unless an edit has a
 * loaded contact. Text watchers on name and phone enable the complete button only while both are
 * non-empty. Complete copies the fields into a CallUserInfo and calls the presenter's onAdd;
 * delete first asks for confirmation in a two-button dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.fastmeetingcloud.db.ContactsDao;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

public class AddContactsDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener{
    TextView cancelTextView;
    TextView completeTextView;
    ImageView phoneBookImageView;
    EditText nameEditText;
    EditText phoneEditText;
    EditText emailEditText;
    EditText rankEditText;
    EditText companyEditText;
    EditText addressEditText;
    TextView titleTextView;
    Button deleteContactButton;
    private IPhoneMeetingContract.IPhoneMeetingPresenter presenter;
    private LocalContactsDialog localContactsDialog;
    /**
     * Set by setEditStatus. When true, addContacts reuses callUserInfo instead of building a new
     * one and skips the duplicate-phone check, and show keeps the loaded fields.
     */
    private boolean isEdit = false;
    /**
     * Phone number of the contact as first loaded. setCallUserInfoByEdit fills it only while it is
     * empty, so a second call does not replace it, and dismiss resets it. It is passed to onAdd as
     * the first argument.
     */
    private String phone = "";
    private ContactsDao contactsDao;
    /**
     * Contact being edited, or the one built by addContacts in add mode. deleteContact does
     * nothing while this is null.
     */
    private CallUserInfo callUserInfo;

    /**
     * Must run before initListener and before any setter, since they all use these view fields;
     * the constructor calls it first.
     */
    private void findView(){
        cancelTextView = findViewById(R.id.tv_cancel);
        completeTextView = findViewById(R.id.tv_complete);
        phoneBookImageView = findViewById(R.id.iv_phone_book);
        nameEditText = findViewById(R.id.et_name);
        phoneEditText = findViewById(R.id.et_phone);
        emailEditText = findViewById(R.id.et_email);
        rankEditText = findViewById(R.id.et_rank);
        companyEditText = findViewById(R.id.et_company);
        addressEditText = findViewById(R.id.et_address);
        titleTextView = findViewById(R.id.tv_title);
        deleteContactButton = findViewById(R.id.btn_delete_contact);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        // Used by addContacts to look for a contact already stored under the same phone number.
        contactsDao = new ContactsDao();
    }

    /**
     * Starts the builder-style chain; each setter below returns this same dialog.
     */
    public static AddContactsDialog initInstance(Context context){
        return new AddContactsDialog(context);
    }

    /**
     * Casts to the phone-meeting presenter type, so passing any other IBasePresenter throws
     * ClassCastException. Complete and delete do nothing until this is set.
     */
    public AddContactsDialog setPresent(IBasePresenter presenter){
        this.presenter = (IPhoneMeetingContract.IPhoneMeetingPresenter) presenter;
        return this;
    }

    private void clearData(){
        phoneEditText.setText("");
        nameEditText.setText("");
        addressEditText.setText("");
        companyEditText.setText("");
        rankEditText.setText("");
        emailEditText.setText("");
    }

    /**
     * Only sets the title; show and addContacts read the flag later.
     */
    public AddContactsDialog setEditStatus(boolean isEdit){
        this.isEdit = isEdit;
        if (isEdit){
            titleTextView.setText(context.getString(R.string.main_call_edit_this));
        }else {
            titleTextView.setText(context.getString(R.string.add_contacts));
        }
        return this;
    }

    /**
     * Show sets the delete button's visibility again from isEdit and callUserInfo, which replaces
     * the value set here.
     */
    public AddContactsDialog hideDeleteButton(boolean isHide){
        deleteContactButton.setVisibility(isHide?View.GONE:View.VISIBLE);
        return this;
    }

    /**
     * True only when both strings are non-empty; whitespace counts as content, so a name of one
     * space passes.
     */
    private boolean checkFormat(String phone, String name){
        return phone.length() > 0 && name.length() > 0;
    }

    @Override
    protected void initListener() {
        cancelTextView.setOnClickListener(this);
        completeTextView.setOnClickListener(this);
        phoneBookImageView.setOnClickListener(this);
        deleteContactButton.setOnClickListener(this);
        // Each watcher checks its own new text against the other field's current text. For
        // example, with name "Ann" and an empty phone the button is disabled; typing "1" into
        // phone enables it.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setTextViewState(checkFormat(phoneEditText.getText().toString(), editable.toString()));
            }
        });
        nameEditText.addTextChangedListener(new DropTextWatcher(nameEditText));
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setTextViewState(checkFormat(editable.toString(), nameEditText.getText().toString()));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.iv_phone_book) {

            showPhoneBook();

        } else if (id == R.id.tv_complete) {
            // A name that contains an emoji is refused with a toast, and nothing is saved.
            if(!EmojiFilter.containsEmoji(nameEditText.getText().toString())){
                addContacts();
            }else{
                ToastUtils.shortToast(R.string.right_user_name);
            }
        } else if (id == R.id.btn_delete_contact) {
            deleteContact();
        }
    }

    /**
     * Opens the local phone-book dialog if READ_CONTACTS is granted; otherwise asks the presenter
     * to request it with request code 1000. The picker is created once and reused until dismiss
     * clears it, and this dialog registers itself with it on each call.
     */
    public void showPhoneBook(){
        if (presenter.checkPermissions(Manifest.permission.READ_CONTACTS)) {
            if (localContactsDialog == null) {
                localContactsDialog = new LocalContactsDialog(context);
            }
            localContactsDialog.setAddContactsDialog(this);
            localContactsDialog.show();
        }else{
            presenter.requestPermissions(Manifest.permission.READ_CONTACTS, 1000);
        }
    }

    /**
     * Fills the fields from the given contact; with null, the fields stay unchanged and the stored
     * contact becomes null. Show keeps these fields only when isEdit is true, so
     * setEditStatus(true) is needed for them to stay.
     */
    public AddContactsDialog setCallUserInfoByEdit(CallUserInfo callUserInfo){
        this.callUserInfo = callUserInfo;
        if (phone.isEmpty() && callUserInfo != null){
            phone = callUserInfo.userPhoneNumber;
        }
        if (callUserInfo != null) {
            nameEditText.setText(callUserInfo.userNickname);
            phoneEditText.setText(callUserInfo.userPhoneNumber);
            emailEditText.setText(callUserInfo.email);
            rankEditText.setText(callUserInfo.rank);
            companyEditText.setText(callUserInfo.company);
            addressEditText.setText(callUserInfo.address);
        }
        return this;
    }

    private void addContacts(){
        if (presenter != null) {
            // In add mode a fresh object is built; in edit mode the loaded object is overwritten
            // in place.
            if (!isEdit){
                callUserInfo = new CallUserInfo();
            }
            callUserInfo.userNickname = nameEditText.getText().toString();
            callUserInfo.userPhoneNumber = phoneEditText.getText().toString();
            callUserInfo.company = companyEditText.getText().toString();
            callUserInfo.rank = rankEditText.getText().toString();
            callUserInfo.email = emailEditText.getText().toString();
            callUserInfo.address = addressEditText.getText().toString();

            // The duplicate check applies only to new contacts. For example, adding a second entry
            // with a number that is already stored shows a toast and returns without calling the
            // presenter. Edits are not checked.
            if (!isEdit && contactsDao.queryContactByPhone(callUserInfo.userPhoneNumber) != null){
                ToastUtils.shortToast(R.string.user_only_save);
                return;
            }

            // Passes the originally loaded number with the updated contact; it stays empty unless
            // setCallUserInfoByEdit was given a contact.
            presenter.onAdd(phone, callUserInfo, isEdit);
        }
    }

    /**
     * Only the confirm (right) button calls the presenter's onDeleteContact with the loaded
     * contact. This dialog itself stays open.
     */
    private void deleteContact(){
        if (presenter != null && callUserInfo != null) {
            new DoubleButtonDialog(context).setTitle(context.getString(R.string.login_tip))
                    .setContentData(context.getString(R.string.delete_contact))
                    .setLeftButtonText(context.getString(R.string.cancel))
                    .setLeftButtonColor(context.getResources().getColor(R.color.textcolor_28282d))
                    .setRightButtonText(context.getString(R.string.sure))
                    .setRightButtonColor(context.getResources().getColor(R.color.textcolor_3290f6))
                    .setListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            presenter.onDeleteContact(callUserInfo);
                            dialog.dismiss();
                        }
                    }).initShow();
        }
    }

    /**
     * Enables the complete button with the highlight colour, or disables it with the grey one;
     * while disabled, it ignores clicks.
     */
    private void setTextViewState(boolean state){
        if (state){
            completeTextView.setTextColor(getContext().getResources().getColor(R.color.textcolor_3290f6));
            completeTextView.setEnabled(true);
        }else {
            completeTextView.setTextColor(getContext().getResources().getColor(R.color.textcolor_cececf));
            completeTextView.setEnabled(false);
        }
    }

    /**
     * Drops the picker dialog and the loaded phone number. callUserInfo and isEdit are not reset
     * here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        localContactsDialog = null;
        phone = "";
    }

    /**
     * Keeps the loaded fields and shows delete only when editing an existing contact. In every
     * other case it hides delete and empties all fields. Focus then moves to the name field.
     */
    @Override
    public void show() {
        super.show();
        if (isEdit && callUserInfo != null){
            deleteContactButton.setVisibility(View.VISIBLE);
        }else {
            deleteContactButton.setVisibility(View.GONE);
            clearData();
        }
        nameEditText.requestFocus();
    }

    public AddContactsDialog(Context context){
        // The portrait flag comes from the context's current display orientation.
        super(context, DisplayUtil.isPortrait(context));
        setContentView(R.layout.fsmeeting_dialog_add_contacts);
        findView();
        initViews();
        initValues();
        initListener();
    }

}
