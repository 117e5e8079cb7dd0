/*
 * Minimal ChooseItem that holds an id, data type, name, parent id and the selectable, selected and
 * disabled flags passed to the constructor. Everything else is fixed: the index key is null, and
 * the icon, member count and item type are all 0. It is never expanded, and the setters for those
 * fixed values do nothing.
 */
package com.zallavo.im.util.choose.model;

public class ChooseSimpleItem implements ChooseItem{

    private long id;
    private int dataType;
    private String name;

    /**
     * enable becomes the selectable flag. disabled and selected are stored on their own, so an
     * item can be selectable and disabled at once.
     */
    public ChooseSimpleItem(long id, int dataType, String name,boolean enable,boolean disabled,boolean selected) {
        this.id = id;
        this.dataType = dataType;
        this.name = name;
        this.selectable = enable;
        this.disabled = disabled;
        this.selected = selected;
    }

    private boolean selectable,selected,disabled;

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public String getName() {
       return name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    /**
     * Returns null rather than "", so callers that group by index key must handle null.
     */
    @Override
    public String getIndexKey() {
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public long getMemberCount() {
        return 0;
    }

    @Override
    public void setMemberCount(long memberCount) {

    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void setIconRes(int iconRes) {

    }

    /**
     * Stays 0 until setParentId is called.
     */
    private long parentId;

    @Override
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }
}
