package com.zallavo.friendcircle.net.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.friendcircle.model.MomentUnReadInfo;

/**
 * Des: 接口: moments/notice<br>
 * {<br>
 * "error_code": integer, // 错误码<br>
 * "error_message": string, // 错误信息<br>
 * "datas": {<br>
 * "notice": integer, // 是否有动态需要更新<br>
 * "unread": integer, // 是否有未读消息,1表示有<br>
 * "last_uid": integer, // 提示头像的，发布的人的uid<br>
 * "last_avatar": string, // 发布者头像<br>
 * "last_name": string, // 发布者的名称<br>
 * }<br>
 * }<br>
 */

public class MomentNoticeResponse extends CircleBaseResponse {
    @SerializedName("datas")
    private NoticeData datas;

    public NoticeData getDatas() {
        return datas;
    }

    /**
     * Returns null when datas is missing; a new object is built on each call.
     */
    public MomentUnReadInfo getMomentUnReadInfo() {

        if (datas == null) return null;
        MomentUnReadInfo unReadInfo = new MomentUnReadInfo();
        unReadInfo.setLastAvatar(datas.last_avatar);
        unReadInfo.setLastName(datas.last_name);
        unReadInfo.setLastUid(datas.last_uid);
        unReadInfo.setUnread(datas.unread);
        unReadInfo.setNotice(datas.notice);
        return unReadInfo;
    }


    /**
     * notice and unread are integer flags, where 1 means set.
     */
    public static class NoticeData {
        /**
         * 是否有动态需要更新
         */
        @SerializedName("notice")
        int notice;
        /**
         * 是否有未读消息,1表示有
         */
        @SerializedName("unread")
        int unread;
        /**
         * 提示头像的，发布的最后一条动态人的uid
         */
        @SerializedName("last_uid")
        long last_uid;
        /**
         * 发布者头像
         */
        @SerializedName("last_avatar")
        String last_avatar;
        /**
         * 发布者的名称
         */
        @SerializedName("last_name")
        String last_name;
    }
}
