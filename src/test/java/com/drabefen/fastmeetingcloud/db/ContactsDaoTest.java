/*
 * Checks that contacts are keyed by phone number: two inserted contacts stay two after one is
 * edited, the edit's fields are read back by that phone number, and deleting the same number twice
 * removes one row and then none.
 */
package com.drabefen.fastmeetingcloud.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone conference's contacts (job 84): one per phone number, an edit replaces, a delete
 * reports what it removed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsDaoTest {

    /**
     * Builds a contact carrying only a nickname and phone number; the test depends on the phone
     * number alone to match rows.
     */
    private static CallUserInfo contact(String name, String phone) {
        CallUserInfo info = new CallUserInfo();
        info.userNickname = name;
        info.userPhoneNumber = phone;
        return info;
    }

    @Test
    public void oneContactPerPhoneNumber() {
        ContactsDao dao = new ContactsDao(RuntimeEnvironment.getApplication());
        dao.insertContact(Arrays.asList(contact("Ann", "13800000001"), contact("Bob", "13800000002")));
        CallUserInfo edited = contact("Ann Lee", "13800000001");
        edited.company = "Lab";
        // The edit has the same phone number as Ann, so the count staying at 2 below shows the
        // update overwrote her row instead of adding a third.
        dao.updateContact(edited);

        assertEquals(2, dao.queryContacts().size());
        CallUserInfo ann = dao.queryContactByPhone("13800000001");
        assertEquals("Ann Lee", ann.userNickname);
        assertEquals("Lab", ann.company);
        // Contacts read back from the database are expected to carry STATE_DB as their local
        // state, even though the test never set it.
        assertEquals(CallUserInfo.STATE_DB, ann.localState);

        // The return value is the number of rows removed, so repeating the delete on a number
        // already gone yields 0 and leaves Ann's row alone.
        assertEquals(1, dao.deleteContact("13800000002"));
        assertEquals(0, dao.deleteContact("13800000002"));
        assertNull(dao.queryContactByPhone("13800000002"));
        assertEquals(1, dao.queryContacts().size());
    }
}
