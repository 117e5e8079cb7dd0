/*
 * Names the integer contact-status codes and gives one-line tests on them; every test compares a
 * single int, so a code outside the five constants makes only isExtContact true.
 */
package com.zallavo.util;

/**
 * Meaning of a user's contact status (KKUserInfo.mContactStatus, from the core): 0 no relation (someone
 * outside the own organisation who is no contact; also the value of a conversation that is no user's),
 * 1 external contact added, 2 a member of the own organisation (a colleague), 100 invited by me, 101
 * waiting for my agreement. The choosers leave out 101, and a conference 0 as well.
 */
public class ContactStatusUtils {
    public static final int NONE = 0;
    public static final int ADDED = 1;
    public static final int MEMBER = 2;
    public static final int INVITING = 100;
    public static final int AGREEING = 101;

    /**
     * An external contact of mine.
     */
    public static boolean isContact(int status) {
        return status == ADDED;
    }

    /**
     * A member of the own organisation.
     */
    public static boolean isInContact(int status) {
        return status == MEMBER;
    }

    /**
     * Someone outside the own organisation, with an external-contact relation or none.
     */
    public static boolean isExtContact(int status) {
        // True for every code but 2, including 100, 101 and any unknown value, so it is wider than
        // isContact.
        return status != MEMBER;
    }

    public static boolean isInviting(int status) {
        return status == INVITING;
    }

    public static boolean isAgreeing(int status) {
        return status == AGREEING;
    }

    /**
     * The same test as isContact: both are true only for 1.
     */
    public static boolean isAdded(int status) {
        return status == ADDED;
    }
}
