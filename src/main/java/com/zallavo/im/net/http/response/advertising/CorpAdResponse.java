/*
 * Gson-mapped response pairing a cid with a list of AdvertisingInfo entries, of which only the
 * list is exposed.
 */
package com.zallavo.im.net.http.response.advertising;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.model.advertising.AdvertisingInfo;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

public class CorpAdResponse extends BaseResponse {


    @SerializedName("cid")
    private long cid;
    @SerializedName("datas")
    private List<AdvertisingInfo> datas;

    /**
     * Returns the deserialized list as is, which is null when the key was absent.
     */
    public List<AdvertisingInfo> getAds() {
        return datas;
    }


}
