/*
 * Static hook through which sharing to outside apps and activity-result handling are handed to an
 * installed ShareCallback.
 */
package com.zallavo.im.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zallavo.view.dialog.share.SHARE_TYPE;
import com.zallavo.view.dialog.share.ShareItem;

import java.io.File;

public class ShareHandler {

    /**
     * volatile makes a callback set on one thread visible to others. It may be null, and
     * SharedUtils checks for null before each call.
     */
    public static volatile ShareCallback callback;

    public interface ShareCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void shareToApp(ShareItem item, String localPath, String originName, FragmentActivity context);

        void shareFile(Activity activity, File file, String name, String corpName, SHARE_TYPE shareType, long toUid, String url);
    }
}
