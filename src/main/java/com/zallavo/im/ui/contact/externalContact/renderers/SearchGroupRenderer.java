/*
 * Reuses the group header rendering unchanged for company headers in search results, under its own
 * view type.
 */
package com.zallavo.im.ui.contact.externalContact.renderers;

/**
 * The header of one company's hits in a contact search: the company name, shown as a group's
 * header row is.
 */
public class SearchGroupRenderer extends GroupMemberHeadRenderer {

    public SearchGroupRenderer(int type) {
        super(type);
    }
}
