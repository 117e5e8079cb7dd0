/*
 * Built-in action tagged CAPTURE_IMAGE, with fixed icon and label string resources.
 */
package com.zallavo.view.actionpager.action;

import com.zallavo.view.R;

public class CaptureImageAction extends ActionItem2 {

    public CaptureImageAction() {
        super(R.drawable.kk_chat_plus_camera,R.string.input_panel_take, ActionTypes.CAPTURE_IMAGE);
    }

}
