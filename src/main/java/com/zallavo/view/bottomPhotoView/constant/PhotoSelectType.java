package com.zallavo.view.bottomPhotoView.constant;

/**
 * Where a photo selection was started from.
 */

public enum PhotoSelectType {
    /**
     * Passed to PhotoSelectCmd.onSelectDone so a command can tell where the selection started.
     */
    imagePreview,
    photoList,
    bottomInputView,
}
