/*
 * Gives static access to the application singleton and builds Universal Image Loader display
 * options. The default variant calls the general builder with the same image for every placeholder
 * state.
 */
package com.quaralia.core.application;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AppContext {

    public static FrmApplication getAppInstance() {
        return FrmApplication.getInstance();
    }

    /**
     * The empty-URI image is also shown when loading fails. RGB_565 uses half the bitmap memory of
     * ARGB_8888.
     */
    public static DisplayImageOptions createImageOptions(int stubImageId, int emptyUriImageId, boolean cacheInMemory, boolean cacheOnDisk) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(stubImageId)
                .showImageForEmptyUri(emptyUriImageId)
                .showImageOnFail(emptyUriImageId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions createDefaultImageOptions(int stubImageId) {
        return createImageOptions(stubImageId, stubImageId, true, true);
    }
}
