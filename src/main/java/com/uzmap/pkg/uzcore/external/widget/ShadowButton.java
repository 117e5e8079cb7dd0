/*
 * Gives an ImageView a round background with a shadow, drawn one of two ways depending on the
 * platform level. From API 21 the oval gets a 4 dp elevation and the platform draws the shadow.
 * Below that, a custom oval paints a soft ring plus a software shadow layer, and the view pads and
 * grows by the shadow radius so the ring fits. The background is a state list whose colour follows
 * the enabled state.
 */
package com.uzmap.pkg.uzcore.external.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

public class ShadowButton extends ImageView {

    public ShadowButton(Context context, Object obj) {
        super(context);

        setBackgroundDrawable(createbackground());
    }

    private Drawable createbackground() {
        // At density 2 this gives dimern = 80 px, ymargin = 3 px (3.5 truncated), shadowRadius = 7
        // px and an elevation of 8 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int dimern = (int) (density * 20 * 2);
        int ymargin = (int) (density * 1.75f);
        int xmargin = (int) (0 * density);
        shadowRadius = (int) (density * 3.5f);
        ShapeDrawable enabledShape;
        ShapeDrawable disabledShape;
        if (hasElevation()) {
            enabledShape = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {
            GradientOval enabledMark = new GradientOval(shadowRadius, dimern);
            enabledShape = new ShapeDrawable(enabledMark);

            // Paint.setShadowLayer draws on shapes only with software rendering, hence the
            // software layer.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, enabledShape.getPaint());
            enabledShape.getPaint().setShadowLayer(shadowRadius, xmargin, ymargin, 0x1E000000);
            setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);

        }
        enabledShape.getPaint().setColor(0xffe5e5e5);
        if (hasElevation()) {
            disabledShape = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {
            GradientOval disableMark = new GradientOval(shadowRadius, dimern);
            disabledShape = new ShapeDrawable(disableMark);

            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, disabledShape.getPaint());
            disabledShape.getPaint().setShadowLayer(shadowRadius, xmargin, ymargin, 0x1E000000);
            setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        }
        disabledShape.getPaint().setColor(0xff68c98f);
        // States are matched in order: an enabled view gets the shape painted 0xff68c98f, and
        // every other state falls to the empty-state entry painted 0xffe5e5e5, whatever the
        // variable names say.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_enabled}, disabledShape);
        sld.addState(new int[]{}, enabledShape);
        return sld;
    }

    private boolean hasElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private int shadowRadius;

    private class GradientOval extends OvalShape {
        private RadialGradient gradient;
        private Paint shadowPaint = new Paint();
        private int dimern;

        /**
         * Writes the outer shadowRadius field, so the last oval built sets it for the whole view.
         */
        public GradientOval(int dp, int dimern) {
            shadowRadius = dp;
            this.dimern = dimern;
            gradient = new RadialGradient(dimern / 2, dimern / 2,
                    shadowRadius, new int[]{0x3D000000, 0},
                    null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowButton.this.getWidth();
            final int viewHeight = ShadowButton.this.getHeight();
            // Draws the gradient ring first, with radius dimern/2 + shadowRadius (47 px at density
            // 2), then the body with radius dimern/2 (40 px), both centred in the view.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (dimern / 2) + shadowRadius, shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, dimern / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int wms, int hms) {
        super.onMeasure(wms, hms);
        if (!hasElevation()) {
            // Below API 21 the view grows by the shadow radius on each side: a measured 144
            // becomes 158 at density 2.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only recolours when the background is a plain ShapeDrawable; otherwise the call has no
        // effect.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

}
