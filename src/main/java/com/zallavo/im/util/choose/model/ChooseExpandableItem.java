/*
 * Header row of an expandable list that stores only its name, id, item type, icon, member count
 * and parent id. Every other ChooseItem answer is fixed: level 0, data type 1, an empty index key,
 * not selectable, not selected, always disabled and never expanded. The setters for selectable,
 * selected, disabled and expanded do nothing, so those flags can't be changed on this row. Code
 * that filters by isSelectable or isDisabled therefore always skips it.
 */
package com.zallavo.im.util.choose.model;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;

/**
 * 展开收缩条目数据模型
 */

public class ChooseExpandableItem extends AbstractExpandableItem implements ChooseItem{

    private int itemType;
    /**
     * -1 means no icon until setIconRes is called.
     */
    private int iconRes = -1;

    @Override
    public void setMemberCount(long count) {
        this.memberCount = count;
    }

    @Override
    public long getMemberCount(){
        return memberCount;
    }

    @Override
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    private String name;
    private long id;

    private long memberCount;

    public ChooseExpandableItem(String name, long id, int itemType) {
        this.name = name;
        this.id = id;
        this.itemType = itemType;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Fixed at 1, the same number as ChooseType.TYPE_GROUP, whatever the row holds.
     */
    @Override
    public int getDataType() {
        return 1;
    }

    @Override
    public String getIndexKey() {
        return "";
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void setSelectable(boolean isSelectable) {

    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {

    }

    /**
     * Always true, and setDisabled below is empty, so the header can never be enabled for
     * choosing.
     */
    @Override
    public boolean isDisabled() {
        return true;
    }

    @Override
    public void setDisabled(boolean disabled) {

    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    /**
     * Unlike the UI flags, the parent id is really stored and readable through getParentId.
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
