/*
 * Sends one UmsAgent event with a presenter suffix for each bottom toolbar or More menu action,
 * using the inherited context field. UmsUserFactory chooses it ahead of every other role whenever
 * the local user is the main speaker, even one who is also chair.
 */
package com.drabefen.fastmeetingcloud.model.umsuser;

import com.wbtech.ums.UmsAgent;

public class UmsMain extends UmsBaseUser {

    @Override
    public void bottomToolbarSpeechEvent() {
        UmsAgent.onEvent(context, "mic_presenter");
    }

    @Override
    public void bottomToolbarVideoEvent() {
        UmsAgent.onEvent(context, "cam_presenter");
    }

    @Override
    public void bottomToolbarShareEvent() {
        UmsAgent.onEvent(context, "share_presenter");
    }

    @Override
    public void bottomToolbarUsersEvent() {
        UmsAgent.onEvent(context, "attendees_presenter");
    }

    @Override
    public void bottomToolbarChatEvent() {
        UmsAgent.onEvent(context, "chat_presenter");
    }

    @Override
    public void bottomToolbarMoreEvent() {
        UmsAgent.onEvent(context, "more_presenter");
    }

    @Override
    public void moreMainSpeakerEvent() {
        UmsAgent.onEvent(context, "more_presenter_presenter");
    }

    @Override
    public void moreMeetingInfoEvent() {
        UmsAgent.onEvent(context, "more_roominfo_presenter");
    }
}
