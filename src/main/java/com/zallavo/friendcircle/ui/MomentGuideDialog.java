/*
 * Intro dialog for the moments guide, with a close view and a confirm view. Close only dismisses
 * the dialog. Confirm dismisses it and then forwards the click to the listener set through
 * setConfirmClickListener. If no listener has been set, confirm does nothing at all, not even
 * dismiss.
 */
package com.zallavo.friendcircle.ui;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallavo.friendcircle.R;

public class MomentGuideDialog extends AppCompatDialog {

    private TextView confirmView;

    /**
     * Package-visible; read on each confirm click, so it may be set or replaced after
     * construction.
     */
    View.OnClickListener listener;

    public MomentGuideDialog(final Context context) {
        super(context, R.style.dialog_default_style);
        View view = LayoutInflater.from(context).inflate(R.layout.moment_guide_dialog, null);
        confirmView = view.findViewById(R.id.tv_confirm);
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the click is ignored and the dialog stays open.
                if (listener != null) {
                    dismiss();
                    listener.onClick(v);
                }
            }
        });
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.listener = listener;

    }
}
