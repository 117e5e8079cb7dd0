package com.drabefen.fastmeetingcloud.model.umsuser;

import com.wbtech.ums.UmsAgent;

/**
 * Analytics events for the attendee role; each toolbar or menu action sends one event name ending
 * in "_attendee".
 */
public class UmsAttender extends UmsBaseUser {

    @Override
    public void bottomToolbarSpeechEvent() {
        UmsAgent.aO(context, "mic_attendee");
    }

    @Override
    public void bottomToolbarVideoEvent() {
        UmsAgent.aO(context, "cam_attendee");
    }

    @Override
    public void bottomToolbarShareEvent() {
        UmsAgent.aO(context, "share_attendee");
    }

    @Override
    public void bottomToolbarUsersEvent() {
        UmsAgent.aO(context, "attendees_attendee");
    }

    @Override
    public void bottomToolbarChatEvent() {
        UmsAgent.aO(context, "chat_attendee");
    }

    @Override
    public void bottomToolbarMoreEvent() {
        UmsAgent.aO(context, "more_attendee");
    }

    @Override
    public void moreMainSpeakerEvent() {
        UmsAgent.aO(context, "more_presenter_attendee");
    }

    @Override
    public void moreMeetingInfoEvent() {
        UmsAgent.aO(context, "more_roominfo_attendee");
    }
}
