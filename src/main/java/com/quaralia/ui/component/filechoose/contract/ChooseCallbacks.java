package com.quaralia.ui.component.filechoose.contract;

import com.quaralia.ui.baseactivity.control.ActivityControl;

/**
 * Declares the callback through which a view, which is also an ActivityControl, receives a chosen
 * position, parent path and noMore flag.
 */
public interface ChooseCallbacks {
    interface PathListener extends ActivityControl {
        void onPathChosen(int pos, String parentPath, Boolean noMore);
    }
}
