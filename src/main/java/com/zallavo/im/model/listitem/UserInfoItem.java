/*
 * Holds one user's card data for the detail page's list and fits it into the ContactItem contract,
 * so the shared list adapter can render it. The setters fill it field by field. Only the name, the
 * uid and the item type feed the ContactItem methods, and the other ContactItem methods return
 * fixed empty values.
 */
package com.zallavo.im.model.listitem;

import android.view.View;

import com.zallavo.im.model.contact.ContactItem;

/**
 * The person card at the top of a user's detail page: avatar, name, gender ("1" male, "0"
 * female) and contact status; view type 1 (UserDetailActivity.TYPE_USER, BaseUserRenderer).
 */
public class UserInfoItem implements ContactItem {

    /**
     * getItemType returns this view type, and the adapter matches rows on this value.
     */
    public static final int ITEM_TYPE = 1;

    private long uid;
    private String name;
    private String avatar;
    private String gender;
    private int contactStatus;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    /**
     * The name is stored as a String and returned as a CharSequence; it stays null until setName
     * is called.
     */
    @Override
    public CharSequence getName() {
        return name;
    }

    /**
     * The card has no text line, index letter or subtitle, so these three methods return null and
     * renderers reading them must accept null.
     */
    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public CharSequence getIndexLabel() {
        return null;
    }

    @Override
    public CharSequence getSubText() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    /**
     * The id reported to the list is the user id given to setUid, or 0 if it was never set.
     */
    @Override
    public long getId() {
        return uid;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
