/*
 * Serves the WebAppService binder calls by forwarding them to the SDK's app-info service.
 * queryAppInfo answers synchronously. GetAppInfo only starts a request keyed by a transaction id,
 * and the answer comes back through a callback registered in the constructor. That callback
 * matches the id against pendingTransIds, wraps the result in an AppInfoResHolder and posts it on
 * the MPBus topic app_info_get.
 */
package com.zallavo.sdk.wrapper.webapp;

import com.zallavo.libs.ValueUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.AppInfo;
import com.zallavo.sdk.api.IAppInfoCallBack;
import com.zallavo.sdk.interprocess.bradge.MPBus;

import java.util.HashMap;

public class WebAppServiceImpl extends WebAppService.WebAppServiceStub {
    public static final String APP_INFO_GET_TOPIC = "app_info_get";
    private static final String TAG = "RemoteWebAppService";
    /**
     * Maps each transaction id passed to GetAppInfo to its app id, until the callback for that id
     * removes the entry.
     */
    private HashMap<String, Long> pendingTransIds = new HashMap<>();

    public WebAppServiceImpl() {
        registerCallback();
    }

    @Override
    public KKAppInfo queryAppInfo(long appId) {
        Logger.info(TAG, "QueryAppInfo() called with: appId = [" + appId + "] result");
        AppInfo info = KKSdkCore.getApiFacade().GetAppInfoService().QueryAppInfo(appId);
        // An app id above zero marks a found entry; otherwise a placeholder is built from the
        // requested id, so this path never returns null to the binder caller.
        if (info.getAppId() > 0) {
            return KKAppInfo.fromAppInfo(info);
        } else {
            return KKAppInfo.createNull(appId);
        }
    }

    @Override
    public void GetAppInfo(String transid, long appId) {
        pendingTransIds.put(transid, appId);
        KKSdkCore.getApiFacade().GetAppInfoService().GetAppInfo(transid, appId);
    }

    private void registerCallback() {
        KKSdkCore.getApiFacade().SetAppInfoCallBack(new IAppInfoCallBack() {
            @Override
            public void OnGetAppInfo(String transid, boolean success, AppInfo info, String errMsg) {
                Logger.debug(TAG, "OnGetAppInfo() called with: transid = [" + transid + "], success = [" + success + "], info = [" + info + "], errMsg = [" + errMsg + "]");

                // Removing the entry matches each transid once; the stored appId is kept because a
                // failed reply needs it to build the placeholder and info may not carry it.
                long appId = ValueUtils.orDefault(pendingTransIds.remove(transid), 0L);
                KKAppInfo kkAppInfo;
                if (!success) {
                    kkAppInfo = KKAppInfo.createNull(appId);
                } else {
                    kkAppInfo = KKAppInfo.fromAppInfo(info);
                }
                AppInfoResHolder infoHolder = new AppInfoResHolder(transid, success, kkAppInfo, errMsg);
                MPBus.get().post(APP_INFO_GET_TOPIC, infoHolder);
            }
        });
    }

}
