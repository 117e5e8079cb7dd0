/*
 * A mutable holder of two int colours, reachable through public fields and through getter/setter
 * pairs. Each value is whatever the caller gives, and 0 when unset.
 */
package com.zallavo.view.colorful.targets;

/**
 * The two colours a theme gives the title areas: background and text (and icons).
 */
public class ThemeColors {

    public int bgColor;
    public int textColor;

    public ThemeColors() {
    }

    public ThemeColors(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
