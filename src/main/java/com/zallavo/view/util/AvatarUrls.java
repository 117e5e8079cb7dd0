/*
 * Static helpers only, hence the private constructor; resourceUri builds a Uri that Fresco views
 * can load for a drawable id.
 */
package com.zallavo.view.util;

import android.net.Uri;

import com.facebook.common.util.UriUtil;

/**
 * Turns the icons that lists show into the Uris that Fresco's views load.
 */
public class AvatarUrls {

    private AvatarUrls() {
    }

    /** The Uri of a drawable of this app (res:///id). */
    public static Uri resourceUri(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }
}
