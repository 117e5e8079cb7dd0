/*
 * Holds the current title-bar theme for the whole process, creating the holder on the first
 * getInstance call. getTheme never returns null, because both the constructor and setTheme(null)
 * fall back to a newly built default theme.
 */
package com.quaralia.ui.baseactivity.control;

import com.quaralia.ui.R;

/**
 * 应用当前的标题栏主题，新建的标题栏都按它着色
 */
public class ThemeHolder {

    private static ThemeHolder instance;
    private ThemeBean theme;

    private ThemeHolder() {
        theme = defaultTheme();
    }

    public static synchronized ThemeHolder getInstance() {
        if (instance == null) {
            instance = new ThemeHolder();
        }
        return instance;
    }

    public ThemeBean getTheme() {
        return theme;
    }

    public void setTheme(ThemeBean theme) {
        // Null resets to a new default instance instead of clearing, so callers need no null
        // checks.
        this.theme = theme == null ? defaultTheme() : theme;
    }

    private static ThemeBean defaultTheme() {
        ThemeBean bean = new ThemeBean();
        bean.themeId = "default";
        bean.topbarBackground = R.color.frm_nb_bg;
        bean.topbarBackImage = R.mipmap.img_back_nav_btn;
        bean.topbarButtonTextColor = R.color.text_black;
        bean.topbarTitleTextColor = R.color.text_black;
        bean.otherImage = R.mipmap.img_back_nav_btn;
        bean.otherImage2 = R.mipmap.img_back_nav_btn;
        return bean;
    }
}
