/*
 * Pairs a view with the user and media channel it shows; the ids are fixed at construction, and
 * only the view's visibility can be changed through this class.
 */
package com.drabefen.manager.meeting.video;

import android.view.View;

/**
 * One screen of CustomGridLayout: the view showing a user's media channel.
 */
public class BaseScreen {

    public final long userId;
    public final long mediaId;
    private final View view;

    public BaseScreen(View view, long userId, long mediaId) {
        this.view = view;
        this.userId = userId;
        this.mediaId = mediaId;
    }

    public View getView() {
        return view;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }
}
