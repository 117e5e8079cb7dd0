/*
 * Static front for the IM screens that wraps the feature switch, the start check and the start
 * sequence. The conference state itself is left to the singleton of
 * com.raldetra.manger.ConferenceManager, a different class with the same simple name.
 */
package com.raldetra;

import android.content.Context;
import android.widget.Toast;

import com.raldetra.ui.ConferenceUIManager;
import com.zallavo.im.config.AppConfig2;

/**
 * The entry of the conference for the IM screens: whether conferences may be held and started,
 * and starting one with the users chosen.
 */
public class ConferenceManager {

    /** Conferences are a feature the server switches on. */
    public static boolean isEnabled() {
        return AppConfig2.isVideoConferenceEnabled();
    }

    /** A new conference may start only while none runs; otherwise the user is told. */
    public static boolean canCreate() {
        // Shows the in-conference toast as a side effect when it returns false.
        return ConferenceLauncher.isMediaAvailable();
    }

    /** Creates the conference (self calling the users of the request) and opens its screen. */
    public static void startConference(Context context, ConferenceCreateRequest request) {
        com.raldetra.manger.ConferenceManager manager = com.raldetra.manger.ConferenceManager.getInstance();
        // The singleton receives the request before createConference runs, and the screen opens
        // only after both calls.
        manager.startFromCreateRequest(request);
        manager.createConference();
        ConferenceUIManager.openConference(context);
    }

    /**
     * Package-private so ConferenceLauncher can reuse the same short toast.
     */
    static void toast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }
}
