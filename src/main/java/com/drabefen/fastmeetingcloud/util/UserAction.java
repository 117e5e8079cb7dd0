/*
 * Handles a tap on the video button of a user's avatar. The local user's camera is toggled. A
 * remote user with more than one video channel gets a channel list dialog, and one with exactly
 * one channel has it opened directly. A remote user with zero channels gets nothing.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.fastmeetingcloud.dialog.VideoChannelListDialog;
import com.drabefen.manager.model.CameraManager;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.VideoModel;

public class UserAction {

    /**
     * 处理点击头像上的视频按钮事件
     *
     * @param context 上下文
     * @param user    用户信息
     */
    public static void onVideo(Context context, MeetingUser2 user) {
        if(user.isLocalUser()) {
            CameraManager.getInstance().setCameraOpen(!user.isCameraOpen());
        }else if (user.getRoomUserInfo().vclmgr.getChannelCount() > 1){
            new VideoChannelListDialog(context, user).show();
        }else if (user.getRoomUserInfo().vclmgr.getChannelCount() == 1){
            VideoModel.getInstance().openFirstChannel(user);
        }
    }
}
