/*
 * Reports whether the sensitive configuration is switched on, using the login center response held
 * by RemoteAuthService. A missing response or a missing sensitive section both count as off, so
 * the method returns false instead of dereferencing null.
 */
package com.zallavo.sdk.wrapper.auth.model;

import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;

public class SensitiveConfigChecker {

    public static boolean isSensitiveOpen() {
        ConfigureResponse configureResponse = KKService.getInstance().getService(RemoteAuthService.class).getLoginCenterResponse();
        if (configureResponse == null) {
            return false;
        }
        ConfigureResponse.Sensitive_conf sensitive_conf = configureResponse.getSensitive_conf();
        if (sensitive_conf == null) {
            return false;
        }
        return sensitive_conf.isOpen();
    }

}
