/*
 * Thin wrappers that build layout parameters for ViewGroup, LinearLayout and RelativeLayout and
 * that set backgrounds, layer types and image drawables, with the SDK level and size constants
 * exposed for code that builds views.
 */
package com.uzmap.pkg.uzcore.external;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Layout-parameter and view helpers for views built in code.
 */
public final class UiCompat {

    /**
     * Read once, when the class loads.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2) are special size values, not pixel counts.
     */
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    private UiCompat() {
    }

    public static ViewGroup.LayoutParams layoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams linearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static void setBackground(View view, Drawable background) {
        // View.setBackground exists from API level 16 on.
        view.setBackground(background);
    }

    /**
     * type is one of View.LAYER_TYPE_NONE (0), LAYER_TYPE_SOFTWARE (1), LAYER_TYPE_HARDWARE (2).
     */
    public static void setLayerType(View view, int type) {
        // A null paint leaves the layer drawn with default settings.
        view.setLayerType(type, null);
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
