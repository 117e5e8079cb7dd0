// Stand-in for Huawei HMS Core's HmsInstanceId (push tokens). There is no HMS Core or push server here:
// getToken hands back a token made from the app (its package name) and the device (its ANDROID_ID),
// the same on every call; nothing is ever delivered with it, and deleteToken has nothing to delete.
package com.huawei.hms.aaid;

import android.content.Context;
import android.provider.Settings;

import com.huawei.hms.common.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * Never throws here; the real call asks HMS Core for the token, blocks, and throws
     * ApiException when that fails.
     */
    public String getToken(String appId, String scope) throws ApiException {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = "hms/" + context.getPackageName() + "/" + device;
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
    }
}
