/*
 * Gson model of a message search grouped by chat. datas splits into a single-chat part and a
 * group-chat part, each a list of hits, and every hit nests a SearchMessageResponse.MessageHits
 * with that chat's matching messages. Reading one message therefore goes datas, then single or
 * group, then hits, then messages, then hits. single, group and their hit lists have no defaults,
 * so each is null when its key is absent.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

/**
 * Answer of search/message/aggs: matching chat records grouped by single chat and by group chat,
 * each chat with its matching messages.
 */
public class SearchAggsResponse extends BaseResponse {
    @SerializedName("datas")
    private AggsData datas;

    public AggsData getDatas() {
        return datas;
    }

    public static class AggsData {
        @SerializedName("single")
        private AggsSingle single;
        @SerializedName("group")
        private AggsGroup group;

        public AggsSingle getSingle() {
            return single;
        }

        public AggsGroup getGroup() {
            return group;
        }

        /**
         * Single-chat hits carry no id field; only the name and avatar describe the partner here.
         */
        public static class AggsSingle {
            @SerializedName("hits")
            private List<AggsSingleHit> hits;

            public List<AggsSingleHit> getHits() {
                return hits;
            }

            /**
             * One single chat: the partner's name and avatar, and its matching messages.
             */
            public static class AggsSingleHit {
                @SerializedName("name")
                private String name;
                @SerializedName("avatar")
                private String avatar;
                /**
                 * This chat's total is a separate server number from the total and count inside
                 * messages, and both are taken as sent.
                 */
                @SerializedName("total")
                private int total;
                /**
                 * The nested messages reuse MessageHits, whose hits list starts empty. A messages
                 * object without a hits key therefore yields an empty list, while a missing
                 * messages key leaves this field null.
                 */
                @SerializedName("messages")
                private SearchMessageResponse.MessageHits messages;

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getTotal() {
                    return total;
                }

                public SearchMessageResponse.MessageHits getMessages() {
                    return messages;
                }
            }
        }

        public static class AggsGroup {
            @SerializedName("hits")
            private List<AggsGroupHit> hits;

            public List<AggsGroupHit> getHits() {
                return hits;
            }

            /**
             * One group chat: its id, type, name and avatar, and its matching messages.
             */
            public static class AggsGroupHit {
                @SerializedName("gid")
                private long gid;
                /**
                 * type is a raw int code kept unmapped, like the type carried by
                 * SearchGroupResponse.GroupEntry.
                 */
                @SerializedName("type")
                private int type;
                @SerializedName("name")
                private String name;
                @SerializedName("avatar")
                private String avatar;
                @SerializedName("total")
                private int total;
                /**
                 * Same nesting as in the single-chat hit: null when the key is absent, and
                 * otherwise a MessageHits whose hits list is never null unless the JSON sends
                 * null.
                 */
                @SerializedName("messages")
                private SearchMessageResponse.MessageHits messages;

                public long getGid() {
                    return gid;
                }

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getTotal() {
                    return total;
                }

                public SearchMessageResponse.MessageHits getMessages() {
                    return messages;
                }
            }
        }
    }
}
