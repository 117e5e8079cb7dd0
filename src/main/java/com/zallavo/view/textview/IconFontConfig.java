/*
 * Holds the asset path of the font loaded by the icon views.
 */
package com.zallavo.view.textview;

public class IconFontConfig {
    public final static String FONT_PATH = "iconfont/iconfont.ttf"; // 项目中字体的相对路径
}
