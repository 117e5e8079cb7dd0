/*
 * Tab row of equal-width TextViews, each found by its view tag. A tap makes that tab the only
 * active one and then calls the listener. The unread dot is kept in the tab's own text as a
 * suffix: it is taken off to get the name back and added again as needed, so the text is the only
 * place the unread state lives.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab bar under the title of a service (channel) chat: one tab per filter (app, status), each
 * known by its tag. A tapped tab stays active until deactivateAllTabs; a tab can show an unread
 * dot.
 */
public class ChannelMessageTabLayout extends LinearLayout {

    private static final int ACTIVE_COLOR = Color.parseColor("#1E88E5");
    private static final int NORMAL_COLOR = Color.parseColor("#212121");
    /**
     * The unread dot: a space and a filled circle appended to the tab's text.
     */
    private static final String UNREAD_MARK = " \u25CF";

    public ChannelMessageTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void addTab(String tag, String name, OnClickListener listener) {
        // Adding at the current child count puts the tab at the end.
        insertTab(getChildCount(), tag, name, listener);
    }

    public void insertTab(int index, String tag, String name, final OnClickListener listener) {
        final TextView tab = new TextView(getContext());
        tab.setTag(tag);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        // 10 dp in pixels, on all four sides. Example: at density 3 that is 30 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tab.setPadding(pad, pad, pad, pad);
        tab.setTextColor(NORMAL_COLOR);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All tabs are reset first, so exactly one tab is active after a tap.
                deactivateAllTabs();
                tab.setSelected(true);
                tab.setTextColor(ACTIVE_COLOR);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // An index past the end is clamped to the end. Width 0 with weight 1 gives every tab an
        // equal share of the row.
        addView(tab, Math.min(index, getChildCount()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setTabName(tab, name, false);
    }

    public void removeTab(String tag) {
        // An unknown tag removes nothing.
        int index = indexOfTag(tag);
        if (index >= 0) {
            removeViewAt(index);
        }
    }

    /** Index of the tab with this tag, -1 when there is none. */
    public int indexOfTag(String tag) {
        for (int i = 0; i < getChildCount(); i++) {
            // The tag must not be null: equals is called on it.
            if (tag.equals(getChildAt(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public void setTabNameByTag(String tag, String name) {
        int index = indexOfTag(tag);
        if (index >= 0) {
            TextView tab = (TextView) getChildAt(index);
            // Keeps the tab's current unread state while changing its name.
            setTabName(tab, name, isUnread(tab));
        }
    }

    public void setChildUnread(String tag, boolean unread) {
        int index = indexOfTag(tag);
        if (index >= 0) {
            TextView tab = (TextView) getChildAt(index);
            // The old dot is taken off before the flag decides whether to add it back. Example:
            // "App" plus the dot, set unread again, gives the same text, not two dots.
            setTabName(tab, getTabName(tab), unread);
        }
    }

    /**
     * Puts every tab back to the normal colour and unselected; the listeners are not called.
     */
    public void deactivateAllTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(false);
            tab.setTextColor(NORMAL_COLOR);
        }
    }

    private static boolean isUnread(TextView tab) {
        return tab.getText().toString().endsWith(UNREAD_MARK);
    }

    private static String getTabName(TextView tab) {
        String text = tab.getText().toString();
        // Cuts exactly the dot's length off the end of the text, leaving the bare name.
        return isUnread(tab) ? text.substring(0, text.length() - UNREAD_MARK.length()) : text;
    }

    private static void setTabName(TextView tab, String name, boolean unread) {
        tab.setText(unread ? name + UNREAD_MARK : name);
    }
}
