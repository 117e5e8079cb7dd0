/*
 * Base for search list entries: each subclass passes its adapter view type to the constructor,
 * where it stays fixed, and getFid gives null unless overridden.
 */
package com.zallavo.im.model.search;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.model.MediaItem;

/**
 * <pre>
 *     desc   : 只有三种类型
 *      {@value LABEL} 标签
 *      {@value MESSAGE_TYPE} 聊天记录
 *      {@value CATEGORY_TYPE} 分类的
 * </pre>
 */
public abstract class SearchItem implements MultiItemEntity, MediaItem {

    public static final int LABEL = 0;
    public static final int CATEGORY_TYPE = 1;
    public static final int MESSAGE_TYPE = 2;

    private int itemType;

    public SearchItem(int i) {
        itemType = i;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getFid() {
        return null;
    }
}
