/*
 * Pairs a host that can show a watermark drawable and provide a Context with a presenter that
 * loads it.
 */
package com.zallavo.im.presenter.watermark.contract;

import android.content.Context;

import com.zallavo.view.drawable.WatermarkDrawable;

/**
 * 水印
 */
public class WatermarkContract {

    public interface WatermarkHost{
        void showWatermark(WatermarkDrawable watermarkDrawable);

        Context getContext();
    }

    public interface WatermarkView{
        void loadWatermark();
    }
}
