/*
 * Base of the role-specific analytics reporters: every tool bar event is an empty hook, and a
 * subclass overrides only the events its role reports, so callers may fire any event on any role.
 */
package com.drabefen.fastmeetingcloud.model.umsuser;

import android.content.Context;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

/**
 * Analytics events of the meeting's tool bars, each reported under a name that tells the local
 * user's role; a role without such an event reports nothing.
 */
public abstract class UmsBaseUser {

    /**
     * Read once when the object is built, for subclasses to report with.
     */
    protected Context context = HstApplication.getContext();

    public void bottomToolbarSpeechEvent() {
    }

    public void bottomToolbarVideoEvent() {
    }

    public void bottomToolbarShareEvent() {
    }

    public void bottomToolbarUsersEvent() {
    }

    public void bottomToolbarChatEvent() {
    }

    public void bottomToolbarMoreEvent() {
    }

    public void moreMainSpeakerEvent() {
    }

    public void moreMeetingInfoEvent() {
    }
}
