/*
 * Portal list item that carries only a hint string; its item type of 8 makes the adapter give it
 * the empty-card layout.
 */
package com.zallavo.im.model.workportal.item;

/**
 * The hint that a card with no content shows in place of it. View type 8 (the portal adapter's
 * TYPE_EMPTY).
 */
public class CardTextItem extends BaseItem {
    private String hint;

    public CardTextItem(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
