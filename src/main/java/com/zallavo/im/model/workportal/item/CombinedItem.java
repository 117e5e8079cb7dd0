/*
 * Pairs a DoubleTextItem with a TextItem in one list entry of type code 6. Both parts are stored
 * as given, with no null checks, and either can be replaced through its setter.
 */
package com.zallavo.im.model.workportal.item;

public class CombinedItem extends BaseItem {
    private DoubleTextItem doubleItem;
    private TextItem textItem;

    public CombinedItem(DoubleTextItem doubleTextItem, TextItem item) {
        doubleItem = doubleTextItem;
        textItem = item;
    }

    public DoubleTextItem getDoubleItem() {
        return doubleItem;
    }

    public void setDoubleItem(DoubleTextItem doubleItem) {
        this.doubleItem = doubleItem;
    }

    public TextItem getTextItem() {
        return textItem;
    }

    public void setTextItem(TextItem textItem) {
        this.textItem = textItem;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
