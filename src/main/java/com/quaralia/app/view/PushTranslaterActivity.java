/*
 * A screenless relay for a tapped notification. It forwards the notification's extras to the right
 * entry point and finishes at once.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaralia.core.util.common.AppUtils;

/**
 * Where an opened notification lands: with the main screen already running (mainLaunched, set by
 * MainPresenter) it brings the main screen to the front with the notification's extras; otherwise
 * the app starts from its launcher with them. It shows nothing itself.
 */
public class PushTranslaterActivity extends Activity {

    /**
     * Static, so it lasts only as long as the process; in a new process it starts false again and
     * the launcher route is taken.
     */
    public static boolean mainLaunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target;
        if (mainLaunched) {
            target = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top and delivers
            // the intent to it, instead of stacking a new one.
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            target = AppUtils.getLauncherIntent(this);
        }
        // When no target intent exists, nothing is started, but the relay still finishes.
        if (target != null) {
            if (getIntent().getExtras() != null) {
                target.putExtras(getIntent().getExtras());
            }
            startActivity(target);
        }
        finish();
    }
}
