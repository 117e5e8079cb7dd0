/*
 * Base InfoView that records what a view shows: a DataType, a target id, a fallback name and fid,
 * and a random UUID key under which DataController stores it. bind sets these and, unless the
 * holder is a proxy, registers it, so the controller dispatches cached data at once. dataChange
 * routes incoming objects to the show methods, which are empty here and filled in by subclasses. A
 * proxy leaves registration to its owner, which registers itself instead.
 */
package com.zallavo.im.ui.cacheView;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.UUID;

public class DataHolder implements InfoView {

    public DataType type;
    public long targetId;
    /**
     * Empty strings rather than null, so subclasses always have a defined fallback for TextUtils
     * checks and setText.
     */
    public String name = "";
    public String fid = "";
    /**
     * Fixed for the instance's lifetime, so rebinding the same holder to another target does not
     * store it a second time in register.
     */
    private String key = UUID.randomUUID().toString();
    private boolean proxy;
    private boolean withStatus;

    public DataHolder(){}

    public DataHolder(boolean proxy) {
        this.proxy = proxy;
    }

    @Override
    public DataType getType() {
        return type;
    }

    public boolean isProxy() {
        return proxy;
    }

    @Override
    public long getTargetId() {
        return targetId;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public boolean hasStatus(){
        return withStatus;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void bind(DataType dataType, long targetId){
        bind(dataType, targetId, false);
    }

    /**
     * The fields are set before registration because register reads withStatus, type and targetId,
     * and dispatch reads type and targetId.
     */
    public void bind(DataType dataType, long targetId,boolean withStatus){
        this.type = dataType;
        this.targetId = targetId;
        this.withStatus = withStatus;
        // A proxy, such as the AvatarViewHolder inside ViewHolderWrapper, skips this step, and its
        // wrapper calls register with itself.
        if(!isProxy()) {
            registerSelf();
        }
    }

    protected void registerSelf(){
        register(this);
    }

    protected void register(InfoView info){
        DataController.getInstance().register(info);
        // For a user bound with withStatus, a second dispatch right after the user data delivers
        // the cached KKUserStatus, or showDefult(userStatus), to the same view.
        if(this.withStatus && this.type == DataType.user){
            DataController.getInstance().dispatch(DataType.userStatus, targetId, info);
        }
    }

    public void setNameAndFid(String name, String fid){
        this.name = name;
        this.fid = fid;
    }

    @Override
    public void dataChange(Object data, DataType dataType){
        AvatarBinder.dispatchToView(this, data, dataType);
    }

    public void onDataUpdated(){}

    @Override
    public void showDefult(DataType dataType){
        if(dataType == DataType.user){
            showUser(null);
        }else if(dataType == DataType.group){
            showGroup(null);
        }else if(dataType == DataType.app){
            showAppInfo(null);
        }else{
            showUnKnow(this.name,this.fid);
        }
    }

    @Override
    public void showUser(KKUserInfo userInfo) {

    }

    @Override
    public void showGroup(KKGroupInfo groupInfo) {

    }

    @Override
    public void showAppInfo(KKAppInfo appInfo) {

    }

    @Override
    public void showUnKnow(String name, String fid) {

    }

    @Override
    public void showUserStatus(KKUserStatus status) {

    }

    @Override
    public boolean accept(Object data,DataType dataType) {
        return AvatarBinder.matchesWithProxy(type, targetId, data, dataType,this.withStatus);
    }
}
