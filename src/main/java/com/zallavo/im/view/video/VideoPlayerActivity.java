/*
 * Hosts VideoPreviewFragment full screen and passes the launching intent's extras straight through
 * as its arguments.
 */
package com.zallavo.im.view.video;

import android.os.Bundle;

import com.zallavo.im.ui.BaseActivity;

/**
 * Plays a chat or collection video full screen: VideoPreviewFragment with the intent's extras
 * (VideoPreviewFragment.KEY_*).
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    public android.support.v7.widget.Toolbar createTitleBar() {
        // No title bar for the full-screen player.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and adding again would stack a second one.
        if (savedInstanceState == null) {
            setContentFragment(new VideoPreviewFragment(), getIntent().getExtras());
        }
    }
}
