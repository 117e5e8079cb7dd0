/*
 * Holds a user's display data and converts the job title list to and from JSON through the shared
 * Gson instance. This lets the list be stored as a single text column and read back.
 */
package com.zallavo.friendcircle.model;

import com.google.gson.reflect.TypeToken;
import com.zallavo.libs.utils.GsonHolder;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the moments screens show it: uid, name, avatar and the job titles (pos_data). The
 * database keeps the job titles as one JSON text (jobJson).
 */
public class FdUserInfo implements Serializable {
    private long uid;
    private String name;
    private String avatar;
    private List<String> pos_data;

    public FdUserInfo() {
    }

    public FdUserInfo(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getPos_data() {
        return pos_data;
    }

    public void setPos_data(List<String> pos_data) {
        this.pos_data = pos_data;
    }

    /** The job titles as JSON text, or null when there are none. */
    public String getJobJson() {
        // For example, a list of "Engineer" and "Lead" becomes the text ["Engineer","Lead"]; an
        // empty list becomes [] rather than null.
        return pos_data == null ? null : GsonHolder.gson.toJson(pos_data);
    }

    /**
     * The reverse of getJobJson: null text gives a null list. The TypeToken tells Gson to build a
     * List of String, and malformed JSON makes fromJson throw.
     */
    public void setJobJson(String jobJson) {
        this.pos_data = jobJson == null ? null
                : GsonHolder.gson.<List<String>>fromJson(jobJson, new TypeToken<List<String>>() {
        }.getType());
    }
}
