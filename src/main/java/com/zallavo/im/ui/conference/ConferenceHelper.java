package com.zallavo.im.ui.conference;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.CreateConferenceCommand;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.sdk.api.EConvType;

import java.util.ArrayList;
import java.util.List;

/** The chat's "Conference" action: a meeting with the peer of a single chat, or with members picked. */
public class ConferenceHelper {

    public static void startWithMembers(BaseActivity activity, List<Long> uids) {
        ConferenceLauncher.launch(activity, uids);
    }

    public static void startForChat(BaseActivity activity, EConvType chatType, long chatId) {
        if (chatType == EConvType.ECONV_TYPE_SINGLE) {
            List<Long> peer = new ArrayList<>();
            peer.add(chatId);
            startWithMembers(activity, peer);
        } else {
            ChooseActivity.start(activity, new CreateConferenceCommand(activity), ChooseOptions2.createConferenceConfig());
        }
    }
}
