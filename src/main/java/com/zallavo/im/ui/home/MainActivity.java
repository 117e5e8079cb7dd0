/*
 * Builds the bottom tab bar and keeps one fragment per tab in main_content. Each fragment is
 * created on its first show and afterwards only shown or hidden, so a tab keeps its state.
 * currentTag holds the visible tab. It drives the selected look of the bar, and it decides whether
 * a tap switches tabs or is reported as a reselect. Switches, reselects and long presses on the
 * messages tab go out through HomeTabNotifier under the tab's tag, which is also the fragment's
 * tag.
 */
package com.zallavo.im.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.friendcircle.ui.CircleFragment;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.presentation.notifier.tab.HomeTabNotifier;

/**
 * The IM home (standalone app): the messages tab (conversations and, when enabled, the work
 * portal), the contacts tab and, when enabled, the work circle (moments), switched by the bar at
 * the bottom. The "+" menu comes from the
 * conversation list. Taps on the bar reach the tabs' pages through HomeTabNotifier.
 */
public class MainActivity extends BaseActivity {

    /**
     * Each tag names both a fragment in the fragment manager and a tab in HomeTabNotifier calls,
     * so the two must stay equal.
     */
    private static final String TAG_MSG = "msg";
    private static final String TAG_CONTACT = "contact";
    private static final String TAG_CIRCLE = "circle";

    private TextView msgTab;
    private TextView contactTab;
    private TextView circleTab;
    private String currentTag;

    /**
     * CLEAR_TOP drops the activities above an existing MainActivity in its task; NEW_TASK lets a
     * non-activity context start it.
     */
    public static void launchDefault(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean canSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_main);
        setBackIconVisible(false);
        msgTab = (TextView) findViewById(R.id.tab_msg);
        contactTab = (TextView) findViewById(R.id.tab_contact);
        circleTab = (TextView) findViewById(R.id.tab_circle);
        // With the work circle disabled the tab is gone and cannot be tapped, so the circle
        // fragment is never created.
        circleTab.setVisibility(AppConfig2.isTabWorkCircleEnabled() ? View.VISIBLE : View.GONE);
        circleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(TAG_CIRCLE);
            }
        });
        msgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(TAG_MSG);
            }
        });
        msgTab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed while another tab is showing.
                if (!TAG_MSG.equals(currentTag)) {
                    return false;
                }
                HomeTabNotifier.getInstance().notifyTab(TAG_MSG, HomeTabNotifier.LONG_PRESSED);
                return true;
            }
        });
        contactTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(TAG_CONTACT);
            }
        });
        // The first tab is shown without a SHOWN notification; only later switches send one.
        showTab(TAG_MSG);
    }

    /** A tap on a bottom tab: switches to it, or tells its pages it was tapped again. */
    private void onTabClick(String tag) {
        // A tap on the visible tab runs no transaction; its pages only hear RESELECTED.
        if (tag.equals(currentTag)) {
            HomeTabNotifier.getInstance().notifyTab(tag, HomeTabNotifier.RESELECTED);
            return;
        }
        // Switching first sets currentTag and queues the transaction before listeners hear SHOWN.
        // The commit still runs later, so the new fragment may not be attached yet when they do.
        showTab(tag);
        HomeTabNotifier.getInstance().notifyTab(tag, HomeTabNotifier.SHOWN);
    }

    /** Shows the tab's fragment (made once) and hides the other. */
    private void showTab(String tag) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Walks all three tags so every other tab's existing fragment is hidden. A fragment
        // already in the manager under a tag, as after a recreation, is shown again instead of
        // added twice.
        for (String other : new String[]{TAG_MSG, TAG_CONTACT, TAG_CIRCLE}) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(other);
            if (other.equals(tag)) {
                if (fragment == null) {
                    fragment = TAG_MSG.equals(tag) ? new MsgFragment() : TAG_CONTACT.equals(tag) ? new ContactFragment() : new CircleFragment();
                    transaction.add(R.id.main_content, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Allows the commit even after state is saved, at the cost of this change not being kept
        // in that saved state.
        transaction.commitAllowingStateLoss();
        currentTag = tag;
        msgTab.setSelected(TAG_MSG.equals(tag));
        contactTab.setSelected(TAG_CONTACT.equals(tag));
        circleTab.setSelected(TAG_CIRCLE.equals(tag));
        // The view with id tabLayout is visible only while the messages tab is current.
        findViewById(R.id.tabLayout).setVisibility(TAG_MSG.equals(tag) ? View.VISIBLE : View.GONE);
    }
}
