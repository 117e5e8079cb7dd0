/*
 * One row of the portal sort list, with an immutable id and name and a mutable row type. When a
 * card moves between the shown and hidden lists, only its type changes through setType. The same
 * object stays in the list, and getItemType reports its new form.
 */
package com.zallavo.im.model.workportal.section;

/**
 * A row of the work portal's sort screen: a card (shown or hidden) or a section head; its type is
 * the sort adapter's row type and changes when the card moves between the two lists.
 */
public class SectionItem implements Identifiable {
    private final String id;
    private final String name;
    private int type;

    public SectionItem(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Card rows can be moved; only a row without an id (a head) cannot.
     */
    @Override
    public boolean isClickable() {
        return id != null;
    }
}
