/*
 * Cross-process contract found by class id: RemoteConferenceImpl carries the same ClassId and
 * implements it, and RemoteConferenceClient gets it from ServiceLocator. Every method returns void
 * and takes a transId, and its result comes back later on the "video_conference" MPBus key, tagged
 * with that id.
 */
package com.raldetra.net.remote;

import com.raldetra.model.UserStatuUpdateInfo;
import com.zallavo.hermes.annotation.ClassId;

import java.util.ArrayList;

@ClassId(value = "KKRemoteConferenceImpl")
public interface RemoteConferenceApi {
    /**
     * 告诉对方自己的状态
     */
    void action(String transId, UserStatuUpdateInfo userAction);

    /**
     * 创建会议
     */
    void create(String transId, boolean video, long groupId, boolean force, ArrayList<Long> users);


    /**
     * 拉取自己的会议
     */
    void getMyConference(String transId);

    /**
     * 拉取TOKEN
     */
    void getToken(String transId, String room_id, String role, String user);

    /**
     * 邀请用户加入会议
     */
    void invite(String transId, String room_id, ArrayList<Long> users);

    /**
     * 心跳
     *
     * @param roomId
     */
    void ping(String transId, String roomId);

}
