/*
 * Wraps one TextItem as a list entry of type code 1, adding the view-state flags from BaseItem.
 */
package com.zallavo.im.model.workportal.item;

public class SingleTextItem extends BaseItem {

    private TextItem item;

    public SingleTextItem(TextItem item) {
        this.item = item;
    }

    public TextItem getItem() {
        return item;
    }

    public void setItem(TextItem item) {
        this.item = item;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
