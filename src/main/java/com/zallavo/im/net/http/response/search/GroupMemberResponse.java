/*
 * Gson model of a member search inside one group. datas wraps total, count and the member hits,
 * which are nested as MemberSearchResult.MemberEntry. Each entry carries the user id, name and
 * departments.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of cloud/search/group/user: the members of one group that match the key.
 */
public class GroupMemberResponse extends BaseResponse {
    @SerializedName("datas")
    private MemberSearchResult datas;

    public MemberSearchResult getDatas() {
        return datas;
    }

    public static class MemberSearchResult {
        /**
         * total and count are read exactly as the server sends them, and nothing here relates
         * either one to hits.size().
         */
        @SerializedName("total")
        private int total;
        @SerializedName("count")
        private int count;
        /**
         * hits starts as an empty list, so a missing key leaves it empty, while an explicit JSON
         * null still sets it to null.
         */
        @SerializedName("hits")
        private List<MemberEntry> hits = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public int getCount() {
            return count;
        }

        public List<MemberEntry> getHits() {
            return hits;
        }

        public static class MemberEntry {
            @SerializedName("uid")
            private long uid;
            @SerializedName("name")
            private String name;
            /**
             * depts has no default, so it is null when the key is missing.
             */
            @SerializedName("depts")
            private List<SearchDept> depts;

            public long getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public List<SearchDept> getDepts() {
                return depts;
            }
        }
    }
}
