/*
 * Callbacks a host receives when the more or close button is tapped.
 */
package com.quaralia.ui.widget.epth5;

public interface NavRightListener {
    public void onMoreClick();

    public void onCloseClick();
}
