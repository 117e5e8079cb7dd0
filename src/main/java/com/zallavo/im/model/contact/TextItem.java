/*
 * A plain text row holding a name and a subtext as character sequences, with its view type fixed
 * at construction. It has no id, group, click listener, text or index label, so those return 0 or
 * null, and it is never checked.
 */
package com.zallavo.im.model.contact;

import android.view.View;

public class TextItem implements ContactItem {

    /**
     * A CharSequence, so styled text can be set through setName, while setSubText accepts only a
     * String.
     */
    private CharSequence nameText;

    private int type;

    private CharSequence subText;

    @Override
    public CharSequence getIndexLabel() {
        return getIndexText();
    }

    @Override
    public CharSequence getName() {
        return nameText;
    }

    /**
     * Always null, regardless of the name or subtext set.
     */
    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    public void setName(CharSequence name) {
        nameText = name;
    }

    public TextItem(int type) {
        this.type = type;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }


    @Override
    public CharSequence getSubText() {
        return subText;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isChecked() {
        return false;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    public String getIndexText() {
        return null;
    }
}
