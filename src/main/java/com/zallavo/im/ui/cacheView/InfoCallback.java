/*
 * Callbacks for showing user, group or app information once it has been loaded.
 */
package com.zallavo.im.ui.cacheView;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public interface InfoCallback {
    void showUser(KKUserInfo userInfo);

    void showGroup(KKGroupInfo groupInfo);

    void showAppInfo(KKAppInfo appInfo);

}
