/*
 * A contact row carrying a uid, cid, group id, name, text, subtext, remark and a badge flag, with
 * its view type fixed at construction. The uid doubles as the row id returned by getId, while
 * getText and getSubText return the stored text and subtext. The index label is always null, and
 * the row never reports itself as checked.
 */
package com.zallavo.im.model.contact;

import android.view.View;

/**
 * 联系人条目
 **/

public class ContactItem2 implements ContactItem {

    private int type;

    private String name;
    /**
     * Public, and also written by setOnClickListener; the last value stored is what
     * getOnClickListener returns.
     */
    public View.OnClickListener onClickListener;


    public ContactItem2(int type) {
        this.type = type;
    }

    /**
     * Returned by getId and 0 until setUid runs. Only setUid and setName return this for chaining;
     * the other setters are void.
     */
    private long uid;

    private long groupId;

    private boolean showBadge;

    /**
     * cid, remark and showBadge are only reachable through their own accessors; no ContactItem
     * method exposes them.
     */
    private long cid;

    private String text;

    private String subText;

    private String remark;

    public ContactItem2 setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public long getId() {
        return uid;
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


    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getCid() {

        return cid;
    }

    /**
     * Always null, so getIndexLabel and the interface's default getIndexLetter also yield null for
     * this row.
     */
    public String getIndexText() {
        return null;
    }

    public String getTextValue() {
        return text;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }


    public String getSubTextValue() {
        return subText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ContactItem2 setName(String name) {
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

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    /**
     * Always false, whatever has been set.
     */
    @Override
    public boolean isChecked() {
        return false;
    }
}
