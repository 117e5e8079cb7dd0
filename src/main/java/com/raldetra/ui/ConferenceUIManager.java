/*
 * Starts ConferenceActivity with the accept extra set (incoming-call screen) or cleared (call
 * screen). Closing goes through ConferenceActivity's static reference, so only the call screen can
 * be closed this way.
 */
package com.raldetra.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Opens and closes the conference screens.
 */
public class ConferenceUIManager {

    /** The call screen of the running conference. */
    public static void openConference(Context context) {
        open(context, false);
    }

    /** The incoming-call screen of the conference one is invited to. */
    public static void openAcceptConference(Context context) {
        open(context, true);
    }

    /** Closes the call screen; the call itself goes on (or has ended already). */
    public static void closeConference() {
        ConferenceActivity.finishCallScreen();
    }

    private static void open(Context context, boolean accept) {
        Intent intent = new Intent(context, ConferenceActivity.class);
        intent.putExtra(ConferenceActivity.EXTRA_ACCEPT, accept);
        // NEW_TASK lets a non-activity context, such as the application context the floating
        // button passes, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
