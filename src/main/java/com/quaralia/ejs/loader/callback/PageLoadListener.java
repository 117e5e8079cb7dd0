/*
 * Callbacks for a page load: start, failure with a code and message, and the bitmap result.
 */
package com.quaralia.ejs.loader.callback;

import android.graphics.Bitmap;

public interface PageLoadListener {

    void onBitmapLoaded(Bitmap bitmap, boolean successOrFail);

    void onLoadStart();

    void onLoadFailed(int requestCode, String errorMessage);

}
