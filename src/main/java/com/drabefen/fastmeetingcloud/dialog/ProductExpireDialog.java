/*
 * Tells the user the product has expired. One button dials a number taken from a string resource,
 * and another just closes the non-cancelable dialog. The custom view is inflated in the
 * constructor so setContent can be used early, but it is put on the window only in show.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;

public class ProductExpireDialog extends AlertDialog implements View.OnClickListener{
    private Context context;

    private View dialogView;

    private TextView tvContent;
    private Button btnCall;
    private Button btnKnow;

    public ProductExpireDialog(Context context) {
        super(context);
        this.context = context;

        initView();
        initData();
    }

    private void initView() {
        // Inflated with no parent, because the view is handed straight to the window later.
        dialogView = LayoutInflater.from(context).inflate(R.layout.fsmeeting_dialog_product_expires,null);

        tvContent = dialogView.findViewById(R.id.tv_content);
        btnCall = dialogView.findViewById(R.id.btn_call);
        btnKnow = dialogView.findViewById(R.id.btn_know);
    }

    private void initData() {
        btnCall.setOnClickListener(this);
        btnKnow.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_call) {
            String phone = context.getString(R.string.buyPhoneNumber);
            AndroidUiHelper.turnToPhone(context,phone);
            dismiss();
        } else if (id == R.id.btn_know) {
            dismiss();
        }
    }

    /**
     * Empty text is ignored, so the layout's default message stays.
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tvContent.setText(content);
    }

    /**
     * AlertDialog installs its own layout while it is first shown, so the custom view is set on
     * the window only afterwards; setting it earlier would be replaced.
     */
    @Override
    public void show() {
        super.show();
        if (dialogView == null) {
            return;
        }
        getWindow().setContentView(dialogView);
    }
}
