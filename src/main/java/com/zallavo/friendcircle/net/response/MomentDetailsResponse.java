package com.zallavo.friendcircle.net.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.friendcircle.model.MomentsInfo;

/**
 * Des: 接口: moments/detail
 * {{<br>
 * "error_code": integer, // 错误码<br>
 * "error_message": string, // 错误信息<br>
 * "datas": MomentData // 指定moment_id的朋友圈消息
 * }<br>
 */

public class MomentDetailsResponse extends CircleBaseResponse {
    @SerializedName("datas")
    private MomentData datas;

    /**
     * Built on first access and cached; this field has no SerializedName.
     */
    private MomentsInfo momentsInfo;

    public MomentData getDatas() {
        return datas;
    }

    /**
     * Lazily converts datas, which must not be null, or getMomentsInfo fails.
     */
    public MomentsInfo getMomentsInfo() {
        if (momentsInfo == null) {
            momentsInfo = MomentData.getMomentsInfo(datas);
        }
        return momentsInfo;
    }
}
