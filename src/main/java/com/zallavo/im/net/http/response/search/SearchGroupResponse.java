/*
 * Gson model shared by three group search calls. datas wraps total, count and the hits. Each hit
 * is a GroupEntry with an id, name, avatar, member count, a raw type code and a highlight object.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the group searches (search/group, cloud/search/group, cloud/search/allgroup).
 */
public class SearchGroupResponse extends BaseResponse {
    @SerializedName("datas")
    private GroupSearchResult datas;

    public GroupSearchResult getDatas() {
        return datas;
    }

    public static class GroupSearchResult {
        @SerializedName("total")
        private int total;
        @SerializedName("count")
        private int count;
        /**
         * hits starts as an empty list, so an answer without the key still iterates safely, but an
         * explicit JSON null replaces the list with null.
         */
        @SerializedName("hits")
        private List<GroupEntry> hits = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public int getCount() {
            return count;
        }

        public List<GroupEntry> getHits() {
            return hits;
        }

        public static class GroupEntry {
            @SerializedName("gid")
            private long gid;
            @SerializedName("name")
            private String name;
            @SerializedName("avatar")
            private String avatar;
            /**
             * The JSON key member_count is read into memberCount, and a missing key leaves 0.
             */
            @SerializedName("member_count")
            private int memberCount;
            /**
             * type stays the server's int code, and nothing here maps it to a kind of group.
             */
            @SerializedName("type")
            private int type;
            /**
             * highlight is kept as an untyped JsonObject for the caller to read; nothing here
             * parses it.
             */
            @SerializedName("highlight")
            private JsonObject highlight;

            public long getGid() {
                return gid;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public int getType() {
                return type;
            }

            public JsonObject getHighlight() {
                return highlight;
            }
        }
    }
}
