/*
 * Built-in action tagged FORCE_CALL, added to the default list only when forced.
 */
package com.zallavo.view.actionpager.action;

import com.zallavo.view.R;

public class ForceCallAction extends ActionItem2 {


    public ForceCallAction() {
        super(R.drawable.kk_chat_plus_inform, R.string.input_panel_force, ActionTypes.FORCE_CALL);
    }
}
