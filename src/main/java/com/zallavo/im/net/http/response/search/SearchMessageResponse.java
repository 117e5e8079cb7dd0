/*
 * Gson model of the message search answers. datas is a MessageHits, the same page type that
 * SearchAggsResponse nests inside each chat hit. datas itself has no default and is null when the
 * key is absent.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the chat record searches (search/message, .../single, .../group): matching messages.
 */
public class SearchMessageResponse extends BaseResponse {
    @SerializedName("datas")
    private MessageHits datas;

    public MessageHits getDatas() {
        return datas;
    }

    /**
     * A page of matching messages: how many match in all, how many came, and the messages.
     */
    public static class MessageHits {
        @SerializedName("total")
        private int total;
        @SerializedName("count")
        private int count;
        /**
         * hits starts as an empty ArrayList, so a page without the key still gives a list, while
         * count and total fall back to 0.
         */
        @SerializedName("hits")
        private List<MessageItem> hits = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public int getCount() {
            return count;
        }

        public List<MessageItem> getHits() {
            return hits;
        }
    }
}
