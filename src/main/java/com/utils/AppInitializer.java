/*
 * Passes both arguments unchanged to Session.init and keeps no state; each call reaches
 * Session.init again.
 */
package com.utils;

import android.content.Context;
import android.os.Handler;

import info.emm.meeting.Session;

/**
 * Hands the application context and handler that AppState receives on to the meeting session.
 */
public class AppInitializer {
    public static void init(Context applicationContext, Handler applicationHandler) {
        Session.init(applicationContext, applicationHandler);
    }
}
