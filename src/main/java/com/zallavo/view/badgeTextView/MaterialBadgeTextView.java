/*
 * A TextView badge that builds its own background from the text length: a shadowed circle for one
 * character, a rounded rectangle for longer text, and no change for empty text. Backgrounds are
 * rebuilt only through updateBackground, which is called from onSizeChanged and setBackgroundColor
 * and uses the shadow radius and side inset worked out once in init. setBadgeCount turns a number
 * into the displayed text and the visibility. setHighLightMode shrinks the view to an 8dp dot, and
 * onTextChanged leaves that mode once non-blank text is set.
 */
package com.zallavo.view.badgeTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallavo.view.R;

public class MaterialBadgeTextView extends TextView {

    /**
     * Fill colour for every background built here; it comes from mbtv_backgroundColor (white by
     * default) and is replaced by setBackgroundColor.
     */
    private int backgroundColor;
    private int borderColor;
    private float borderWidth;
    private float borderAlpha;
    private int type;
    private int verticalPadding;
    private int sideInset;
    /**
     * Shadow radius in px; each ShadowOvalShape constructor also writes this field with the value
     * it is given.
     */
    private int mShadowRadius;
    private int shadowOffsetY;
    private int shadowOffsetX;
    private float density;
    /**
     * True while the view is shown as a bare dot; setHighLightMode sets it, and onTextChanged with
     * non-blank text or resetBadge clears it.
     */
    private boolean highlightMode;

    /**
     * Shadow sizes in dp; init scales them by screen density.
     */
    private static final float SHADOW_RADIUS = 3.5f;
    private static final int KEY_SHADOW_COLOR = 0;
    private static final int FILL_SHADOW_COLOR = 0;
    private static final float Y_OFFSET = 1.75f;
    private static final float X_OFFSET = 0f;


    private static final int DEFAULT_TYPE = 2;

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {

        setGravity(Gravity.CENTER);

        density = getContext().getResources().getDisplayMetrics().density;
        // Scaled from dp and truncated; at density 2 the radius is 7, the y offset 3 (from 3.5)
        // and the x offset 0.
        mShadowRadius = (int) (SHADOW_RADIUS * density);
        shadowOffsetY = (int) (Y_OFFSET * density);
        shadowOffsetX = (int) (X_OFFSET * density);
        // 1.5 times the shadow radius, e.g. 10 at density 2, above and below the text.
        verticalPadding = (int) (mShadowRadius * 1.5);
        float textSize = getTextSize();
        // (size − size/4)/2 is three eighths of the text size at this moment; a 40px text gives
        // (40 − 10)/2 = 15, so the side padding becomes 15 + 10 = 25.
        sideInset = (int) (Math.abs(textSize - textSize / 4) / 2);
        setPadding(sideInset + verticalPadding, verticalPadding, sideInset + verticalPadding, verticalPadding);

        // Attributes are read after the padding is set, and the array is recycled once every value
        // has been copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialBadgeTextView);
        backgroundColor = typedArray.getColor(
                R.styleable.MaterialBadgeTextView_mbtv_backgroundColor,
                Color.WHITE);
        borderColor = typedArray.getColor(
                R.styleable.MaterialBadgeTextView_mbtv_border_color,
                Color.TRANSPARENT);
        borderWidth = typedArray.getDimension(
                R.styleable.MaterialBadgeTextView_mbtv_border_width,
                0.0f);
        borderAlpha = typedArray.getFloat(
                R.styleable.MaterialBadgeTextView_mbtv_border_alpha,
                1.0f);
        type = typedArray.getInt(R.styleable.MaterialBadgeTextView_mbtv_type, DEFAULT_TYPE);
        // Uniform auto-size lets the text shrink to fit the view's bounds.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        typedArray.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Trimmed so that whitespace-only text counts as empty and does not end highlight mode.
        text = text == null ? "" : text.toString().trim();
        // Non-blank text in dot mode restores wrap_content size and clears the flag; the empty
        // text that setHighLightMode sets keeps the dot.
        if (highlightMode && !"".equals(text)) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
            highlightMode = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground(w, h);
    }

    private void updateBackground(int w, int h) {
        // Before layout the size is 0 and nothing is built; a colour set then takes effect at the
        // next size change.
        if (w <= 0 || h <= 0) return;

        CharSequence text = getText();
        if (text == null) return;

//       A) 单字母的背景
        if (text.length() == 1) {

            // Leaves one shadow radius on each side of the larger dimension; a 40×30 view with
            // radius 7 gives 40 − 14 = 26.
            int backgroundDiameter = Math.max(w, h) - mShadowRadius * 2;

            ShadowOvalShape circle = new ShadowOvalShape(mShadowRadius, backgroundDiameter);
            ShapeDrawable shapeDrawableBackground = new ShapeDrawable(circle);
            // Puts this view on a software layer before the shadow layer is set on the paint.
            ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, shapeDrawableBackground.getPaint());
            shapeDrawableBackground.getPaint().setShadowLayer(mShadowRadius, shadowOffsetX, shadowOffsetY, KEY_SHADOW_COLOR);
            shapeDrawableBackground.getPaint().setColor(backgroundColor);
            if (Build.VERSION.SDK_INT <= 16) {
                setBackgroundDrawable(shapeDrawableBackground);
            } else setBackground(shapeDrawableBackground);

        }

//       B)多字母背景
        else if (text.length() > 1) {
            // Two or more characters; empty text matches neither branch and keeps the previous
            // background.
            RoundRectBadgeDrawable roundRectBadgeDrawable = new RoundRectBadgeDrawable();
            ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, roundRectBadgeDrawable.getPaint());
            roundRectBadgeDrawable.getPaint().setShadowLayer(mShadowRadius, shadowOffsetX, shadowOffsetY, KEY_SHADOW_COLOR);
            roundRectBadgeDrawable.getPaint().setColor(backgroundColor);
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(roundRectBadgeDrawable);
            } else setBackgroundDrawable(roundRectBadgeDrawable);
        }
    }


    /**
     * Rounded-rectangle background whose drawn rect is inset inside its bounds so the shadow has
     * room.
     */
    class RoundRectBadgeDrawable extends Drawable {
        private final Paint mPaint = new Paint();
        private RectF bounds;

        public Paint getPaint() {
            return mPaint;
        }


        public RoundRectBadgeDrawable() {
            mPaint.setAntiAlias(true);
        }

        @Override
        public void setBounds(int l, int t, int r, int b) {
            super.setBounds(l, t, r, b);
            // Insets by sideInset left and right and by shadow radius + 4px top and bottom,
            // reusing the RectF after the first call; bounds 0,0,60,30 with inset 15 and radius 7
            // give 15,11,45,19.
            if (bounds == null)
                bounds = new RectF(l + sideInset, t + mShadowRadius + 4, r - sideInset, b - mShadowRadius - 4);
            else bounds.set(l + sideInset, t + mShadowRadius + 4, r - sideInset, b - mShadowRadius - 4);
        }

        /**
         * 绘制方法
         */
        @Override
        public void draw(Canvas canvas) {
            // Radius is 0.4 of the rect's bottom coordinate, or of its right coordinate when that
            // is smaller; for 15,11,45,19 this gives 0.4 × 19 = 7.6.
            float roundRectRadius = (float) (bounds.bottom * (0.4));
            if (bounds.right < bounds.bottom) roundRectRadius = (float) (bounds.right * (0.4));
            canvas.drawRoundRect(bounds, roundRectRadius, roundRectRadius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            mPaint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }


    /**
     * 外部调用方法，相当于设置数量
     */
    public void setBadgeCount(String text) {
        // The string form defaults zeroGone to false, so "0" stays visible, whereas
        // setBadgeCount(int) hides it.
        setBadgeCount(text, false);
    }

    public void setBadgeCount(String text, boolean zeroGone) {
        int count = -1;
        // Unparseable text leaves count at -1 and the badge unchanged; a literal "-1" is also
        // ignored.
        try {
            count = Integer.parseInt(text);
        } catch (Exception e) {
        }

        if (count != -1) {
            setBadgeCount(count, zeroGone);
        }
    }

    /**
     * 当设置的数量大于99，或者为零时的特殊处理。
     */
    public void setBadgeCount(int count) {
        setBadgeCount(count, true);
    }

    public void setBadgeCount(int count, boolean zeroGone) {
        // 1–99 show as the number, above 99 as "99+", and zero or negative as "0", hidden only
        // when zeroGone is set; e.g. 150 gives "99+" and -3 gives "0".
        if ((count > 0) && (count <= 99)) {
            // setText fires onTextChanged, which leaves highlight mode for any non-blank text.
            setText(String.valueOf(count));
            setVisibility(View.VISIBLE);
        } else if (count > 99) {
            setText("99+");
            setVisibility(View.VISIBLE);
        } else if (count <= 0) {
            setText("0");
            if(zeroGone){
                setVisibility(View.GONE);
            }else {
                setVisibility(View.VISIBLE);
            }
        }
    }


    public void setHighLightMode() {
        setHighLightMode(false);
    }

    public void resetBadge() {
        // The flag is cleared first, and setBadgeCount(0) then hides the view because the int
        // overload hides zero.
        highlightMode = false;
        setBadgeCount(0);
    }

    public void setHighLightMode(boolean setMargin) {
        // Set before setText("") below; onTextChanged ignores empty text, so dot mode stays on.
        highlightMode = true;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Needs existing layout params. The view becomes an 8dp square, and 8dp top and right
        // margins are added only when setMargin is true and the params are FrameLayout params.
        layoutParams.width = dp2px(getContext(), 8);
        layoutParams.height = layoutParams.width;
        if (setMargin && layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams temp = (FrameLayout.LayoutParams) layoutParams;
            temp.topMargin = dp2px(getContext(), 8);
            temp.rightMargin = dp2px(getContext(), 8);
        }

        setLayoutParams(layoutParams);

        // A plain oval in the fill colour, with no shadow, replaces whatever background was there.
        ShapeDrawable shapeDrawableBackground = new ShapeDrawable(new OvalShape());
        ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, shapeDrawableBackground.getPaint());
        shapeDrawableBackground.getPaint().setColor(backgroundColor);
        shapeDrawableBackground.getPaint().setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(shapeDrawableBackground);
        } else
            setBackgroundDrawable(shapeDrawableBackground);
        setText("");
        setVisibility(View.VISIBLE);
    }


    @Override
    public void setBackgroundColor(int color) {
        // Stores the colour, then rebuilds the background at the current size; before layout the
        // rebuild returns early.
        this.backgroundColor = color;
        updateBackground(getWidth(), getHeight());
    }

    /**
     * Draws a soft shadow ring and the filled circle, both centred on the view rather than on the
     * shape's own bounds.
     */
    private class ShadowOvalShape extends OvalShape {

        private RadialGradient mRadialGradient;
        private Paint mShadowPaint = new Paint();
        private int mCircleDiameter;

        public ShadowOvalShape(int shadowRadius, int circleDiameter) {
            // This assigns the enclosing view's mShadowRadius, not a field of this shape.
            mShadowRadius = shadowRadius;
            mCircleDiameter = circleDiameter;

            // Centred at half the diameter (integer division, so 27 gives 13); fades from
            // FILL_SHADOW_COLOR to transparent over the shadow radius.
            mRadialGradient = new RadialGradient(mCircleDiameter / 2, mCircleDiameter / 2,
                    mShadowRadius, new int[]{FILL_SHADOW_COLOR, Color.TRANSPARENT}, null,
                    Shader.TileMode.CLAMP);
            mShadowPaint.setShader(mRadialGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = MaterialBadgeTextView.this.getWidth();
            final int viewHeight = MaterialBadgeTextView.this.getHeight();
            // The outer radius is diameter/2 + shadow radius, e.g. 13 + 7 = 20 for diameter 26,
            // drawn with the gradient; the inner circle uses the ShapeDrawable's paint, which
            // carries backgroundColor and the shadow layer.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (mCircleDiameter / 2 + mShadowRadius),
                    mShadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (mCircleDiameter / 2), paint);
        }
    }

    /**
     * 单位转化
     *
     * @param context
     * @param dpVal
     * @return
     */
    public static int dp2px(Context context, float dpVal) {
        // Rounds by adding 0.5 and truncating: 8dp at density 2.75 gives 22.5, so 22. If reading
        // the density throws, a scale of 1 is used, so 8dp gives 8.
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) (dpVal + 0.5f);
        }
        return (int) (scale * dpVal + 0.5f);
    }
}
