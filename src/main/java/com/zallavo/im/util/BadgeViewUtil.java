/*
 * Shows unread counts on badge views using one convention: -1 draws a bare dot, a positive number
 * shows that number, and zero or any other negative value hides the badge. The plain TextView
 * variant resizes the view itself, while the MaterialBadgeTextView variant hands off to that
 * view's own highlight and count modes.
 */
package com.zallavo.im.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.badgeTextView.MaterialBadgeTextView;

public class BadgeViewUtil {

    public static void setBadgeText(TextView textView, int unreadCount) {
        // -1 turns the label into an empty 6 dp square dot, and the positive branch restores
        // WRAP_CONTENT for later counts.
        if (unreadCount == -1) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("");
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.height = layoutParams.width = DensityUtils.dp2px(6.0F);
        } else if (unreadCount > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(unreadCount));
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // GONE frees the layout space, unlike setBadgeCount below, which keeps the space with
            // INVISIBLE.
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    public static void setBadgeCount(MaterialBadgeTextView badgeTextView, int num) {
        // Bold is applied before branching, so it holds in every mode.
        badgeTextView.setTypeface(Typeface.DEFAULT_BOLD);
        if (num == -1) {
            badgeTextView.setVisibility(View.VISIBLE);
            badgeTextView.setHighLightMode();
        } else if (num > 0) {
            badgeTextView.setVisibility(View.VISIBLE);
            badgeTextView.setBadgeCount(num);
        } else {
            badgeTextView.setText("");
            badgeTextView.setVisibility(View.INVISIBLE);
        }

    }
}
