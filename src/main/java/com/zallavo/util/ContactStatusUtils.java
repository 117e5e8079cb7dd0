package com.zallavo.util;

/**
 * Meaning of a user's contact status (KKUserInfo.mContactStatus, from the core): 0 no relation (a member
 * of the own organisation, or nobody), 1 external contact added, 2 deleted, 3 blocked, 100 invited by
 * me, 101 waiting for my agreement.
 */
public class ContactStatusUtils {
    public static final int NONE = 0;
    public static final int ADDED = 1;
    public static final int INVITING = 100;
    public static final int AGREEING = 101;

    /**
     * An external contact of mine.
     */
    public static boolean isContact(int status) {
        return status == ADDED;
    }

    /**
     * Someone inside the own organisation's contacts (no external relation).
     */
    public static boolean isInContact(int status) {
        return status == NONE;
    }

    /**
     * Someone with an external-contact relation of any kind.
     */
    public static boolean isExtContact(int status) {
        return status != NONE;
    }

    public static boolean isInviting(int status) {
        return status == INVITING;
    }

    public static boolean isAgreeing(int status) {
        return status == AGREEING;
    }

    public static boolean isAdded(int status) {
        return status == ADDED;
    }
}
