/*
 * Holds a contact's uid, an int status and two boolean flags as final fields, with getters and a
 * toString.
 */
package com.zallavo.sdk.api;

public final class Contact {
    final long mUid;
    final int mStatus;
    /**
     * mNewContact and mDbNewContact are separate flags, and the constructor accepts any
     * combination of the two.
     */
    final boolean mNewContact;
    final boolean mDbNewContact;

    public Contact(long uid, int status, boolean newContact, boolean dbNewContact) {
        mUid = uid;
        mStatus = status;
        mNewContact = newContact;
        mDbNewContact = dbNewContact;
    }

    public long getUid() {
        return mUid;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Boolean getters here use the get prefix, not is, so callers must use getNewContact and
     * getDbNewContact.
     */
    public boolean getNewContact() {
        return mNewContact;
    }

    public boolean getDbNewContact() {
        return mDbNewContact;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "mUid=" + mUid +
                ",mStatus=" + mStatus +
                ",mNewContact=" + mNewContact +
                ",mDbNewContact=" + mDbNewContact +
                "}";
    }
}
