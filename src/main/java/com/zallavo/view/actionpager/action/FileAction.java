/*
 * Built-in action tagged FILE, with fixed icon and label string resources.
 */
package com.zallavo.view.actionpager.action;

import com.zallavo.view.R;

public class FileAction extends ActionItem2 {

    public FileAction() {
        super(R.drawable.kk_chat_plus_file, R.string.input_panel_file, ActionTypes.FILE);
    }
}
