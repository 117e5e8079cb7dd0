/*
 * Gson model nesting per-day message counts as datas, then hits, then DateBucket. hits has no
 * default, so it is null when the key is absent.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

/**
 * Answer of search/message/aggsByDate: how many messages a chat has on each day of a range.
 */
public class SearchByDateResponse extends BaseResponse {
    @SerializedName("datas")
    private Data datas;

    public Data getDatas() {
        return datas;
    }

    public static class Data {
        @SerializedName("hits")
        private List<DateBucket> hits;

        public List<DateBucket> getHits() {
            return hits;
        }

        /**
         * One day ("yyyy-MM-dd") and its message count.
         */
        public static class DateBucket {
            /**
             * The JSON key date_time is read into dateTime; the value stays a string and is not
             * parsed here.
             */
            @SerializedName("date_time")
            private String dateTime;
            /**
             * A missing count leaves 0.
             */
            @SerializedName("count")
            private int count;

            public String getDateTime() {
                return dateTime;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
