/*
 * Stores and reads a per-user watermark text, saved encrypted under a key built from the login id.
 * For example, the login id "u1" gives the key "u1_Key_WaterMark". When nothing, or an empty
 * value, is stored, the current user's display name is returned instead.
 */
package com.quaralia.ui.component.watermark;

import android.text.TextUtils;

import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;

public class WaterMarkHelper {
    private static String getWaterMarkKey(){
        return String.format("%s_Key_WaterMark", ConfigManager.getInstance().getUserInfo().optString("loginid"));
    }

    public static void saveWaterMark(String waterMark){
        FrameDataStore.putEncryptedValue(getWaterMarkKey(), waterMark);
    }

    public static String getWaterMark(){
        if(TextUtils.isEmpty(FrameDataStore.getEncryptedValue(getWaterMarkKey()))){
            return ConfigManager.getInstance().getUserInfo().optString("displayname");
        }else {
            return FrameDataStore.getEncryptedValue(getWaterMarkKey());
        }
    }
}
