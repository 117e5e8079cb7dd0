/*
 * Adds a clickable flag and a string id to the item-type code of MultiItemEntity.
 */
package com.zallavo.im.model.workportal.section;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

public interface Identifiable extends MultiItemEntity {
    boolean isClickable();
    String getId();
}
