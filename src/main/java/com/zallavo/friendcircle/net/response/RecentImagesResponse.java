/*
 * Parses a list of image items and converts it on demand into ImageImpl objects for recently used
 * images.
 */
package com.zallavo.friendcircle.net.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.kkbizbase.model.ImageImpl;

import java.util.List;

public class RecentImagesResponse extends CircleBaseResponse {

    @SerializedName("datas")
    List<MomentData.ImageItem> datas;

    List<ImageImpl> recentImages;

    public List<ImageImpl> getRecentImages() {
        // Returns null while datas is null; otherwise converts once and caches the list.
        if (recentImages == null && datas != null) {
            recentImages = MomentData.getImages(datas);
        }
        return recentImages;
    }
}
