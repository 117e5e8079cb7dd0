/*
 * Offers a menu for the connected pen with two modes in one layout: the menu, with rename and
 * disconnect actions, and a rename form. show always starts in menu mode; choosing rename switches
 * to the form, clears it and raises the keyboard. Confirming sends the typed text through
 * RenraDorModel.sendCommand, and every action except entering rename ends by closing the dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.log.Logger;
import com.drabefen.manager.pen.RenraDorModel;
import com.drabefen.manager.util.ViewUtil;

public class RobotInfoMoreDialog extends BaseDialog implements View.OnClickListener {
    LinearLayout layoutRobotMore;
    TextView ivRobotEditName;
    TextView tvRobotDisconnect;
    RelativeLayout layoutRobotRename;
    EditText editRobotRename;
    TextView tvRobotRenameOk;
    TextView tvRobotRenameCancel;
    /**
     * Activity resolved from the constructor's context, used for colors, the input method service
     * and its window.
     */
    private Activity activity;

    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // The OK button is clickable and switches to textcolor_f05b5b only while the field has
        // text; an empty field makes it unclickable and switches it to textcolor_adb0b5.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editRobotRename.getText().length() <= 0){
                tvRobotRenameOk.setClickable(false);
                tvRobotRenameOk.setTextColor(activity.getResources().getColor(R.color.textcolor_adb0b5));
            }else{
                tvRobotRenameOk.setClickable(true);
                tvRobotRenameOk.setTextColor(activity.getResources().getColor(R.color.textcolor_f05b5b));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Package-private, so it is created only by classes in this package, such as RobotInfoDialog.
     */
    RobotInfoMoreDialog(Context context) {
        super(context);
        activity = ViewUtil.getActivityFromContext(context);
        setContentView(R.layout.fsmeeting_dialog_robot_more);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        layoutRobotMore = findViewById(R.id.layout_robot_more_menu);
        layoutRobotRename = findViewById(R.id.layout_robot_rename);
        ivRobotEditName = findViewById(R.id.tv_robot_edit_name);
        tvRobotDisconnect = findViewById(R.id.tv_robot_disconnect);
        editRobotRename = findViewById(R.id.robot_rename_edit);
        tvRobotRenameOk = findViewById(R.id.robot_rename_ok);
        tvRobotRenameCancel = findViewById(R.id.robot_rename_cancel);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        editRobotRename.addTextChangedListener(editTextWatcher);
        editRobotRename.addTextChangedListener(new DropTextWatcher(editRobotRename));
        // Caps the new name at 16 characters.
        editRobotRename.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)});
        ivRobotEditName.setOnClickListener(this);
        tvRobotDisconnect.setOnClickListener(this);
        tvRobotRenameOk.setOnClickListener(this);
        tvRobotRenameCancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Outside taps close the menu; dealRename turns this off and each show turns it back on.
        setCanceledOnTouchOutside(true);
        layoutRobotMore.setVisibility(View.VISIBLE);
        layoutRobotRename.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_robot_edit_name) {
            dealRename();
            return;
        }
        if (id == R.id.tv_robot_disconnect) {
            RenraDorModel.getDefaultInstance().disconnectDevice();
            dismiss();
            return;
        }
        // OK sends the text; after that OK, cancel and any other view with this listener hide the
        // keyboard and close the dialog.
        if (id == R.id.robot_rename_ok) {
            RenraDorModel.getDefaultInstance().sendCommand(editRobotRename.getText().toString());
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token to hide the keyboard that dealRename opened.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dismiss();
    }

    private void dealRename(){
        layoutRobotMore.setVisibility(View.GONE);
        layoutRobotRename.setVisibility(View.VISIBLE);

        // Blocks outside-tap dismissal while typing, so a tap outside does not discard the entry.
        setCanceledOnTouchOutside(false);
        try {
            // Clears FLAG_ALT_FOCUSABLE_IM on the host activity's window before asking for the
            // keyboard; if that fails only a warning is logged and the rename continues.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }catch (Exception e){
            Logger.warn("exception", "get window failure");
        }
        // setText also fires editTextWatcher, so the OK button starts disabled for the empty
        // field.
        editRobotRename.setText("");
        editRobotRename.setFocusableInTouchMode(true);
        editRobotRename.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editRobotRename,0);
    }
}
