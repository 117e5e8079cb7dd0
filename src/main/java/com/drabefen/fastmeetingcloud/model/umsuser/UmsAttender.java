/*
 * Reports bottom toolbar and More menu actions to UmsAgent as analytics events for the attendee
 * role, with one fixed event name per action and the inherited context field. UmsUserFactory
 * returns this class for a local user who is an attender but neither main speaker nor chair.
 */
package com.drabefen.fastmeetingcloud.model.umsuser;

import com.wbtech.ums.UmsAgent;

public class UmsAttender extends UmsBaseUser {

    @Override
    public void bottomToolbarSpeechEvent() {
        UmsAgent.onEvent(context, "mic_attendee");
    }

    @Override
    public void bottomToolbarVideoEvent() {
        UmsAgent.onEvent(context, "cam_attendee");
    }

    @Override
    public void bottomToolbarShareEvent() {
        UmsAgent.onEvent(context, "share_attendee");
    }

    @Override
    public void bottomToolbarUsersEvent() {
        UmsAgent.onEvent(context, "attendees_attendee");
    }

    @Override
    public void bottomToolbarChatEvent() {
        UmsAgent.onEvent(context, "chat_attendee");
    }

    @Override
    public void bottomToolbarMoreEvent() {
        UmsAgent.onEvent(context, "more_attendee");
    }

    @Override
    public void moreMainSpeakerEvent() {
        UmsAgent.onEvent(context, "more_presenter_attendee");
    }

    @Override
    public void moreMeetingInfoEvent() {
        UmsAgent.onEvent(context, "more_roominfo_attendee");
    }
}
