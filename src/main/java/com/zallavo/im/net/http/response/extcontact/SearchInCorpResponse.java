/*
 * Gson model of a user search within one corp. datas wraps a total and the hits, and each hit is a
 * user with departments and a raw highlight object.
 */
package com.zallavo.im.net.http.response.extcontact;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zallavo.im.net.http.response.search.SearchDept;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of cloud/search/corp/user: the users of one corp whose name matches the key.
 */
public class SearchInCorpResponse extends BaseResponse {
    @SerializedName("datas")
    private InCorpSearchResult datas;

    public InCorpSearchResult getDatas() {
        return datas;
    }

    public static class InCorpSearchResult {
        @SerializedName("total")
        private int total;
        /**
         * hits starts as an empty list, so a missing key leaves it empty; an explicit JSON null
         * still sets it to null.
         */
        @SerializedName("hits")
        private List<InCorpEntry> hits = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public List<InCorpEntry> getHits() {
            return hits;
        }
    }

    public static class InCorpEntry {
        @SerializedName("uid")
        private long uid;
        @SerializedName("name")
        private String name;
        @SerializedName("depts")
        private List<SearchDept> depts;
        /**
         * highlight is kept as an untyped JsonObject; its keys are read by the caller, and nothing
         * here parses it.
         */
        @SerializedName("highlight")
        private JsonObject highlight;

        public long getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public List<SearchDept> getDepts() {
            return depts;
        }

        public JsonObject getHighlight() {
            return highlight;
        }
    }
}
