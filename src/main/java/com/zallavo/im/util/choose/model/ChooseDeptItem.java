/*
 * Mutable ChooseItem for one row of a choose list, holding its name, id, data type and list item
 * type. It also holds UI flags for selectable, selected, disabled, expanded, pinned and recent.
 * Every flag starts false and the icon starts at -1, so callers set them after construction. The
 * icon is read and written through two getter/setter pairs that share the single iconRes field.
 * The row also carries a group id, fixed by the constructor or setGroupId, and a parent id that
 * only setParentId changes.
 */
package com.zallavo.im.util.choose.model;

import android.support.annotation.DrawableRes;

public class ChooseDeptItem implements ChooseItem {

    private String name;
    private long id;
    private int dataType;
    /**
     * -1 marks "no icon set yet", and both getIconRes and getIconResId return it until a setter
     * runs.
     */
    @DrawableRes
    private int iconRes = -1;
    private String indexKey;
    private boolean selectable = false;
    private boolean selected = false;
    private boolean pinned = false;
    private boolean expanded;

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private long memberCount;

    private int itemType;

    /**
     * With no group id given, the group id is copied from dataType, so items of the same data type
     * fall into one group. For example, dataType 4 gives groupId 4.
     */
    public ChooseDeptItem(String name, long id, int dataType, int itemType) {
        this.name = name;
        this.id = id;
        this.dataType = dataType;
        this.itemType = itemType;

        this.groupId = this.dataType;
    }

    /**
     * Use this form when the group must differ from the data type.
     */
    public ChooseDeptItem(String name, long id, long groupId, int dataType, int itemType) {
        this.name = name;
        this.id = id;
        this.dataType = dataType;
        this.itemType = itemType;
        this.groupId = groupId;
    }

    private boolean disabled = false;
    /**
     * Starts as an empty string rather than null, so getPyString returns "" until setPyString is
     * called.
     */
    private String pyString = "";

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public long getMemberCount() {
        return memberCount;
    }



    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setSelectable(boolean isSelectable) {
        this.selectable = isSelectable;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPyString() {
        return pyString;
    }

    public void setPyString(String pyString) {
        this.pyString = pyString;
    }

    /**
     * Reads the same field as getIconRes, so a value set through either setter shows up through
     * both getters.
     */
    public int getIconResId() {
        return iconRes;
    }

    public void setIconResId(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Stays 0 until setParentId is called. The override below is what stores the value, where
     * ChooseItem's default would drop it.
     */
    private long parentId;

    @Override
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    private boolean recent;

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public boolean isRecent() {
        return recent;
    }
}
