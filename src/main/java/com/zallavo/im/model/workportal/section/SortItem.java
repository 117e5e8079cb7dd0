/*
 * Adds no state or behaviour to SectionItem; it only marks card rows apart from head rows by its
 * class.
 */
package com.zallavo.im.model.workportal.section;

/**
 * A portal card in the sort screen, by id and title.
 */
public class SortItem extends SectionItem {
    public SortItem(String id, String name, int type) {
        super(id, name, type);
    }
}
