/*
 * Gson model shared by the user, member and department searches. Unlike the other search models it
 * has setters, so code can change its fields after parsing.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.annotations.SerializedName;

/**
 * A department of a user found by a server search: corp id, department id and the department's
 * name (with its chain).
 */
public class SearchDept {
    /**
     * cid and deptId are Strings here, while the other search models hold ids as longs, so
     * comparing with them needs a conversion.
     */
    @SerializedName("cid")
    private String cid;
    @SerializedName("dept_id")
    private String deptId;
    @SerializedName("name")
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
