/*
 * Gson model of the room returned by the conference create and invite calls, adding the datas
 * field to the common BaseResponse.
 */
package com.raldetra.net.response;

import com.google.gson.annotations.SerializedName;
import com.raldetra.model.KKConferenceInfo;
import com.zallavo.netbase.http.response.BaseResponse;

/**
 * Answer of im/conference/create and im/conference/invite: the room as it now is.
 */
public class ConferenceResponse extends BaseResponse {
    @SerializedName("datas")
    private KKConferenceInfo datas;

    /**
     * Null when the answer has no "datas" member, since Gson leaves missing fields unset.
     */
    public KKConferenceInfo getDatas() {
        return datas;
    }
}
