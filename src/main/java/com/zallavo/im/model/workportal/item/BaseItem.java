/*
 * Abstract base for list entries that carries four view-state flags with plain getters and
 * setters, all starting false.
 */
package com.zallavo.im.model.workportal.item;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

/**
 * Declares no getItemType, so each concrete subclass must implement it from MultiItemEntity.
 */
public abstract class BaseItem implements MultiItemEntity {

    /**
     * 是否处于展开状态
     */
    protected boolean expanded = false;

    /**
     * 是否已被选中
     */
    protected boolean selected = false;

    /**
     * 是否被钩选
     */
    protected boolean checked = false;

    /**
     * 控制可否显示
     */
    protected boolean visible = false;


    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
