/*
 * Shows a title and a message, both given as string resource ids in the intent, in the
 * im_activity_reminder layout. When the network flag is set, a settings button appears. It opens
 * the wireless settings, or the general settings screen when nothing handles the first intent.
 * Without extras, the network title and message are used as defaults, but the button stays hidden
 * because the flag defaults to false.
 */
package com.zallavo.im.ui.reminder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;

/**
 * Explains a tip from the conversation list or the organization tree: a title and a message. The
 * network tip also offers a button into the system's network settings.
 */
public class ReminderActivity extends BaseActivity {

    /**
     * These extras carry resource ids, not text, so callers must pass R.string values.
     */
    private static final String EXTRA_TITLE = "title_res";
    private static final String EXTRA_MESSAGE = "message_res";
    private static final String EXTRA_NETWORK = "network";

    /** The network is unreachable: what to check, and a way into the settings. */
    public static void startNetReminder(Context context) {
        Intent intent = new Intent(context, ReminderActivity.class);
        intent.putExtra(EXTRA_TITLE, R.string.im_reminder_net_title);
        intent.putExtra(EXTRA_MESSAGE, R.string.im_reminder_net_message);
        intent.putExtra(EXTRA_NETWORK, true);
        context.startActivity(intent);
    }

    /**
     * No network flag is set, so the settings button stays hidden.
     */
    public static void startWithMessage(Context context, int titleRes, int messageRes) {
        Intent intent = new Intent(context, ReminderActivity.class);
        intent.putExtra(EXTRA_TITLE, titleRes);
        intent.putExtra(EXTRA_MESSAGE, messageRes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_reminder);
        Intent intent = getIntent();
        // When the extra is missing, the title falls back to the network title.
        setTitle(getString(intent.getIntExtra(EXTRA_TITLE, R.string.im_reminder_net_title)));
        ((TextView) findViewById(R.id.tv_reminder_message)).setText(intent.getIntExtra(EXTRA_MESSAGE, R.string.im_reminder_net_message));
        Button settings = (Button) findViewById(R.id.btn_reminder_settings);
        if (intent.getBooleanExtra(EXTRA_NETWORK, false)) {
            settings.setVisibility(View.VISIBLE);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When no activity resolves this action, startActivity throws
                        // ActivityNotFoundException, and the catch falls back to
                        // Settings.ACTION_SETTINGS.
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
            });
        } else {
            settings.setVisibility(View.GONE);
        }
    }
}
