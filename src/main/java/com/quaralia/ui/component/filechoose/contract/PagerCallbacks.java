package com.quaralia.ui.component.filechoose.contract;

import com.quaralia.ui.baseactivity.control.ActivityControl;

import java.io.File;
import java.util.List;

/**
 * Declares the view side of the pager presenter: it receives one file list per page with the
 * current position, and tab switches as from and to indices.
 */
public interface PagerCallbacks {
    interface PagerListener extends ActivityControl {
        void onPagesLoaded(List<List<File>> data, int mCurrentPos);

        void onTabSwitched(int from, int to, int secondPosition);
    }
}
