/*
 * Style values for the default header, held as public fields that a page may overwrite; any field
 * left alone keeps the default set here. Colors are ARGB ints with an opaque alpha byte, and the
 * visibility fields take View constants.
 */
package com.uzmap.pkg.uzcore.refresh.style;

import android.view.View;

import com.uzmap.pkg.uzcore.refresh.RefreshData;

/**
 * Style of the default pull-to-refresh header (PullRefreshHeader); the defaults are the header's
 * own.
 */
public class VideoInfo extends RefreshData {

    public int textColor = 0xff6d8099;
    public int backgroundColor = 0xffbbec99;
    public int arrowVisible = View.VISIBLE;
    /** 0 arrow down, 1 arrow up. */
    public int arrowAnimation;
    public int progressVisible = View.GONE;
    public boolean showTime = true;
    public String pullText = "下拉可以刷新...";
    /** Path of the arrow image; null keeps the default arrow. */
    public String arrowImage;
}
