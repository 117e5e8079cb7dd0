/*
 * Carries a moment's visibility choice and turns the chosen departments and people into JSON
 * arrays for a request. Either list may be null or empty. The counts then read 0, and the array
 * getters return null rather than an empty array, so callers must handle a null result.
 */
package com.zallavo.friendcircle.model;

import com.zallavo.friendcircle.config.EMomentVisibleType;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.List;

/**
 * The visibility chosen for a moment: its type and, for a range, the departments and people.
 */
public class VisibleInfo implements Serializable {
    private EMomentVisibleType visibleType;
    private List<DeptInfo> dids;
    private List<String> uids;

    public EMomentVisibleType getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(EMomentVisibleType visibleType) {
        this.visibleType = visibleType;
    }

    public void setDids(List<DeptInfo> dids) {
        this.dids = dids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    /** Number of people chosen. */
    public int getCount() {
        return uids == null ? 0 : uids.size();
    }

    /** Number of departments chosen. */
    public int getDidCount() {
        return dids == null ? 0 : dids.size();
    }

    /** The department ids, or null when none were chosen. */
    public JSONArray getDidsJSONAry() {
        if (dids == null || dids.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (DeptInfo dept : dids) {
            // Each department id goes in as a string, so did 42 becomes "42" in the array, not the
            // number 42.
            array.put(String.valueOf(dept.getDid()));
        }
        return array;
    }

    /** The people's uids, or null when none were chosen. */
    public JSONArray getUidsJSONAry() {
        if (uids == null || uids.isEmpty()) {
            return null;
        }
        // Built from the uid list in one step, preserving its order.
        return new JSONArray(uids);
    }

    /** A department the moment is visible to. */
    public static class DeptInfo implements Serializable {
        /**
         * Fixed at construction, so a DeptInfo cannot change after it is put in a list.
         */
        private final long did;

        public DeptInfo(long did) {
            this.did = did;
        }

        public long getDid() {
            return did;
        }
    }
}
