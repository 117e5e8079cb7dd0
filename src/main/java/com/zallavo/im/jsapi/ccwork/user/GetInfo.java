/*
 * Bridge handler that answers a page's request with the signed-in user's uid, token, name and cid,
 * gathered from the user and auth services.
 */
package com.zallavo.im.jsapi.ccwork.user;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

public class GetInfo extends AbsBridgeHandler {
    public GetInfo(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
        GetUserResultDao getUserResultDao = new GetUserResultDao();
        KKUserInfo selfUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
        // Without self user info, the reply carries code 1 and a result object whose fields are
        // all null.
        if (selfUserInfo == null) {
            doCallBack(callBacks, getUserResultDao, 1);
            return;
        }

        long selfCid = KKClient.getService(AuthService.class).getCid();
        // Numeric ids are sent as strings.
        getUserResultDao.uid = String.valueOf(selfUserInfo.getmUlUid());
        getUserResultDao.token = KKClient.getService(AuthService.class).getToken();
        getUserResultDao.name = selfUserInfo.getmSName();
        // The single cid from AuthService is wrapped in a one-element string array, so cid 42
        // becomes ["42"].
        getUserResultDao.cids = new String[]{String.valueOf(selfCid)};
        doCallBack(callBacks, getUserResultDao, 0);
    }

    class GetUserResultDao{
        String uid;
        String token;
        String name;
        String[] cids;
    }

}
