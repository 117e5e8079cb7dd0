/*
 * Registers a receiver in onCreate and removes it in onDestroy, and the receiver finishes the
 * activity when the enter-meeting broadcast arrives. Subclasses that override these two methods
 * must call super so the pair stays balanced.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.drabefen.fastmeetingcloud.base.BaseActivity;

/**
 * Base of the screens that give way when a meeting is entered from outside (a meeting link, a
 * third-party app): LoadingActivity then broadcasts BROADCAST_INTENT_ENTER_MEETING and these
 * screens close, so leaving the meeting does not land on a stale login or room list.
 */
public abstract class LinkEnterFinishActivity extends BaseActivity {
    public static final String BROADCAST_INTENT_ENTER_MEETING = "BROADCAST_INTENT_ENTER_MEETING";

    /**
     * Kept in a field so the same receiver object is both registered and unregistered.
     */
    private final BroadcastReceiver enterMeetingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(enterMeetingReceiver, new IntentFilter(BROADCAST_INTENT_ENTER_MEETING));
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the registration in onCreate must have run.
        unregisterReceiver(enterMeetingReceiver);
        super.onDestroy();
    }
}
