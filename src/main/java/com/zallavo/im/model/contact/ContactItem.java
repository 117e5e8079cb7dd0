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
}
