/*
 * Holds the moments from datas and converts them once into MomentsInfo, caching the result in
 * momentsInfos so later calls return the cache. When datas is null, it returns null. At most 20
 * items are converted, so 25 entries yield the first 20.
 */
package com.zallavo.friendcircle.net.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.friendcircle.model.MomentsInfo;

import java.util.ArrayList;
import java.util.List;

public class MomentListResponse extends CircleBaseResponse {
    @SerializedName("datas")
    List<MomentData> datas;

    List<MomentsInfo> momentsInfos;

    public List<MomentsInfo> getMomentsInfos() {
        if (momentsInfos == null && datas != null) {

            List<MomentsInfo> momentsInfos = new ArrayList<>();
            for (MomentData data : datas
                    ) {
                momentsInfos.add(MomentData.getMomentsInfo(data));
                if (momentsInfos.size() == 20) {
                    break;
                }
            }
            this.momentsInfos = momentsInfos;
        }
        return momentsInfos;
    }

}
