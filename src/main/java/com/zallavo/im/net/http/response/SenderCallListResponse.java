/*
 * Gson-mapped response whose datas object splits call records into accepted and missed groups,
 * each a CallGroup holding a record list, along with creation and expiry values. The list getters
 * walk datas, then the group, then its list, and return null at the first missing level. The size
 * methods turn those nulls into zero. CallData checks its timestamps against
 * ServerClock.getServerTime() to decide validity, and CallRecord exposes each record's fields and
 * status checks.
 */
package com.zallavo.im.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.config.ServerClock;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

public class SenderCallListResponse extends BaseResponse {

    @SerializedName("datas")
    private CallData datas;


    /**
     * Reads CallGroup's private datas field directly, which Java allows because both are nested in
     * this class.
     */
    public List<CallRecord> getAcceptedDatas() {
        if (datas == null) {
            return null;
        }
        if (datas.getAccepted() == null) {
            return null;
        }
        return datas.getAccepted().datas;
    }

    public List<CallRecord> getMissedDatas() {
        if (datas == null) {
            return null;
        }
        if (datas.getMissed() == null) {
            return null;
        }
        return datas.getMissed().datas;
    }


    /**
     * Counts entries in the missed list itself, not the group's deserialized count field.
     */
    public int getMissedSize() {
        List<CallRecord> list = getMissedDatas();
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Adds the sizes of both lists, with a null list counting as 0: 3 missed and a null accepted
     * list give 3.
     */
    public int getAllUserSize() {
        int a = 0;
        List<CallRecord> list = getMissedDatas();
        if (list != null) {
            a += list.size();
        }

        List<CallRecord> list2 = getAcceptedDatas();
        if (list2 != null) {
            a += list2.size();
        }
        return a;

    }

    public CallData getCallData() {
        return datas;
    }


    public static class CallData {
        @SerializedName("accepted")
        private CallGroup accepted;
        @SerializedName("missed")
        private CallGroup missed;
        @SerializedName("created_at")
        private long created_at;//创建时间
        @SerializedName("expired")
        private long expired;//过期时间


        /**
         * Valid only while server time is below created_at + expired, so expired acts as a
         * duration in the clock's unit. With created_at 1000 and expired 300, it is valid at 1299
         * and not at 1300.
         */
        public boolean isValid() {
            return ServerClock.getServerTime() < (created_at + expired);
        }

        public boolean isLongCall() {
            // True only while still valid and once at least 120 units have passed since
            // created_at. With created_at 1000 and expired 300, this holds from 1120 through 1299.
            if (isValid() && (ServerClock.getServerTime() - created_at) >= 120) {
                return true;
            } else {
                return false;
            }
        }

        public CallGroup getAccepted() {
            return accepted;
        }

        public CallGroup getMissed() {
            return missed;
        }
    }

    public static class CallGroup {
        @SerializedName("count")
        private int count;
        @SerializedName("datas")
        private List<CallRecord> datas;

    }


    public static class CallRecord {
        @SerializedName("call_id")
        private String call_id;
        @SerializedName("cid")
        private long cid;
        @SerializedName("uid")
        private long uid;
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("updated_at")
        private long updated_at;
        @SerializedName("created_at")
        private long created_at;
        @SerializedName("status")
        private int status;
        @SerializedName("id")
        private String id;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCallId() {
            return call_id;
        }

        public void setCallId(String call_id) {
            this.call_id = call_id;
        }


        public String getUserName() {
            return user_name;
        }

        public void setUserName(String user_name) {
            this.user_name = user_name;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUpdatedAt() {
            return updated_at;
        }

        public void setUpdatedAt(long updated_at) {
            this.updated_at = updated_at;
        }

        public long getCreatedAt() {
            return created_at;
        }

        public void setCreatedAt(long created_at) {
            this.created_at = created_at;
        }


        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }


        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }


        /**
         * True only for status 1.
         */
        public boolean isAccepted() {
            return status == 1;
        }

        /**
         * True only for status 2; any other code makes both this and isAccepted false.
         */
        public boolean isBusy() {
            return status == 2;
        }
    }


}
