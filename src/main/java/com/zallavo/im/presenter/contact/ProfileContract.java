/*
 * ProfileView lets a presenter read a display name, set a followed flag, show a remaining-seconds
 * count and show a code with a message. ProfileModel declares no methods.
 */
package com.zallavo.im.presenter.contact;

/**
 * Sending a verification code with a resend countdown kept across page restarts.
 */
public interface ProfileContract {

    interface ProfileView {
        /** Key under which the time of the last sent code is saved. */
        String getDisplayName();

        /** true while the countdown runs (sending is blocked). */
        void setFollowed(boolean followed);

        void showStatus(int remainingSeconds);

        void showUserInfo(int code, String message);
    }

    interface ProfileModel {
    }
}
