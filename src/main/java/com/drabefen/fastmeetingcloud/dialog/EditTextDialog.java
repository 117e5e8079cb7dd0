/*
 * Modal dialog with a clearable text field and two buttons. Each button click is handed, together
 * with the dialog itself, to a single IOnClickListener. The buttons never close the dialog
 * themselves, and setCancelable(false) blocks back and outside-touch cancel, so the listener must
 * dismiss it.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.fastmeetingcloud.view.EditTextClear;

public class EditTextDialog extends BaseDialog implements View.OnClickListener {

    EditTextClear contentTextView;

    Button leftButton;
    Button rightButton;
    private IOnClickListener listener;

    public EditTextDialog(Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.fsmeeting_dialog_edit_text);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        contentTextView = (EditTextClear) findViewById(R.id.content_edittext);
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        setCancelable(false);
    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * This returns the text as it is at call time. Listeners typically read it inside their click
     * callback.
     */
    public String getContent() {
        return contentTextView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_button) {
            // If no listener is set, button taps are ignored.
            if (listener != null) {
                listener.leftButtonClick(this);
            }

        } else if (id == R.id.right_button) {
            if (listener != null) {
                listener.rightButtonClick(this);
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // 弹出对话框时，编辑框自动获取焦点
        contentTextView.requestFocus();
    }

    /**
     * There is only one listener slot; a new call replaces the previous listener.
     */
    public void setOnClickListener(@NonNull IOnClickListener listener) {
        this.listener = listener;
    }

    public interface IOnClickListener {

        void leftButtonClick(EditTextDialog dialog);

        void rightButtonClick(EditTextDialog dialog);
    }
}
