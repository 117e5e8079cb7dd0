/*
 * Inflates the menu into a focusable popup sized to its content and sends each item's tap back to
 * the fragment that opened it.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;

/**
 * The phone conference's "+" menu: add a contact, or call several contacts at once.
 */
public class PhoneFragmentPopupWindow extends PopupWindow implements View.OnClickListener {
    private final PhoneMeetingFragment fragment;

    public PhoneFragmentPopupWindow(Context context, PhoneMeetingFragment fragment) {
        super(LayoutInflater.from(context).inflate(R.layout.fsmeeting_pop_window_phone_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.fragment = fragment;
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, is what lets a PopupWindow close on a
        // touch outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_add_contact)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_many_call_menu)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses the menu first, whichever item was tapped, then hands the choice to the
        // fragment.
        dismiss();
        if (v.getId() == R.id.tv_add_contact) {
            fragment.showAddContactsDialog();
        } else if (v.getId() == R.id.tv_many_call_menu) {
            fragment.showManyCallView();
        }
    }
}
