/*
 * Built-in action tagged CONFERENCE, with fixed icon and label string resources.
 */
package com.zallavo.view.actionpager.action;

import com.zallavo.view.R;

public class ConferenceAction extends ActionItem2 {

    public ConferenceAction() {
        super(R.drawable.kk_chat_plus_conference, R.string.input_panel_conference, ActionTypes.CONFERENCE);
    }

}
