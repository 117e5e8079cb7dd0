package com.zallavo.im.ui.choose;

import com.zallavo.im.util.choose.model.ChooseItem;

/** Takes what the user picked in a chooser list. */
public interface ChooseSelectionHost {

    /** A person, department or conversation was tapped. */
    void onSourceChosen(ChooseItem item);
}
