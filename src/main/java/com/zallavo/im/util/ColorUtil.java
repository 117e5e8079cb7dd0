/*
 * Converts, derives and tints colours with the Android colour APIs. Alpha changes go through
 * withAlpha, which halfAlpha and dimColor build on, and createColorStateList reuses dimColor;
 * parseColor returns the caller's default instead of throwing.
 */
package com.zallavo.im.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;

/**
 * Colour helpers of the IM screens: theme colours from strings, tints, and derived colours
 * (pressed, dimmed, half transparent).
 */
public class ColorUtil {

    /** A colour with less than half luminance counts as dark. */
    public static boolean isLight(int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /** Hue (0-360), saturation and value (0-1) of the colour. */
    public static float[] rgbToHsv(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    /** An opaque colour from hue (0-360), saturation and value in percent (0-100). */
    public static int hsvToColor(float hue, int saturationPercent, int valuePercent) {
        return Color.HSVToColor(new float[]{hue, saturationPercent / 100f, valuePercent / 100f});
    }

    public static int withAlpha(int color, int alpha) {
        // Keeps the RGB bits and puts the low 8 bits of alpha on top: 0xFF336699 with alpha 0x80
        // gives 0x80336699, and alpha 256 becomes 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    public static int halfAlpha(int color) {
        // Integer halving: alpha 255 becomes 127.
        return withAlpha(color, Color.alpha(color) / 2);
    }

    /** The colour at 60% of its opacity, for disabled text. */
    public static int dimColor(int color) {
        // Multiplies before dividing so the integer maths loses little: 255 becomes 153.
        return withAlpha(color, Color.alpha(color) * 6 / 10);
    }

    /** The colour 20% darker, for a pressed state. */
    public static int getPressedColor(int color) {
        // Blends 20% toward black; alpha is blended too, toward black's 255.
        return ColorUtils.blendARGB(color, Color.BLACK, 0.2f);
    }

    /** A colour whose disabled state is dimmed. */
    public static ColorStateList createColorStateList(int color) {
        // A state list takes the first matching entry, so the disabled entry must come before the
        // empty set, which matches every state.
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{dimColor(color), color});
    }

    /** A text colour list: normal, pressed, focused, disabled and selected. */
    public static ColorStateList buildStateColorList(int normal, int pressed, int focused, int unable, int selected) {
        // First match wins: pressed counts only while enabled, and selected is checked before
        // disabled, so a selected disabled view gets the selected colour.
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        }, new int[]{pressed, focused, selected, unable, normal});
    }

    /** Tints the drawable (in place, as a wrapped drawable) and returns it; null stays null. */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate comes first so the tint does not reach other drawables sharing the same resource
        // state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tint(drawable, color);
    }

    /** 0 (fully transparent black) is what a colour that failed to parse becomes. */
    public static boolean isValidColor(int color) {
        return color != 0;
    }

    /** Parses "#RRGGBB", "#AARRGGBB" or a colour name; the default for anything else. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for unknown text; trim lets "
            // #FF0000 " parse.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int parseColorOrDefault(String color, int defaultColor) {
        return parseColor(color, defaultColor);
    }
}
