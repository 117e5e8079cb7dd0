/*
 * Gson envelope of the department search. datas wraps a total and the hits as SearchDept objects,
 * the same type that user hits carry in their depts lists. hits has no default here, so a missing
 * key leaves it null.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

/**
 * Answer of search/dept: the departments whose name matches the key.
 */
public class SearchDeptResponse extends BaseResponse {
    @SerializedName("datas")
    private DeptSearchResult datas;

    public DeptSearchResult getDatas() {
        return datas;
    }

    public static class DeptSearchResult {
        @SerializedName("total")
        private int total;
        @SerializedName("hits")
        private List<SearchDept> hits;

        public int getTotal() {
            return total;
        }

        public List<SearchDept> getHits() {
            return hits;
        }
    }
}
