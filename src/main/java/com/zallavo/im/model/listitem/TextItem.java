/*
 * List row that carries a single message string, shown through getName, with item type 111 and
 * placeholder values for every other ContactItem method.
 */
package com.zallavo.im.model.listitem;

import android.view.View;

import com.zallavo.im.model.contact.ContactItem;

public class TextItem implements ContactItem {

    /**
     * Set only by the constructor and has no setter, so the text stays as created.
     */
    String msg;

    public TextItem(String msg) {
        this.msg = msg;
    }

    @Override
    public CharSequence getName() {
        return msg;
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

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public int getItemType() {
        return 111;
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
