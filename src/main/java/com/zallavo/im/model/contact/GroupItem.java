/*
 * An expandable group header row in the contact list, named by a group name that must be
 * non-empty. Its index label defaults to the first character of that name. Groups are ordered by
 * name through compareTo. Each group reports id 0, group id 0, level 0 and no click listener.
 */
package com.zallavo.im.model.contact;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;

public class GroupItem extends AbstractExpandableItem implements ContactItem, Comparable {
    int type;

    private String indexText;

    public GroupItem(int type, String groupName, String indexText) {
        // A null or empty name is rejected here because getIndexText and compareGroupName read the
        // name directly.
        if (TextUtils.isEmpty(groupName)) {
            throw new RuntimeException("contact group name can not is empty");
        }
        this.type = type;
        this.mGroupName = groupName;
        this.indexText = indexText;
    }

    private String mGroupName;


    /**
     * Replaces the name without the emptiness check the constructor makes.
     */
    public GroupItem setGroupName(String name) {
        this.mGroupName = name;

        return this;
    }


    @Override
    public String getName() {

        return mGroupName;
    }

    @Override
    public CharSequence getText() {

        return getTextValue();
    }

    @Override
    public CharSequence getIndexLabel() {
        return getIndexText();
    }

    /**
     * Fills the index lazily: a null or empty indexText becomes the name's first character and is
     * cached, so "Friends" gives "F".
     */
    public String getIndexText() {
        if (TextUtils.isEmpty(indexText)) {
            indexText = String.valueOf(mGroupName.charAt(0));
        }
        return indexText;
    }

    public GroupItem setIndexText(String indexText) {
        this.indexText = indexText;
        return this;
    }

    @Override
    public CharSequence getSubText() {
        return getSubTextValue();
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    /**
     * Returns 0 as the level, placing the group at the top of the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Casts the argument to GroupItem, so comparing with any other type throws ClassCastException.
     * Ordering uses case-sensitive String.compareTo, so "Zoo" sorts before "apple".
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareGroupName((GroupItem) o);
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public long getId() {
        return 0;
    }

    public int compareGroupName(@NonNull GroupItem o) {
        return mGroupName.compareTo(o.getName());
    }

    public String getSubTextValue() {
        return null;
    }

    /**
     * Returns an empty string rather than null, unlike getSubTextValue.
     */
    public String getTextValue() {
        return "";
    }
}
