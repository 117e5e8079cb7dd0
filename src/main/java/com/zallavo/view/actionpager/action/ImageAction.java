/*
 * Built-in action tagged IMAGE, with fixed icon and label string resources.
 */
package com.zallavo.view.actionpager.action;

import com.zallavo.view.R;

public class ImageAction extends ActionItem2 {
    public ImageAction() {
        super(R.drawable.kk_chat_plus_picture, R.string.input_panel_photo, ActionTypes.IMAGE);
    }
}
