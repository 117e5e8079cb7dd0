/*
 * Draws a repeated text watermark in translucent light grey across its bounds, with the canvas
 * rotated 20 degrees anticlockwise. An empty text falls back to WaterMarkHelper's value, and
 * nothing is drawn if that is empty too. The row count and the spacing within a row come from the
 * text's measured width, the bounds width and a diagonal length chosen so the rotated rows cover
 * the whole area.
 */
package com.quaralia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.ui.R;
import com.quaralia.ui.component.watermark.WaterMarkHelper;

/**
 * 绘制水印
 */
public class WatermarkDrawable extends Drawable {

    private String logo = "";
    /**
     * Target number of copies per row; it sets the horizontal step when the text is narrow enough.
     */
    private int horizontalRepeat = 4;
    private Context context;


    private Paint paint = new Paint();

    public WatermarkDrawable(Context context, String logo) {
        this.logo = logo;
        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (TextUtils.isEmpty(logo)) {
            // The fallback is stored in logo, so the helper is consulted on each draw only until
            // it returns something non-empty.
            logo = WaterMarkHelper.getWaterMark();
        }
        if (TextUtils.isEmpty(logo)) {
            return;
        }

        // right and bottom are used as the size, as if the bounds start at the origin.
        int width = getBounds().right;
        int height = getBounds().bottom;
        if (width == 0 || height == 0) {
            return;
        }


        canvas.drawColor(Color.TRANSPARENT);
        paint.setARGB(0x33, 0xC0, 0xC0, 0xC0);
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frm_watermark_size));
        canvas.save();
        canvas.rotate(-20);

        // Holds the text's measured width from measureText, which drives the row and column
        // spacing.
        float text_height = paint.measureText(logo);
        // At least 2h/√3 (a height of 1000 gives 1155), and at least the rotated y of the
        // bottom-right corner, so wide bounds are covered too.
        int diagonal = (int) Math.ceil(Math.max((height / Math.sqrt(3)) * 2,
                width * Math.sin(Math.toRadians(20)) + height * Math.cos(Math.toRadians(20))));
        // 以斜线长度为基准计算需要的行数
        int column = (int) (diagonal / text_height);

        // 两个字之间的距离基于字的长度*2
        float space = 2f;

        // 奇数行的起始偏移，同时作为字之间距离的基准
        float realStartX = text_height;
        // For narrow text the offset is width/4 and copies sit twice that apart; width 1000 gives
        // 250 and 500. Otherwise the step stays the text width times 1.3, and rows are counted as
        // the diagonal divided by width/4 in integer division.
        if (horizontalRepeat * text_height <= width) {
            realStartX = width / horizontalRepeat;
        } else if (horizontalRepeat * text_height >= width) {
            space = 1.3f;
            column = diagonal / (width / horizontalRepeat);
        }

        // 每行y轴的增量，column为0时按1计算
        int dy = diagonal / (column !=0?column:1);
        int w = 0;
        int startY = dy;
        while (startY <= diagonal) {
            // Rows start at -width so the rotated rows still reach the bounds' left side. Odd rows
            // shift by realStartX to stagger the copies.
            float startX = -width + (w % 2) * realStartX;
            while (startX < width) {
                canvas.drawText(logo, startX, startY, paint);
                startX += realStartX * space;
            }
            w++;
            startY += dy;
        }

        canvas.restore();

    }


    /**
     * Alpha requests are ignored; the paint's alpha is fixed at 0x33 in draw.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    /**
     * Colour filters are ignored, and the paint keeps its own colour.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
