/*
 * Small static helpers for meeting-related flags and per-room values kept in preferences through
 * the application Context. These cover the camera decision, whether the mark guide has been shown,
 * a node id stored per room, and the VNC share resolution.
 */
package com.drabefen.fastmeetingcloud.util;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.util.PreferenceUtil;

public class MeetingUtils {

    /**
     * 判断进入会议时 是否需要打开摄像头
     * true 需要打开 false 不需要打开
     */
    public static boolean isNeedOpenCamera() {
        // 纯语音会议不需要打开摄像头
        return !MeetingModel.getInstance().isAudioOnly();
    }

    /**
     * Returns true until setMarkGuideHaveShow stores the flag.
     */
    public static boolean shouldShowMarkGuide() {
        return !XmlUtil.getMarkGuide(HstApplication.getContext());
    }

    public static void setMarkGuideHaveShow() {
        XmlUtil.setMarkGuide(HstApplication.getContext(), true);
    }

    /**
     * Room values are keyed by the room id in decimal, so room 12345 uses the key "12345".
     */
    public static void clearRoomNodeId(long roomId) {
        PreferenceUtil.remove3(HstApplication.getContext(), String.valueOf(roomId));
    }

    public static void setRoomNodeIdByRoomId(long roomId, String nodeId) {
        PreferenceUtil.putString3(HstApplication.getContext(), String.valueOf(roomId), nodeId);
    }

    /**
     * Returns null when no node id has been stored for the room.
     */
    public static String getRoomNodeId(long roomId) {
        return PreferenceUtil.getString2(HstApplication.getContext(), String.valueOf(roomId), null);
    }

    public static void setVncShareResolution(int resolution) {
        // Only 0 and 1 are stored; any other value, such as 5, is stored as 1.
        if (resolution != 0 && resolution != 1) {
            resolution = 1;
        }
        PreferenceUtil.putInt3(HstApplication.getContext(), "Resolution", resolution);
    }

    /**
     * The argument is returned when no resolution has been stored yet.
     */
    public static int getVncShareResolution(int resolution) {
        return PreferenceUtil.getInt2(HstApplication.getContext(), "Resolution", resolution);
    }

}
