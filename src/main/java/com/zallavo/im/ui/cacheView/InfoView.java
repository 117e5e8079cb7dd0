/*
 * Display contract for a cached-data view: one show method per resolved kind of target (user,
 * group, app, unknown fallback), plus online status and a default placeholder per data type.
 */
package com.zallavo.im.ui.cacheView;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public interface InfoView extends DataView {
    void showUser(KKUserInfo userInfo);

    void showGroup(KKGroupInfo groupInfo);

    void showAppInfo(KKAppInfo appInfo);

    void showUnKnow(String name, String icon);

    void showUserStatus(KKUserStatus userStatus);

    @Override
    void showDefult(DataType type);
}
