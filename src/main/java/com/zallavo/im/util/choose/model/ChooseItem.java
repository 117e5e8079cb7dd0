package com.zallavo.im.util.choose.model;

import android.support.annotation.DrawableRes;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

/**
 * 选择的数据模型接口
 */

public interface ChooseItem extends MultiItemEntity, ChooseItem2 {

    /**
     * 可以被选择
     */
    boolean isSelectable();

    /**
     * 是否被选择
     */
    boolean isSelected();

    /**
     * 是否禁用
     */
    boolean isDisabled();

    /**
     * 展开/隐藏标志
     */
    boolean isExpanded();

    /**
     * 当前要显示的分组索引
     */
    String getIndexKey();

    /**
     * Implementations return -1 or 0 when there is no icon.
     */
    @DrawableRes
    int getIconRes();

    /**
     * Implementations without a member count return 0 and ignore the setter.
     */
    long getMemberCount();

    void setMemberCount(long memberCount);

    void setSelectable(boolean selectable);

    void setSelected(boolean selected);

    void setDisabled(boolean disabled);

    void setExpanded(boolean expanded);

    void setIconRes(int iconRes);

    /**
     * Links the item to the row it hangs under (select-all); items without a parent ignore it.
     */
    default void setParentId(long parentId) {
    }
}
