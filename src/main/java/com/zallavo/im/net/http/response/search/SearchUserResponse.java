/*
 * Gson maps a response body into the inherited BaseResponse fields plus a "datas" object. That
 * object holds two counters and a list of hits. Each hit carries a user id, name, avatar, a
 * department list and the raw highlight JSON.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the user searches (search/user, cloud/search/contactor, cloud/search/alluser): one page
 * of matching users.
 */
public class SearchUserResponse extends BaseResponse {
    @SerializedName("datas")
    private UserSearchResult datas;

    public UserSearchResult getDatas() {
        return datas;
    }

    public static class UserSearchResult {
        /**
         * Both counters stay 0 when their keys are missing.
         */
        @SerializedName("total")
        private int total;
        @SerializedName("count")
        private int count;
        @SerializedName("hits")
        private List<UserEntry> hits = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<UserEntry> getHits() {
            return hits;
        }

        public static class UserEntry {
            @SerializedName("uid")
            private long uid;
            @SerializedName("name")
            private String name;
            @SerializedName("avatar")
            private String avatar;
            /**
             * Has no default, so it is null for a hit without "depts".
             */
            @SerializedName("depts")
            private List<SearchDept> depts;
            @SerializedName("highlight")
            private JsonObject highlight;

            public long getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<SearchDept> getDepts() {
                return depts;
            }

            public JsonObject getHighlight() {
                return highlight;
            }
        }
    }
}
