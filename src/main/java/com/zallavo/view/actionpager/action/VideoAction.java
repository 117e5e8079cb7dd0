/*
 * Built-in action tagged VIDEO, with fixed icon and label string resources.
 */
package com.zallavo.view.actionpager.action;

import com.zallavo.view.R;

public class VideoAction extends ActionItem2 {

    public VideoAction() {
        super(R.drawable.kk_chat_plus_shoot, R.string.input_panel_video, ActionTypes.VIDEO);
    }
}
