/*
 * Sends the current user's guid to the getqxkz endpoint on a custom interface URL read from
 * encrypted frame storage, returning null when no service can be created.
 */
package com.quaralia.app.api;

import com.quaralia.core.rxjava.bean.BaseData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;

public class QxkzRequests {

    /**
     * Reads the stored custom_interface_url and appends a trailing slash if missing, as Retrofit
     * base URLs require.
     */
    private static String getCustomBaseUrl() {
        String customUrl = FrameDataStore.getEncryptedValue("custom_interface_url");
        if(!customUrl.endsWith("/")){
            customUrl = customUrl + "/";
        }
        return customUrl;
    }

    public static Observable<BaseData<JsonObject>> postQxkz() {
        QxkzService service = TokenHolder.createService(getCustomBaseUrl(),QxkzService.class);

        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        params.addProperty("userguid", ConfigManager.getInstance().getUserInfo().optString("userguid"));

        return service.getQxkz(params.toString());
    }
}
