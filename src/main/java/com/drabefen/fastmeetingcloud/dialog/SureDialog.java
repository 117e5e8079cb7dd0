/*
 * Confirmation dialog whose layout is inflated in onCreate, on first show, not in the constructor.
 * A message or cancel-button visibility set earlier is kept in fields and applied in onCreate; set
 * later, it goes to the views at once. Cancel only dismisses, while confirm dismisses and then
 * passes this dialog to the ClickListener.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * 确认对话框
 */
public class SureDialog extends BaseDialog implements View.OnClickListener {

    TextView tvMessage;

    Button btnCancel;

    Button btnSure;

    private ClickListener listener;

    private String message;

    /**
     * Null means no visibility was requested, so the layout's own setting stays.
     */
    private Integer cancelBtnVisibility;


    public SureDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_dialog_delete);
        findView();
        // Of the base hooks only initListener is called here; initViews and initValues are empty.
        initListener();
        if (cancelBtnVisibility != null) {
            btnCancel.setVisibility(cancelBtnVisibility);
        }
        if (message != null) {
            tvMessage.setText(message);
        }
    }

    private void findView() {
        tvMessage = (TextView) findViewById(R.id.tv_message);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSure = (Button) findViewById(R.id.btn_sure);
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // The dialog is already dismissed when sure receives it.
                dismiss();
                if (listener != null) {
                    listener.sure(SureDialog.this);
                }
                break;
        }
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setCancelBtnVisibility(int visibility) {
        // Any value other than GONE, INVISIBLE or VISIBLE is ignored and nothing changes.
        if (visibility == View.GONE || visibility == View.INVISIBLE || visibility == View.VISIBLE) {
            cancelBtnVisibility = visibility;
            // Before onCreate the button is null, so the stored value is applied there instead.
            if (null != btnCancel) {
                btnCancel.setVisibility(visibility);
            }
        }
    }

    public void setMessage(String message) {
        // A null message is shown as empty text. Before onCreate, the text is kept and applied
        // once the views exist.
        message = message == null ? "" : message;
        this.message = message;
        if (null != tvMessage) {
            tvMessage.setText(message);
        }
    }

    public interface ClickListener {
        /**
         * @param dialog 当前对话框
         */
        void sure(final SureDialog dialog);
    }

}
