/*
 * Gson model of a group-listing reply. The top-level keys are CmdId, UserId, Result and
 * GroupVsersion, plus a Groups array whose entries each carry a Members array. The nested static
 * classes mirror that JSON nesting, so one fromJson call on the outer type decodes the whole tree.
 * Lists stay null and ints stay 0 for any key the JSON omits.
 */
package com.drabefen.onlinecall.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInfo {

    @SerializedName("CmdId")
    private int cmdId;


    @SerializedName("UserId")
    private int userId;

    @SerializedName("Result")
    private int result;

    /**
     * Gson matches the key GroupVsersion exactly as spelled in the annotation. The accessors are
     * named getGroupVersion and setGroupVersion, which has no effect on decoding.
     */
    @SerializedName("GroupVsersion")
    private int groupVsersion;

    @SerializedName("Groups")
    private List<Group> groups;

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getGroupVersion() {
        return groupVsersion;
    }

    public void setGroupVersion(int groupVsersion) {
        this.groupVsersion = groupVsersion;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }


    public static class Group {

        /**
         * Held as a long, while EnshrineGroup keeps its groupId as an int. Copying this value into
         * that field needs a narrowing cast, which drops any bits beyond int range.
         */
        @SerializedName("GroupId")
        private long groupId;

        @SerializedName("GroupName")
        private String groupName;

        /**
         * Kept as an int, not a boolean, so it holds whatever number the JSON carries.
         */
        @SerializedName("IsCollection")
        private int isCollection;

        @SerializedName("GroupType")
        private int groupType;

        @SerializedName("Members")
        private List<GroupMember> members;

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public List<GroupMember> getMembers() {
            return members;
        }

        public void setMembers(List<GroupMember> members) {
            this.members = members;
        }

        public static class GroupMember {

            /**
             * An int here, while Contact2 stores user ids as a long, so moving a value into
             * Contact2 widens it without loss.
             */
            @SerializedName("UserId")
            private int userId;

            @SerializedName("UserDisplayName")
            private String userDisplayName;


            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserDisplayName() {
                return userDisplayName;
            }

            public void setUserDisplayName(String userDisplayName) {
                this.userDisplayName = userDisplayName;
            }
        }
    }
}
