/*
 * Supplies empty onLoadStart and onLoadFailed, so subclasses need only implement onBitmapLoaded.
 */
package com.quaralia.ejs.loader.callback;

public abstract class PageLoadAdapter implements PageLoadListener {

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFailed(int requestCode, String errorMessage) {

    }
}
