/*
 * Opens a page that hosts MessageHistoryFragment for one message type, copying "typeid" and
 * "typename" from the intent into the fragment's arguments.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quaralia.app.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.PageControl;

/**
 * The messages of one type (the classic style): a page holding MessageHistoryFragment.
 */
public class MessageHistoryActivity extends FrmBaseActivity {

    public static void go(Context context, String typeId, String typeName) {
        Intent intent = new Intent(context, MessageHistoryActivity.class);
        intent.putExtra("pageStyle", PageControl.STYLE_NONE);
        intent.putExtra("typeid", typeId);
        intent.putExtra("typename", typeName);
        // Android requires a new-task flag when an activity is started from a context that is not
        // an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_fragment_container);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it with its arguments, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("typeid", getIntent().getStringExtra("typeid"));
            args.putString("typename", getIntent().getStringExtra("typename"));
            Fragment fragment = new MessageHistoryFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}
