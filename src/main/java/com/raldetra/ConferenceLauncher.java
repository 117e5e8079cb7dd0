/*
 * Gates media use and conference start from the chat screens on the running-conference state kept
 * by com.raldetra.manger.ConferenceManager. A short toast is shown whenever a check refuses. Every
 * check goes through isMediaAvailable, so each false result has already told the user why.
 */
package com.raldetra;

import com.zallavo.libs.utils.AppContext;

/**
 * What the chat screens check before using the microphone or the speaker: while a conference runs
 * they are the conference's, and the user is told so.
 */
public class ConferenceLauncher {

    public static boolean isMediaAvailable() {
        if (com.raldetra.manger.ConferenceManager.getInstance().isInConference()) {
            ConferenceManager.toast(AppContext.context, R.string.conf_in_conference_text);
            return false;
        }
        return true;
    }

    /**
     * Same check as isMediaAvailable, toast included.
     */
    public static boolean canPlayAudio() {
        return isMediaAvailable();
    }

    public static boolean isMediaPlaybackAllowed() {
        return isMediaAvailable();
    }

    /** A conference may be started from a chat: the feature is on and none runs. */
    public static boolean checkConferenceAvailable() {
        // The feature switch is checked first, so while it is off only the disabled message shows,
        // never the in-conference one.
        if (!ConferenceManager.isEnabled()) {
            ConferenceManager.toast(AppContext.context, R.string.conf_disabled_text);
            return false;
        }
        return isMediaAvailable();
    }
}
