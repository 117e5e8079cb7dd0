package com.zallavo.view.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;

import java.io.File;

/**
 * Turns the avatar and icon addresses that lists show into the Uris that Fresco's views load.
 */
public class AvatarUrls {

    private AvatarUrls() {
    }

    /** An http(s)/content/res address as it is, a local path as a file Uri; null when there is none. */
    public static Uri toImageUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        return Uri.parse(url);
    }

    /** The Uri of a drawable of this app (res:///id). */
    public static Uri resourceUri(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }
}
