/*
 * Section header that holds a display label and an order value. Its item type is 0, which equals
 * SearchResultEntity.LABEL, so the adapter draws it with the label layout.
 */
package com.zallavo.im.ui.search.node;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

public class SearchDisplayItem extends AbstractExpandableItem<SearchResultEntity> implements MultiItemEntity {
    private int order;

    private String label;

    public String getLabel() {
        return label;
    }

    public SearchDisplayItem setLabel(String label) {
        this.label = label;
        return this;
    }

    public SearchDisplayItem(int order, String label) {
        this.order = order;
        this.label = label;
    }

    public int getOrder() {
        return order;
    }


    @Override
    public int getItemType() {
        // Returns 0, which must stay equal to SearchResultEntity.LABEL for the adapter's label
        // branch and cast to apply.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
