/*
 * Base holder for rows showing one user: it accepts only user updates whose uid equals getTargetId
 * and passes the matching KKUserInfo to showUserInfo.
 */
package com.zallavo.im.ui.cacheView;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

public abstract class UserViewHolder extends BaseViewHolder implements DataView {
    public UserViewHolder(View view) {
        super(view);
    }

    @Override
    public boolean accept(Object data, DataType type) {
        if (type != DataType.user)
            return false;
        return data instanceof KKUserInfo && ((KKUserInfo) data).getmUlUid() == getTargetId();
    }

    @Override
    public String getKey() {
        return this.toString();
    }

    @Override
    public void dataChange(Object data, DataType type) {
        // Unchecked cast; it depends on accept filtering out non-user data first.
        KKUserInfo info = (KKUserInfo) data;
        if (info.getmUlUid() == getTargetId()) {
            showUserInfo(info);
        }
    }

    public abstract void showUserInfo(KKUserInfo data);
}
