/*
 * Expandable header row for search results that holds SearchItem children through
 * AbstractExpandableItem. Its view type is always LABEL and its level 0, so it sits at the top
 * level; setName returns the item for chaining.
 */
package com.zallavo.im.model.search;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

public class SearchGroupItem extends AbstractExpandableItem<SearchItem> implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    public SearchGroupItem setName(String name) {
        this.name = name;
        return this;
    }

    public SearchGroupItem(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return SearchItem.LABEL;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
