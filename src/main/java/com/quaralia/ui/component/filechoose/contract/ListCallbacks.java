package com.quaralia.ui.component.filechoose.contract;

import com.quaralia.ui.baseactivity.control.ActivityControl;

import java.io.File;
import java.util.List;

/**
 * Declares the view side of the list presenter: it receives a folder's entries with a can-go-back
 * flag, or a request to show the empty state.
 */
public interface ListCallbacks {
    interface ListListener extends ActivityControl {
        void onFilesLoaded(List<File> data, Boolean canGoBack);

        void showEmptyView();
    }
}
