/*
 * Lists the handlers an implementer must provide for user, contact, password and setting results;
 * every method is abstract and void, and nothing in this class calls them. All but
 * OnUserInfoNotify and OnUserStatusNotify take a request id string first, the same kind of value
 * the IUserService requests take. Many also add a boolean sdk or succ flag.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class IUserCallBack
{


            public abstract void OnUserInfoNotify(long uid) ;
            /**
             * uid and usrinfo arrive as two separate lists, and this declaration does not state
             * that their sizes or orders match, so check before pairing entries.
             */
            public abstract void OnGetUserInfo(String reqid,boolean sdk, ArrayList<Long> uid, ArrayList<UserInfo> usrinfo) ;
            public abstract void OnUpdateUserInfo(String reqid,boolean sdk,boolean succ, boolean dataChanged) ;
            public abstract void OnUserStatusNotify(ArrayList<UserStatus> status) ;
            public abstract void OnGetUserStatus(String reqid,boolean sdk, ArrayList<UserStatus> UserStatus) ;
            public abstract void OnGetUserCorp(String reqid,boolean sdk,long uid, ArrayList<Long> uids, ArrayList<UserCorp> UserCorp) ;
            public abstract void OnGetUserDetail(String reqid,boolean sdk, UserDetail UserDetail) ;
            public abstract void OnGetUserCfg(String reqid,boolean sdk, UserCfg UserCfg) ;
            public abstract void OnGetUserInfoFromCloud(String reqid, ArrayList<Long> uid, ArrayList<UserInfo> usrinfo) ;
            public abstract void OnAddContact(String reqid,boolean sdk, int Status,long uid) ;
            public abstract void OnSyncContact(String reqid,boolean succ, boolean dataChanged) ;
            public abstract void OnRemoveContact(String reqid,boolean sdk, int status,long uid) ;
            public abstract void OnUpdateUserCustomInfo(String reqid,boolean succ, boolean dataChange,boolean toCloud) ;
            public abstract void OnUpdateUserPostList(String reqid,boolean succ) ;
            public abstract void OnKickUser(String reqid,boolean succ) ;
            public abstract void OnResetPwd(String reqid,boolean succ, int code) ;
            public abstract void OnGetMyCustomSetting(String reqid,boolean fromCloud, String jsInfo) ;
}
