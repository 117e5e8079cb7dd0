/*
 * Gson envelope of the message-list answer: one record under datas, with no default, so it is null
 * when the key is absent.
 */
package com.zallavo.im.net.http.response.collection;

import com.zallavo.im.model.collection.CollectionRecord;
import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

/**
 * Answer of collection/msglist: one collection record with its messages.
 */
public class CollectionResponse extends BaseResponse {
    @SerializedName("datas")
    private CollectionRecord datas;

    public CollectionRecord getDatas() {
        return datas;
    }
}
