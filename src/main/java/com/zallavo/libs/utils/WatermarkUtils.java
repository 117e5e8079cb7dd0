/*
 * Builds a repeating watermark background from an account string and a mobile string.
 * createWatermarkDrawable paints the joined text once along a rising diagonal on a tile filled
 * with the given color. It returns that tile as a BitmapDrawable set to repeat on both axes, and
 * setWatermarkBackground installs it on a view. Sizes come from DensityUtils conversions, so the
 * tile scales with screen density.
 */
package com.zallavo.libs.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.text.TextMeasureUtils;

public class WatermarkUtils {

    public static void setWatermarkBackground(final View view, String account, String mobile,
                                              int color) {
        // If creation failed the drawable is null, which removes the view's background.
        view.setBackgroundDrawable(createWatermarkDrawable(account, mobile, color));
    }

    public static BitmapDrawable createWatermarkDrawable(String account, String mobile, int color) {
        // A null account or mobile is joined as the text "null" by string concatenation.
        String showString = account + "  " + mobile;
        try {
            int sizeInSp = 13;
            float textSize = DensityUtils.sp2px(sizeInSp);
            int xInterval = DensityUtils.dp2px(160);// 画布X轴尺寸
            int yInterval = DensityUtils.dp2px(80);// 画布Y轴尺寸
            int yStart = DensityUtils.dp2px(30);
            int xOffsetInterval = DensityUtils.dp2px(53); // 画布X轴偏移
            int yOffsetInterval = DensityUtils.dp2px(6.6F);// 画布Y轴偏移

            // The tile width grows to the measured text plus two 6.6 dp margins when that exceeds
            // 160 dp; the height stays 80 dp.
            int measureWidth = (int) TextMeasureUtils.measureTextWidth(showString, textSize)
                    + yOffsetInterval * 2;//对角线x宽度
            if (measureWidth > xInterval) {
                xInterval = measureWidth;
            }

            Bitmap canvasBitmap = Bitmap.createBitmap(xInterval, yInterval, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            // The background color is baked into every tile, so it fills the whole view beneath
            // the text.
            canvas.drawColor(color);

            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            // Alpha 80 of 255 keeps the gray text faint; it must follow setColor, which also sets
            // alpha.
            paint.setAlpha(80);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(textSize);

            // The path runs from the left edge 30 dp down to the top-right corner, so the text
            // climbs across the tile, and the 6.6 dp vOffset shifts it below that line.
            Path path = new Path();

            // 沿对角线绘制水印文字
            path.moveTo(0F, yStart);
            path.lineTo(xInterval, 0);
            canvas.drawTextOnPath(showString, path, 0F, yOffsetInterval, paint);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            BitmapDrawable drawable = new BitmapDrawable(canvasBitmap);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawable.setDither(true); // 设置抗抖动
            return drawable;
        } catch (Exception e) {
            // Any exception yields null for the caller.
            return null;
        }
    }
}
