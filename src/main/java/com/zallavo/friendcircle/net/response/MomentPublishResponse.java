/*
 * Carries the result of publishing a moment, exposing it as a MomentsInfo taken straight from the
 * response or built from the raw datas.
 */
package com.zallavo.friendcircle.net.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.zallavo.friendcircle.model.MomentsInfo;

@Keep
public class MomentPublishResponse extends CircleBaseResponse {

    @SerializedName("datas")
    private MomentData datas;
    @SerializedName("momentsInfo")
    private MomentsInfo momentsInfo;

    public MomentData getDatas() {
        return this.datas;
    }

    public MomentsInfo getMomentsInfo() {
        // Converts datas only when no momentsInfo arrived; the result is then reused.
        if (momentsInfo == null) {
            momentsInfo = MomentData.getMomentsInfo(datas);
        }
        return momentsInfo;
    }

}
