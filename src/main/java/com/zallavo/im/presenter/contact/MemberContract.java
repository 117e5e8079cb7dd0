/*
 * MemberView lets a presenter read a title, toggle editing, show a remaining-seconds count, a code
 * with a message, or an empty view. MemberModel declares nothing.
 */
package com.zallavo.im.presenter.contact;

/**
 * Checking a verification code, with a resend countdown kept across page restarts.
 */
public interface MemberContract {

    interface MemberView {
        /** Key under which the time of the last sent code is saved. */
        String getTitle();

        void setEditable(boolean editable);

        void showCount(int remainingSeconds);

        void showMember(int code, String message);

        void showEmptyView();
    }

    interface MemberModel {
    }
}
