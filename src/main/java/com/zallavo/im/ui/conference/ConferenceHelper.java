/*
 * Starts a conference from a chat. A single chat passes its peer, as a one-person list, straight
 * to ConferenceLauncher's create call. Any other chat type opens ConferenceCommand's chooser for
 * that group's id.
 */
package com.zallavo.im.ui.conference;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.command.ConferenceCommand;
import com.zallavo.sdk.api.EConvType;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's "Conference" action: a Weiyi meeting with the peer of a single chat, or a WebRTC
 * conference with the group's members that are picked.
 */
public class ConferenceHelper {

    public static void startWithMembers(BaseActivity activity, List<Long> uids) {
        // ConferenceLauncher returns without doing anything for a null or empty list.
        ConferenceLauncher.launch(activity, uids);
    }

    public static void startForChat(BaseActivity activity, EConvType chatType, long chatId) {
        if (chatType == EConvType.ECONV_TYPE_SINGLE) {
            List<Long> peer = new ArrayList<>();
            peer.add(chatId);
            startWithMembers(activity, peer);
        } else {
            // a group's conference is the WebRTC one (the chat checked that it is on): its members are picked
            new ConferenceCommand(chatId).start(activity);
        }
    }
}
