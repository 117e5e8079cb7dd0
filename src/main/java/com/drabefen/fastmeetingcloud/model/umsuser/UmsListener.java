/*
 * Analytics reporter for a user whom UmsUserFactory finds to be neither main speaker, chair nor
 * attender. Only the users, chat, More and meeting info actions send UmsAgent events.
 */
package com.drabefen.fastmeetingcloud.model.umsuser;

import com.wbtech.ums.UmsAgent;

public class UmsListener extends UmsBaseUser {

    @Override
    public void bottomToolbarUsersEvent() {
        UmsAgent.onEvent(context, "attendees_visitor");
    }

    @Override
    public void bottomToolbarChatEvent() {
        UmsAgent.onEvent(context, "chat_visitor");
    }

    @Override
    public void bottomToolbarMoreEvent() {
        UmsAgent.onEvent(context, "more_visitor");
    }

    @Override
    public void moreMeetingInfoEvent() {
        UmsAgent.onEvent(context, "more_roominfo_visitor");
    }

    /**
     * The microphone, camera, share and presenter actions send nothing for this role.
     */
    @Override
    public void bottomToolbarSpeechEvent() {

    }

    @Override
    public void bottomToolbarVideoEvent() {

    }

    @Override
    public void bottomToolbarShareEvent() {

    }

    @Override
    public void moreMainSpeakerEvent() {

    }
}
