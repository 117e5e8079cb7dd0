/*
 * Gson model of a cross-corp user search. The top list has one ContactSearchResult per corp, and
 * each one holds that corp's hits as ContactEntry objects with their departments. None of the
 * lists has a default, so each is null when its key is absent.
 */
package com.zallavo.im.net.http.response.extcontact;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.net.http.response.search.SearchDept;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

/**
 * Answer of cloud/search/user: the matching contacts, grouped by the corp they belong to.
 */
public class SearchContactResponse extends BaseResponse {
    @SerializedName("datas")
    private List<ContactSearchResult> datas;

    public List<ContactSearchResult> getDatas() {
        return datas;
    }

    /**
     * The hits of one corp.
     */
    public static class ContactSearchResult {
        @SerializedName("cid")
        private long cid;
        @SerializedName("name")
        private String name;
        /**
         * total comes from the server separately from hits, and nothing here ties it to
         * hits.size().
         */
        @SerializedName("total")
        private int total;
        @SerializedName("hits")
        private List<ContactEntry> hits;

        public long getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public List<ContactEntry> getHits() {
            return hits;
        }
    }

    /**
     * One matching user, carrying its corp id and its departments. Those departments are
     * SearchDept objects whose cid is a String, unlike the long cid here, so comparing the two
     * needs a conversion.
     */
    public static class ContactEntry {
        @SerializedName("uid")
        private long uid;
        @SerializedName("cid")
        private long cid;
        @SerializedName("name")
        private String name;
        @SerializedName("depts")
        private List<SearchDept> depts;

        public long getUid() {
            return uid;
        }

        public long getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public List<SearchDept> getDepts() {
            return depts;
        }
    }
}
