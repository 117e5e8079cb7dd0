/*
 * Holds the renderer given at construction. It cannot be swapped later, so rows drawn another way
 * need another section.
 */
package com.zallavo.im.adapters.contact;

/**
 * One kind of row that a contact list (ContactListFragment.setSections) shows: the renderer that
 * draws the rows of its type.
 */
public class ContactSection {
    private final ItemRenderer renderer;

    public ContactSection(ItemRenderer renderer) {
        this.renderer = renderer;
    }

    public ItemRenderer getRenderer() {
        return renderer;
    }
}
