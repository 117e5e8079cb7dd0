/*
 * Hosts one of two fragments, chosen by the boolean accept extra: AcceptConferenceFragment for an
 * incoming call, or ConferenceFragment for the call itself. Only the call screen registers itself
 * in a static weak reference and receives back presses. finishCallScreen uses that reference to
 * close the screen from outside, and onDestroy clears it.
 */
package com.raldetra.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.raldetra.ui.fragment.AcceptConferenceFragment;
import com.raldetra.ui.fragment.ConferenceFragment;

import java.lang.ref.WeakReference;

/**
 * The screen of the conference: the incoming call (accept or reject) or the call itself.
 */
public class ConferenceActivity extends AppCompatActivity {
    /**
     * When the extra is missing it reads as false, which opens the call screen.
     */
    static final String EXTRA_ACCEPT = "accept";

    /**
     * Weak, so the static field does not keep a destroyed screen in memory.
     */
    private static WeakReference<ConferenceActivity> callScreen;
    private ConferenceFragment conferenceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean accept = getIntent().getBooleanExtra(EXTRA_ACCEPT, false);
        // After recreation the restored fragment is found here, so a second one is not added on
        // top of it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = accept ? new AcceptConferenceFragment() : new ConferenceFragment();
            // commitNow attaches the fragment before onCreate goes on to check its type.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
        if (fragment instanceof ConferenceFragment) {
            conferenceFragment = (ConferenceFragment) fragment;
            callScreen = new WeakReference<>(this);
        }
    }

    /** Back makes the call small (the floating button) rather than ending it. */
    @Override
    public void onBackPressed() {
        if (conferenceFragment != null) {
            conferenceFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points to this instance, so a newer call screen created before
        // this one is destroyed stays registered.
        if (callScreen != null && callScreen.get() == this) {
            callScreen = null;
        }
    }

    /** Closes the call screen, if one is open. */
    static void finishCallScreen() {
        ConferenceActivity activity = callScreen == null ? null : callScreen.get();
        // A screen that is already finishing is left alone.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
