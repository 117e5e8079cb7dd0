/*
 * Holds one chat group as a selectable item. setData fills it from a string map, requires a
 * non-empty groupid, and keeps each field's default when its map value is missing or empty. The
 * map is kept in a transient field, so getMapData returns null after deserialization. Equality and
 * hashing key on groupid and fall back to roomid when groupid is empty.
 */
package com.quaralia.app.widget.chooseperson.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 类描述：群Chat实体
 */
public class ChatGroupBean extends Selectable implements Serializable {
    public String membercount = "0";
    public String photourl = "";
    public String ismanager = "0";
    public String groupid = "";
    public String ownerid = "";
    public String groupname = "";
    public String introduction = "";
    public String roomname = "";
    public String roomid = "";

    private transient Map<String, String> mapData = null;

    public boolean setData(@Nullable Map<String, String> mapData) {
        if (mapData == null) {
            return false;
        }
        // The map is stored before the groupid check, so getMapData returns it even when this call
        // returns false.
        this.mapData = mapData;

        String strGroupId = mapData.get("groupid");
        // Example: {groupid: "g1", groupname: ""} returns true with groupid "g1", while groupname
        // keeps the value it had.
        if (TextUtils.isEmpty(strGroupId))
            return false;
        groupid = strGroupId;

        String strGroupName = mapData.get("groupname");
        if (!TextUtils.isEmpty(strGroupName))
            groupname = strGroupName;

        String strIntroduction = mapData.get("introduction");
        if (!TextUtils.isEmpty(strIntroduction))
            introduction = strIntroduction;

        String strRoomName = mapData.get("roomname");
        if (!TextUtils.isEmpty(strRoomName))
            roomname = strRoomName;

        String strRoomId = mapData.get("roomid");
        if (!TextUtils.isEmpty(strRoomId))
            roomid = strRoomId;

        String strOwnerId = mapData.get("ownerid");
        if (!TextUtils.isEmpty(strOwnerId))
            ownerid = strOwnerId;

        String strMemberCount = mapData.get("membercount");
        if (!TextUtils.isEmpty(strMemberCount))
            membercount = strMemberCount;

        String strPhotoUrl = mapData.get("photourl");
        if (!TextUtils.isEmpty(strPhotoUrl))
            photourl = strPhotoUrl;

        String strIsManager = mapData.get("ismanager");
        if (!TextUtils.isEmpty(strIsManager))
            ismanager = strIsManager;

        return true;
    }

    public Map<String, String> getMapData() {
        return mapData;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChatGroupBean))
            return false;

        ChatGroupBean that = (ChatGroupBean) obj;
        // Without a groupid, two beans match only on an equal non-empty roomid; when both ids are
        // empty the result is false.
        if (TextUtils.isEmpty(groupid)) {
            if (TextUtils.isEmpty(roomid))
                return false;
            return TextUtils.equals(roomid, that.roomid);
        } else
            return TextUtils.equals(groupid, that.groupid);
    }

    @Override
    public int hashCode() {
        int result = 31;
        result = result * 31 + (TextUtils.isEmpty(groupid) ? 0 : groupid.hashCode());
        // The roomid term counts only when groupid is empty, which is the same key equals picks;
        // with both ids empty the hash is 31 * 31 * 31 = 29791.
        result = result * 31 + (TextUtils.isEmpty(groupid) && !TextUtils.isEmpty(roomid) ? roomid.hashCode() : 0);
        return result;
    }

}
