/*
 * Holds the values for one share tile: a title string resource id, an icon drawable resource id
 * and its share type. The constructor sets them and getters only read them.
 */
package com.zallavo.view.dialog.share;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import org.jetbrains.annotations.Nullable;

public class ShareItem {

    @StringRes
    private int titleRes;
    @DrawableRes
    private int iconRes;
    private SHARE_TYPE shareType;

    /**
     * Leaves both resource ids at 0 and the type null.
     */
    public ShareItem() {
    }

    public ShareItem(@StringRes int titleRes, @DrawableRes int iconRes, @Nullable SHARE_TYPE shareType) {
        this.shareType = shareType;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }




    public int getTitleRes() {
        return titleRes;
    }


    public int getIconRes() {
        return iconRes;
    }


    public SHARE_TYPE getShareType() {
        return shareType;
    }



}
