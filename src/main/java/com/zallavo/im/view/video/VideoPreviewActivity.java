/*
 * Reuses VideoPlayerActivity unchanged and adds only a launcher that fills in the fragment's
 * extras.
 */
package com.zallavo.im.view.video;

import android.app.Activity;
import android.content.Intent;

/** Plays a local video that is about to be sent (from the photo picker), without message actions. */
public class VideoPreviewActivity extends VideoPlayerActivity {

    /**
     * Auto-plays the given path with the message actions switched off.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(VideoPreviewFragment.KEY_PATH, path);
        intent.putExtra(VideoPreviewFragment.KEY_AUTO_PLAY, true);
        intent.putExtra(VideoPreviewFragment.KEY_HAS_ACTION, false);
        activity.startActivity(intent);
    }
}
