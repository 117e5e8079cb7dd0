/*
 * Wraps a list of SummaryItem entries as one list entry of type code 7. The list reference is
 * stored as given, not copied.
 */
package com.zallavo.im.model.workportal.item;

import java.util.List;

public class GroupItem extends BaseItem {

    List<SummaryItem> items;

    public GroupItem(List<SummaryItem> items) {
        this.items = items;
    }

    public List<SummaryItem> getItems() {
        return items;
    }

    public void setItems(List<SummaryItem> items) {
        this.items = items;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
