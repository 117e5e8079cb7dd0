/*
 * Gson envelope of one page of collection records. datas has no default, so it is null rather than
 * empty when the key is missing, and callers should check it before iterating.
 */
package com.zallavo.im.net.http.response.collection;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.model.collection.CollectionRecord;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

/**
 * Answer of collection/list: one page of collection records, newest first.
 */
public class CollectionListResponse extends BaseResponse {
    @SerializedName("datas")
    private List<CollectionRecord> datas;

    public List<CollectionRecord> getDatas() {
        return datas;
    }
}
