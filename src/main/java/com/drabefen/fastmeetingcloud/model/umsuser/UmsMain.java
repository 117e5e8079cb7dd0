package com.drabefen.fastmeetingcloud.model.umsuser;

import com.wbtech.ums.UmsAgent;

/**
 * Analytics events for the main-speaker role; event names end in "_presenter".
 */
public class UmsMain extends UmsBaseUser {

    @Override
    public void bottomToolbarSpeechEvent() {
        UmsAgent.aO(context, "mic_presenter");
    }

    @Override
    public void bottomToolbarVideoEvent() {
        UmsAgent.aO(context, "cam_presenter");
    }

    @Override
    public void bottomToolbarShareEvent() {
        UmsAgent.aO(context, "share_presenter");
    }

    @Override
    public void bottomToolbarUsersEvent() {
        UmsAgent.aO(context, "attendees_presenter");
    }

    @Override
    public void bottomToolbarChatEvent() {
        UmsAgent.aO(context, "chat_presenter");
    }

    @Override
    public void bottomToolbarMoreEvent() {
        UmsAgent.aO(context, "more_presenter");
    }

    @Override
    public void moreMainSpeakerEvent() {
        UmsAgent.aO(context, "more_presenter_presenter");
    }

    @Override
    public void moreMeetingInfoEvent() {
        UmsAgent.aO(context, "more_roominfo_presenter");
    }
}
