package com.zallavo.im.model.contact;

import android.view.View;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

/**
 * Common row model for contact lists; getItemType from MultiItemEntity gives the row's view type.
 */
public interface ContactItem extends MultiItemEntity {


    CharSequence getName();

    CharSequence getText();

    CharSequence getIndexLabel();

    CharSequence getSubText();

    boolean isChecked();


    long getGroupId();

    long getId();

    View.OnClickListener getOnClickListener();

    /**
     * The letter that the row is filed under in the fast-scroll index: its index label.
     */
    default CharSequence getIndexLetter() {
        return getIndexLabel();
    }

    /**
     * Whether the row can be dragged to reorder it; rows are fixed unless they say otherwise.
     */
    default boolean isDrag() {
        return false;
    }
}
