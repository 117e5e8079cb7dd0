/*
 * InfoCallback whose three callbacks have empty bodies. DataController adds one as its first
 * listener. On construction it looks up MsgService and keeps it in a field.
 */
package com.zallavo.im.ui.cacheView;

import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public class EmptyDataListener implements InfoCallback {

    private MsgService msgService;

    public EmptyDataListener() {
        msgService = KKClient.getService(MsgService.class);
    }

    @Override
    public void showUser(KKUserInfo user) {
    }

    @Override
    public void showGroup(KKGroupInfo group) {
    }

    @Override
    public void showAppInfo(KKAppInfo app) {
    }

}
