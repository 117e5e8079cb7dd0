package com.drabefen.fastmeetingcloud.model.umsuser;

import com.wbtech.ums.UmsAgent;

/**
 * Analytics events for the chair role; event names end in "_host".
 */
public class UmsChair extends UmsBaseUser{

    @Override
    public void bottomToolbarSpeechEvent() {
        UmsAgent.aO(context, "mic_host");
    }

    @Override
    public void bottomToolbarVideoEvent() {
        UmsAgent.aO(context, "cam_host");
    }

    @Override
    public void bottomToolbarShareEvent() {
        UmsAgent.aO(context, "share_host");
    }

    @Override
    public void bottomToolbarUsersEvent() {
        UmsAgent.aO(context, "attendees_host");
    }

    @Override
    public void bottomToolbarChatEvent() {
        UmsAgent.aO(context, "chat_host");
    }

    @Override
    public void bottomToolbarMoreEvent() {
        UmsAgent.aO(context, "more_host");
    }

    @Override
    public void moreMainSpeakerEvent() {
        UmsAgent.aO(context, "more_presenter_host");
    }

    @Override
    public void moreMeetingInfoEvent() {
        UmsAgent.aO(context, "more_roominfo_host");
    }
}
