/*
 * Forwards almost every ChooseItem call to a wrapped item while keeping its own item type. This
 * lets the same item be reported under a different row type without copying it. Changes to
 * selection, expansion, icon, member count and parent id write through to the wrapped item. The
 * disabled state is not forwarded: it always reads false, and setDisabled is ignored.
 */
package com.zallavo.im.util.choose.model;

public class ChooseItemWrapper implements ChooseItem{


    private ChooseItem wrapped;
    private int itemType;

    /**
     * wrapped must be non-null, since every forwarding method dereferences it. The itemType given
     * here may differ from wrapped.getItemType(), and only this one is reported.
     */
    public ChooseItemWrapper(ChooseItem wrapped,int itemType) {
        this.wrapped = wrapped;
        this.itemType = itemType;
    }

    /**
     * Creates a new ChooseDeptItem with the same itemType. Through that constructor, its group id
     * becomes dataType.
     */
    public ChooseItemWrapper(String name, long id, int dataType, int itemType) {
        this.wrapped = new ChooseDeptItem(name, id, dataType, itemType);
        this.itemType = itemType;
    }

    public ChooseItem getWrapped() {
        return wrapped;
    }

    @Override
    public String getName() {
        return wrapped.getName();
    }

    @Override
    public String getIndexKey() {
        return wrapped.getIndexKey();
    }

    @Override
    public long getId() {
        return wrapped.getId();
    }

    @Override
    public int getDataType() {
        return wrapped.getDataType();
    }

    @Override
    public int getIconRes() {
        return wrapped.getIconRes();
    }

    @Override
    public void setIconRes(int iconRes) {
        wrapped.setIconRes(iconRes);
    }

    @Override
    public boolean isSelectable() {
        return wrapped.isSelectable();
    }

    @Override
    public void setSelectable(boolean isSelectable) {
        wrapped.setSelectable(isSelectable);
    }

    @Override
    public boolean isSelected() {
        return wrapped.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        wrapped.setSelected(selected);
    }

    @Override
    public boolean isExpanded() {
        return wrapped.isExpanded();
    }

    @Override
    public void setExpanded(boolean expanded) {
        wrapped.setExpanded(expanded);
    }

    @Override
    public void setMemberCount(long memberCount) {
        wrapped.setMemberCount(memberCount);
    }

    @Override
    public long getMemberCount() {
        return wrapped.getMemberCount();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Not forwarded: this reports false even when the wrapped item is disabled.
     */
    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public void setDisabled(boolean disabled) {

    }


    /**
     * Wrapped types that override setParentId store the value; others fall back to ChooseItem's
     * no-op default.
     */
    @Override
    public void setParentId(long parentId) {
        wrapped.setParentId(parentId);
    }
}
