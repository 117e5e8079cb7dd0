/*
 * Reads the device's own number and the address book, and writes new contacts into it. The
 * constructor stores the number in a static field shared by all callers, so getLineNumber returns
 * an empty string until some instance was built with the permission. getAllContacts and addContact
 * are static and need only a context. A missing permission is logged and leaves an empty result
 * instead of an exception.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own line and address book: contacts to call into a phone conference, and saving
 * a conference contact to the address book.
 */
public class PhoneInfoUtils {
    private static final String TAG = "PhoneInfoUtils";
    /**
     * Static and shared: the last instance that could read a number decides what every caller
     * sees.
     */
    private static String lineNumber = "";

    /**
     * Reads this phone's number once, when the permission allows it.
     */
    public PhoneInfoUtils(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null number leaves the earlier value in place.
            if (manager != null && manager.getLine1Number() != null) {
                lineNumber = manager.getLine1Number();
            }
        } catch (SecurityException e) {
            Logger.info(TAG, "no permission to read the phone number");
        }
    }

    public static String getLineNumber() {
        return lineNumber;
    }

    /**
     * Every phone number in the address book, as a local contact (name and number).
     */
    public static List<CallUserInfo> getAllContacts(Context context) {
        // One entry per phone number row, so a contact with two numbers appears twice; the list is
        // empty rather than null on any failure.
        List<CallUserInfo> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Try-with-resources closes the cursor on every exit, the early return included; the
        // projection fixes column 0 as the name and column 1 as the number.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                CallUserInfo info = new CallUserInfo();
                info.userNickname = cursor.getString(0) == null ? number : cursor.getString(0);
                // Spaces and dashes are stripped, so "138 0013-8000" becomes "13800138000"; other
                // signs such as + or brackets stay.
                info.userPhoneNumber = number.replace(" ", "").replace("-", "");
                info.localState = CallUserInfo.STATE_LOCAL;
                contacts.add(info);
            }
        } catch (SecurityException e) {
            // A missing permission ends the read, and the list returned holds whatever rows came
            // before it, usually none.
            Logger.info(TAG, "no permission to read the contacts");
        }
        return contacts;
    }

    /**
     * Saves the contact (name, number, mail, company, title, address) to the address book.
     */
    public static boolean addContact(Context context, CallUserInfo info) {
        // A contact without a number is not saved, and false comes back without touching the
        // address book.
        if (info == null || TextUtils.isEmpty(info.userPhoneNumber)) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The raw contact must be operation 0, since data() points every later row back at index 0
        // for its id.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(data(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, info.userNickname)
                .build());
        ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, info.userPhoneNumber)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        if (!TextUtils.isEmpty(info.email)) {
            ops.add(data(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, info.email)
                    .build());
        }
        // Company and title share one organization row, added when either is set; the other is
        // stored as given, even when empty.
        if (!TextUtils.isEmpty(info.company) || !TextUtils.isEmpty(info.rank)) {
            ops.add(data(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, info.company)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, info.rank)
                    .build());
        }
        if (!TextUtils.isEmpty(info.address)) {
            ops.add(data(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, info.address)
                    .build());
        }
        // Any failure of the batch, a missing write permission included, is logged and reported as
        // false.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "save contact failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Starts a data row of the given MIME type whose raw contact id is taken from the result of
     * operation 0, the raw contact insert.
     */
    private static ContentProviderOperation.Builder data(String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }
}
