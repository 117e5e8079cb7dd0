/*
 * A contact-list row made of a name, an icon resource id and a click listener, with its view type
 * fixed by the constructor and returned from getItemType. It has no id, group, check state, index
 * label, text or subtext, so those getters return 0, false or null.
 */
package com.zallavo.im.model.contact;

import android.view.View;

/**
 * 图标+文字
 **/

public class ActionItem2 implements ContactItem {

    private int type;

    private String name;
    /**
     * Public, and also written by setOnClickListener; getOnClickListener returns whichever value
     * was stored last.
     */
    public View.OnClickListener onClickListener;

    private int iconId;
    @Override
    public CharSequence getName() {

        return name;
    }

    @Override
    public CharSequence getText() {

        return getTextValue();
    }

    @Override
    public CharSequence getIndexLabel() {

        return getIndexText();
    }

    @Override
    public CharSequence getSubText() {

        return getSubTextValue();
    }

    public ActionItem2(int type) {
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * The icon id stays 0 until it is set here.
     */
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public long getId() {
        return 0;
    }

    public ActionItem2 setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * These return null, so getIndexLabel, getText and getSubText all give null unless a subclass
     * overrides them.
     */
    public String getIndexText() {
        return null;
    }

    public String getSubTextValue() {
        return null;
    }

    public String getTextValue() {
        return null;
    }
}
