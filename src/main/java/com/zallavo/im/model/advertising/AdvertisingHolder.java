/*
 * Holds ad entries, of which only the first is used. That first ad is written to and read back
 * from JSON, and it is displayable only when its local file exists and the current time falls
 * inside its window.
 */
package com.zallavo.im.model.advertising;

import android.text.TextUtils;

import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdvertisingHolder {
    private List<AdvertisingInfo> ads;

    public void setAds(List<AdvertisingInfo> ads) {
        this.ads = ads;
    }

    public AdvertisingInfo getFirstAd() {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        return ads.get(0);
    }

    /**
     * Returns an empty string when there is no ad, so a caller that stores the result gets ""
     * rather than null.
     */
    public String firstAdToJson() {
        AdvertisingInfo firstAd = getFirstAd();
        if (firstAd == null) {
            return "";
        }
        return GsonHolder.gson.toJson(firstAd);
    }

    /**
     * Appends rather than replaces, so on a holder that already has ads the old first ad stays in
     * front; parse errors are printed and ignored.
     */
    public void fromJson(String json) {
        try {
            AdvertisingInfo advertisingInfo = GsonHolder.gson.fromJson(json, AdvertisingInfo.class);
            if (advertisingInfo == null) {
                return;
            }
            if (ads == null) {
                ads = new ArrayList<>();
            }
            ads.add(advertisingInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasLocalFile() {
        AdvertisingInfo firstAd = getFirstAd();
        if (firstAd == null) {
            return false;
        }
        String localPath = firstAd.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        File file = new File(localPath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    public boolean isDisplayable() {
        if (!hasLocalFile()) {
            return false;
        }
        AdvertisingInfo firstAd = getFirstAd();
        // Ad times are compared in seconds. For example, start 1000 and end 2000 display at any
        // second from 1000 through 2000 inclusive, while an end of 0 means the ad never ends.
        long currTime = System.currentTimeMillis() / 1000;
        Logger.i("AdvertisingHolder", " currTime=" + currTime + " adInfo=" + firstAd.toString());
        if (currTime < firstAd.getStart_time()) {
            return false;
        }
        if (firstAd.isPermanent()) {
            return true;
        }
        return currTime <= firstAd.getEndTime();
    }
}
