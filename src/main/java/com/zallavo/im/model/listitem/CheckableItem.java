/*
 * A selectable list row that exposes a name, a checked flag and a string key through the
 * ContactItem interface; the other interface methods return fixed placeholder values.
 */
package com.zallavo.im.model.listitem;

import android.view.View;

import com.zallavo.im.model.contact.ContactItem;

public class CheckableItem implements ContactItem {
    String name;
    boolean checked;
    String key;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    public long getGroupId() {
        return 0;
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

    /**
     * Not marked as an override and returns false, so these rows report themselves as disabled.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Every instance reports type 100; unlike InfoItem, there is no way to change it.
     */
    @Override
    public int getItemType() {
        return 100;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }
}
