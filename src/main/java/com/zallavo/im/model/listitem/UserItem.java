/*
 * List row for one user: uid, display name and modifier come from the constructor, while avatar
 * and memo stay null until their setters run. It reports item type 7. Unlike the other ContactItem
 * classes here, getId returns a real value, the uid. The text, index and click-listener methods
 * return null.
 */
package com.zallavo.im.model.listitem;

import android.view.View;

import com.zallavo.im.model.contact.ContactItem;

public class UserItem implements ContactItem {

    private long uid;
    private String name;
    private String memo;
    private String avatar;
    private String modifier;

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserItem(long uid, String name, String modifier) {
        this.uid = uid;
        this.name = name;
        this.modifier = modifier;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    /**
     * The id follows uid, so calling setUid changes what getId reports afterwards.
     */
    @Override
    public long getId() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public CharSequence getSubText() {
        return null;
    }

    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public CharSequence getIndexLabel() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public int getItemType() {
        return 7;
    }


    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }
}
