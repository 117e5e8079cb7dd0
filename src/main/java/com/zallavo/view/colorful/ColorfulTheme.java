/*
 * Persists the title text and background colors plus a configured flag and an ignore-server flag
 * in a private SharedPreferences file. Instances buffer writes in one editor through chainable
 * setters, and nothing is saved until commit or reset runs; the static getters read the file
 * directly and fall back to color resources when a key is absent.
 */
package com.zallavo.view.colorful;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.zallavo.view.R;

/**
 * Theme 配置
 *
 */
public class ColorfulTheme {

    protected static final String PREF_NAME = "uikit-theme-engine";

    /**
     * title文字颜色
     */
    protected static final String KEY_TITLE_TEXT_COLOR = "navigation_title_text_color";
    /**
     * title背景颜色
     */
    protected static final String KEY_TITLE_BG_COLOR = "navigation_title_bg_color";
    /**
     * 时候配置过想相关kv值
     */
    protected static final String KEY_IS_CONFIGURED = "is_configured";
    protected static final String KEY_VALUES_CHANGED = "values_changed";

    /**
     * 是否选择忽略部分功能
     */
    protected static final String KEY_IGNORE_SERVER = "Ignore_the_server";

    /**
     * Created once per instance, so all setter calls on the same object land in one batch.
     */
    private final SharedPreferences.Editor editor;

    public ColorfulTheme(@NonNull Context context) {

        editor = getPreferences(context).edit();
    }

    public ColorfulTheme setTitleTextColor(int color) {
        editor.putInt(KEY_TITLE_TEXT_COLOR, color);
        return this;
    }

    /**
     * Android applies clear before the puts in the same edit, so afterwards only the timestamp and
     * a false configured flag remain, and the getters return resource defaults.
     */
    public void reset() {
        editor
                .clear()
                .putLong(KEY_VALUES_CHANGED, System.currentTimeMillis())
                .putBoolean(KEY_IS_CONFIGURED, false)
                .commit();
    }

    public ColorfulTheme setTitleBgColor(int color) {
        editor.putInt(KEY_TITLE_BG_COLOR, color);
        return this;
    }

    public ColorfulTheme setIgnoreServer(boolean ignore) {
        editor.putBoolean(KEY_IGNORE_SERVER, ignore);
        return this;
    }

    /**
     * Saves synchronously, stamps the change time and marks the theme as configured.
     */
    public void commit() {
        editor
                .putLong(KEY_VALUES_CHANGED, System.currentTimeMillis())
                .putBoolean(KEY_IS_CONFIGURED, true)
                .commit();
    }

    /**
     * Reads fresh on every call, so a value committed by any instance is seen at once.
     */
    public static int getTitleTextColor(Context context) {
        return getPreferences(context)
                .getInt(KEY_TITLE_TEXT_COLOR, context.getResources().getColor(R.color.titleTextColor));
    }

    public static int getTitleBgColor(Context context) {

        return getPreferences(context)
                .getInt(KEY_TITLE_BG_COLOR, context.getResources().getColor(R.color.titleBottomColor));
    }

    /**
     * Returns a fixed color regardless of context or stored values.
     */
    public static int getDefaultColor(Context context) {

        return Color.parseColor("#4071dd");
    }

    public static boolean isConfigured(Context context) {
        return getPreferences(context).getBoolean(KEY_IS_CONFIGURED, false);
    }

    public static boolean isIgnoreServer(Context context) {
        return getPreferences(context).getBoolean(KEY_IGNORE_SERVER, false);
    }


    @CheckResult
    @NonNull
    protected static SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
