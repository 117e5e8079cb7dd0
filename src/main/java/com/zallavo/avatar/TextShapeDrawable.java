package com.zallavo.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A shape-filled drawable with one centered line of text and an optional border. It is built
 * through Builder's staged interfaces.
 */
public class TextShapeDrawable extends ShapeDrawable {


    /**
     * The shape used to define the {@link TextShapeDrawable} border and background
     */

    private final RectShape shape;

    private final String text;
    /**
     * The height, in pixels, of the {@link TextShapeDrawable}
     */
    private final int height;
    /**
     * The width, in pixels, of the {@link TextShapeDrawable}
     */
    private final int width;
    /**
     * The radius of the {@link TextShapeDrawable} border corners if the shape is
     * {@link RoundRectShape} (pixels)
     */
    private final float radius;
    /**
     * The font size of the text in the {@link TextShapeDrawable}
     */
    private final int fontSize;
    /**
     * The {@link Paint} used to draw the border to the canvas
     */
    private final Paint strokePaint;
    /**
     * The {@link Paint} used to draw the text to the canvas
     */
    private final Paint textPaint;
    /**
     * The width of the border stroke in pixels
     */
    private final int borderWidth;
    /**
     * The color associated with the {@link TextShapeDrawable}
     */
    private final int color;
    /**
     * Factor applied to the color channels for the border color
     * and to the computed font size.
     */
    private static final float RATIO = 0.9f;


    private TextShapeDrawable(Builder builder) {
        // ShapeDrawable paints the background fill with getPaint(), whose color is set at the end
        // of this constructor.
        super(builder.shape);

        // shape properties
        shape = builder.shape;
        height = builder.height;
        width = builder.width;
        radius = builder.radius;

        // text and color
        text = builder.uppercase ? builder.text.toUpperCase() : builder.text;
        color = builder.color;
        fontSize = builder.fontSize;


        // text paint settings
        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.isBold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        // With CENTER alignment, the x passed to drawText is the middle of the text, so width / 2
        // centers it.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(builder.borderWidth);

        // border paint settings
        borderWidth = builder.borderWidth;
        strokePaint = new Paint();
        // The border is the fill color darkened by RATIO.
        strokePaint.setColor(darken(color));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);

        // drawable paint color
        Paint paint = getPaint();
        paint.setColor(color);
    }

    /**
     * 颜色加深10%
     *
     * @param color
     * @return Darkened color.
     */

    private int darken(int color) {
        // Each channel is scaled by 0.9 and truncated, so red 200 becomes 180 and 121 becomes 108.
        // Color.rgb makes the result fully opaque, dropping any alpha.
        return Color.rgb((int) (Color.red(color) * RATIO),
                (int) (Color.green(color) * RATIO),
                (int) (Color.blue(color) * RATIO));
    }


    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn first, then the border, then the text, so the text stays on top.
        super.draw(canvas);
        Rect r = getBounds();

        // draw border
        if (borderWidth > 0) {
            drawStroke(canvas);
        }

        // The canvas is saved so the translate into bounds-local coordinates is undone afterwards.
        int count = canvas.save();
        canvas.translate(r.left, r.top);

        // draw text
        int width = this.width < 0 ? r.width() : this.width;
        // A value of -1, the Builder default, means the text is sized to the current bounds.
        int height = this.height < 0 ? r.height() : this.height;

        // Integer division happens before RATIO: 90 x 90 bounds with "AB" give 45, then 40.5.
        // Empty text divides by 1. A fontSize of 0 or more is used as is.
        float realFontSize = fontSize < 0 ? (Math.min(width, height) / (text.length() == 0 ? 1 : text.length())) * RATIO : fontSize;
        textPaint.setTextSize(realFontSize);
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down and centers the glyphs vertically.
        canvas.drawText(text, width / 2,
                height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2),
                textPaint);
        canvas.restoreToCount(count);

    }


    private void drawStroke(Canvas canvas) {
        // Insetting by half the border width keeps the centered stroke inside the bounds. Odd
        // widths round down, so a width of 3 insets by 1.
        RectF rect = new RectF(getBounds());

        // border
        rect.inset(borderWidth / 2, borderWidth / 2);
        // The stroke follows the fill shape. radius is read only on the rounded branch, and any
        // other RectShape gets a plain rectangle.
        if (shape instanceof OvalShape) {
            canvas.drawOval(rect, strokePaint);
        } else if (shape instanceof RoundRectShape) {
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        } else {
            canvas.drawRect(rect, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text paint changes. The fill and border keep their alpha because
        // ShapeDrawable's own setAlpha is not called.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // This is -1 by default, which Android reads as no intrinsic size, so the drawable takes
        // its view's bounds.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Creates a new instance of the builder for {@link TextShapeDrawable}.
     *
     * @return A new instance of the builder.
     */
    public static ShapeFactory builder() {
        // Every stage interface is this same Builder object, so settings made through asConfig()
        // carry into later build calls on it.
        return new Builder();
    }

    public static class Builder implements TextStage, ConfigStage, ShapeFactory {
        private String text;
        private int color;
        private int borderWidth;
        private int width;
        private int height;
        private RectShape shape;
        private Typeface typeface;
        private int fontSize;
        private boolean isBold;
        private boolean uppercase;

        public int textColor = Color.WHITE;
        public float radius;


        /**
         * The defaults are a gray fill, no border, size from the bounds, font size from the text
         * length, and a plain rectangle.
         */
        private Builder() {
            text = "";
            color = Color.GRAY;
            borderWidth = 0;
            width = -1;
            height = -1;
            shape = new RectShape();
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            fontSize = -1;
            isBold = false;
            uppercase = false;
        }


        @Override
        public ConfigStage setWidth(int width) {
            this.width = width;
            return this;
        }


        @Override
        public ConfigStage setHeight(int height) {
            this.height = height;
            return this;
        }


        @Override
        public ConfigStage setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }


        @Override
        public ConfigStage setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        @Override
        public ConfigStage setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }


        @Override
        public ConfigStage setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }


        @Override
        public ConfigStage makeBold() {
            this.isBold = true;
            return this;
        }


        @Override
        public ConfigStage makeUppercase() {
            this.uppercase = true;
            return this;
        }


        @Override
        public TextStage setRectShape() {
            this.shape = new RectShape();
            return this;
        }


        @Override
        public TextStage setOvalShape() {
            this.shape = new OvalShape();
            return this;
        }


        @Override
        public TextStage setRoundedShape(int radius) {
            this.radius = radius;
            // The eight values are the x and y radii of the four corners. A null inset and null
            // inner radii give a solid shape. radius is also kept for the border stroke.
            float[] f = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            this.shape = new RoundRectShape(f, null, null);
            return this;
        }

        @Override
        public TextShapeDrawable rect(String text, int color) {
            setRectShape();
            return build(text, color);
        }


        @Override
        public TextShapeDrawable roundRect(String text, int color, int radius) {
            setRoundedShape(radius);
            return build(text, color);
        }


        @Override
        public TextShapeDrawable oval(String text, int color) {
            setOvalShape();
            return build(text, color);
        }


        @Override
        public TextShapeDrawable build(String text, int color) {
            // text must not be null, because draw reads its length and makeUppercase calls
            // toUpperCase on it. Each call makes a new drawable from the builder's current state.
            this.color = color;
            this.text = text;
            return new TextShapeDrawable(this);
        }


        @Override
        public ConfigStage asConfig() {
            return this;
        }


        @Override
        public ShapeFactory toFactory() {
            return this;
        }
    }


    /**
     * The last step of the builder: sets the text and the color
     * and creates the {@link TextShapeDrawable}.
     */
    public static interface TextStage {

        /**
         * Constructs the {@link TextShapeDrawable} and return it's instance
         *
         * @param text  要绘制的文字
         * @param color 背景颜色
         * @return 新的 TextShapeDrawable 实例
         */
        TextShapeDrawable build(String text, int color);
    }

    /**
     * 配置 TextShapeDrawable 尺寸、文字颜色、边框和字体的接口
     */
    public static interface ConfigStage {

        /**
         * 设置内部标签的宽度，默认是占位符 -1
         *
         * @param width 宽度
         * @return the builder for fluent coding.
         */
        ConfigStage setWidth(int width);

        /**
         * 设置内部标签的高度，默认是占位符 -1.
         *
         * @param height 高度
         * @return the builder for fluent coding.
         */
        ConfigStage setHeight(int height);

        /**
         * 设置文字颜色
         *
         * @param textColor
         * @return the builder for fluent coding.
         */
        ConfigStage setTextColor(int textColor);

        /**
         * 设置边框宽度
         *
         * @param borderWidth
         * @return the builder for fluent coding.
         */
        ConfigStage setBorderWidth(int borderWidth);

        /**
         * 设置字体
         *
         * @param typeface
         * @return the builder for fluent coding.
         */
        ConfigStage setTypeface(Typeface typeface);

        /**
         * 设置字体大小
         *
         * @param fontSize
         * @return the builder for fluent coding.
         */
        ConfigStage setFontSize(int fontSize);

        /**
         * 设置加粗
         *
         * @return the builder for fluent coding.
         */
        ConfigStage makeBold();

        /**
         * 转大写.
         *
         * @return the builder for fluent coding.
         */
        ConfigStage makeUppercase();

        /**
         * 返回TextShapeDrawable 的工厂方式
         *
         * @return the {@link ShapeFactory} factory for building TextShapeDrawables
         * with the configuration and shape set during the process.
         */
        ShapeFactory toFactory();
    }

    /**
     * 选择形状并直接创建 TextShapeDrawable 的工厂接口
     */
    public static interface ShapeFactory {

        /**
         * Sets the drawable as a rectangle.
         *
         * @return the builder for fluent coding.
         */
        TextStage setRectShape();

        /**
         * Sets the drawable as a oval.
         *
         * @return the builder for fluent coding.
         */
        TextStage setOvalShape();

        /**
         * Sets the drawable as a rounded rectangle.
         *
         * @param radius The radius for the corners of the shape.
         * @return the builder for fluent coding.
         */
        TextStage setRoundedShape(int radius);

        /**
         * Creates a rectangular TextShapeDrawable
         *
         * @param text  to build drawable
         * @param color background color of rect
         * @return new TextShapeDrawable instance
         */
        TextShapeDrawable rect(String text, int color);

        /**
         * Creates a round rect TextShapeDrawable
         *
         * @param text   to build drawable
         * @param radius radius of corners
         * @param color  background color of round rect
         * @return new TextShapeDrawable instance
         */
        TextShapeDrawable roundRect(String text, int color, int radius);

        /**
         * Creates a oval TextShapeDrawable
         *
         * @param text  to build drawable
         * @param color background color of oval
         * @return new TextShapeDrawable instance
         */
        TextShapeDrawable oval(String text, int color);

        /**
         * 重新配置TextShapeDrawable
         *
         * @return the builder for fluent coding.
         */
        ConfigStage asConfig();
    }

}
