/*
 * RecyclerView.ViewHolder that acts as an InfoView by delegating to an inner AvatarViewHolder
 * created in proxy mode. The inner holder keeps the type, target id, presets and key. The wrapper
 * is what gets registered with DataController, so updates reach the wrapper and are forwarded to
 * the inner holder's show methods. Because getKey delegates, the wrapper and its inner holder
 * share one key.
 */
package com.zallavo.im.ui.cacheView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public class ViewHolderWrapper extends RecyclerView.ViewHolder implements InfoView {

    protected AvatarViewHolder dataView;


    public ViewHolderWrapper(View itemView) {
        super(itemView);
        // Proxy mode stops the inner bind from registering the inner holder, so only this wrapper
        // is stored and dispatched to.
        dataView = new AvatarViewHolder(true);
    }

    @Override
    public DataType getType() {
        return dataView.getType();
    }

    @Override
    public long getTargetId() {
        return dataView.getTargetId();
    }

    @Override
    public String getKey() {
        return dataView.getKey();
    }

    public void setType(DataType type) {
        this.dataView.setType(type);
    }

    public void setTargetId(long targetId) {
        this.dataView.setTargetId(targetId);
    }

    public String getName() {
        return dataView.getName();
    }

    public void setName(String name) {
        this.dataView.setName(name);
    }

    public String getFid() {
        return dataView.getFid();
    }

    public void setFid(String fid) {
        this.dataView.setFid(fid);
    }

    public void bind(DataType dataType, long targetId){
        // Order matters: the inner bind first sets the type and target id. register then stores
        // this wrapper under the inner key and dispatches cached data for those values. withStatus
        // stays false here, so no status dispatch follows.
        dataView.bind(dataType, targetId);
        dataView.register(this);
    }

    public void setNameAndFid(String name, String fid){
        this.dataView.setNameAndFid(name, fid);
    }

    @Override
    public void dataChange(Object data, DataType dataType) {
        // Dispatch runs on the wrapper rather than on the inner holder, so subclasses that
        // override the show methods see the data. The default overrides forward to dataView.
        AvatarBinder.dispatchToView(this, data, dataType);
    }

    @Override
    public void showDefult(DataType dataType) {
        dataView.showDefult(dataType);
    }

    @Override
    public void showUnKnow(String name, String fid) {
        dataView.showUnKnow(name,fid);
    }

    @Override
    public void showUser(KKUserInfo userInfo) {
        dataView.showUser(userInfo);
    }

    @Override
    public void showGroup(KKGroupInfo groupInfo) {
        dataView.showGroup(groupInfo);
    }

    @Override
    public void showAppInfo(KKAppInfo appInfo) {
        dataView.showAppInfo(appInfo);
    }

    @Override
    public void showUserStatus(KKUserStatus status) {
        dataView.showUserStatus(status);
    }

    @Override
    public boolean accept(Object data, DataType dataType) {
        // Matching uses the inner holder's type, target id and withStatus.
        return dataView.accept(data, dataType);
    }

}
