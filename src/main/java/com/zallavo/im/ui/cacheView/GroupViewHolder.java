/*
 * Base holder for rows showing one group: it accepts only group updates whose group id equals
 * getTargetId, which subclasses supply, and passes the matching KKGroupInfo to showGroupInfo.
 */
package com.zallavo.im.ui.cacheView;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.webSdk.group.model.KKGroupInfo;

public abstract class GroupViewHolder extends BaseViewHolder implements DataView {
    public GroupViewHolder(View view) {
        super(view);
    }

    @Override
    public boolean accept(Object data, DataType type) {
        if (type != DataType.group) return false;
        return data instanceof KKGroupInfo && ((KKGroupInfo) data).getmGroupId() == getTargetId();
    }

    @Override
    public DataType getType() {
        return DataType.group;
    }

    @Override
    public String getKey() {
        return this.toString();
    }

    @Override
    public void dataChange(Object data, DataType type) {
        // The cast relies on accept having run first, as ViewConrollerSupplier.dataChanges does;
        // other data would throw ClassCastException.
        KKGroupInfo groupInfo = (KKGroupInfo) data;
        if (groupInfo.getmGroupId() == getTargetId()) {
            showGroupInfo(groupInfo);
        }
    }

    public abstract void showGroupInfo(KKGroupInfo data);
}
