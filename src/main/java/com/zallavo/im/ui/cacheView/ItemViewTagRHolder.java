/*
 * Row holder showing avatar, name, online status and a label for a user, group or app, all through
 * one InfoLabelView delegate. Each set...Id method looks up a child view with getView, stores it
 * on the delegate and returns this for chaining. setData binds the type and target id and
 * registers the holder. The InfoView and update methods forward each call to the delegate
 * unchanged, so display rules live in InfoLabelView.
 */
package com.zallavo.im.ui.cacheView;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public class ItemViewTagRHolder extends BaseViewHolder implements InfoView {
    public ItemViewTagRHolder(View view) {
        super(view);
    }

    /**
     * Created during field initialization, after the BaseViewHolder constructor runs, so it exists
     * before any setter is called.
     */
    InfoLabelView viewHolder = new InfoLabelView(true);

    public ItemViewTagRHolder setAvatarId(int avatarId) {
        viewHolder.avatarView = getView(avatarId);
        return this;
    }

    public ItemViewTagRHolder setNameId(int nameId) {
        viewHolder.tvName = getView(nameId);
        return this;
    }

    public ItemViewTagRHolder setUserStatusId(int statusId) {
        viewHolder.statusView = getView(statusId);
        return this;
    }

    public ItemViewTagRHolder setTagId(int tagId) {
        viewHolder.labelView = getView(tagId);
        return this;
    }

    public ItemViewTagRHolder setDefultData(String name, String avatar) {
        viewHolder.setNameAndFid(name, avatar);
        return this;
    }

    public ItemViewTagRHolder setData(DataType type, long targetId) {
        // The type and id are bound before register, so registration sees the new binding.
        viewHolder.bind(type, targetId);
        viewHolder.register(this);
        return this;
    }

    public ItemViewTagRHolder setData(DataType type, long targetId, boolean flag) {
        viewHolder.bind(type, targetId, flag);
        viewHolder.register(this);
        return this;
    }

    @Override
    public boolean accept(Object data, DataType type) {
        return viewHolder.accept(data, type);
    }

    @Override
    public DataType getType() {
        return viewHolder.getType();
    }

    @Override
    public long getTargetId() {
        return viewHolder.getTargetId();
    }

    @Override
    public String getKey() {
        return viewHolder.getKey();
    }

    @Override
    public void dataChange(Object data, DataType tye) {
        // Unlike HandsomeViewHolder, updates go straight to the delegate rather than through
        // AvatarBinder.
        viewHolder.dataChange(data, tye);
    }

    @Override
    public void showDefult(DataType type) {
        viewHolder.showDefult(type);
    }

    @Override
    public void showUnKnow(String name, String avatar) {
        viewHolder.showUnKnow(name, avatar);
    }

    @Override
    public void showUser(KKUserInfo data) {
        viewHolder.showUser(data);
    }

    @Override
    public void showGroup(KKGroupInfo data) {
        viewHolder.showGroup(data);
    }

    @Override
    public void showAppInfo(KKAppInfo data) {
        viewHolder.showAppInfo(data);
    }

    @Override
    public void showUserStatus(KKUserStatus statusInfo) {
        viewHolder.showUserStatus(statusInfo);
    }
}
