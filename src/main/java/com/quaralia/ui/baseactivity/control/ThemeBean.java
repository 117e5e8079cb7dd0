/*
 * Mutable title-bar theme data; ThemeHolder's default fills every Object field with an Integer
 * resource id.
 */
package com.quaralia.ui.baseactivity.control;

/**
 * 标题栏主题。颜色与图片可以是资源id（Integer）或字符串（"#RRGGBB" 颜色，或资源名）
 */
public class ThemeBean {
    public String themeId;
    public Object topbarBackground;
    public Object topbarBackImage;
    public Object topbarButtonTextColor;
    public Object topbarTitleTextColor;
    public Object otherImage;
    public Object otherImage2;
}
