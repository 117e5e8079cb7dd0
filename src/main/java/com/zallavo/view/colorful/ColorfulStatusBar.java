/*
 * Reads the stored title colors, applies them to registered view targets and to the window status
 * bar, and broadcasts changes. saveColors and restoreDefault write through ColorfulTheme and then
 * fire the shared change relay, whose main-thread stream lets subscribers such as ThemeSkinner
 * reapply colors. applyWindowColors picks dark or light status text for the background and darkens
 * the background when the platform cannot switch the text color.
 */
package com.zallavo.view.colorful;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.view.R;
import com.zallavo.view.colorful.targets.ThemeColors;
import com.zallavo.view.util.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * title 主题color配置
 */
public class ColorfulStatusBar {
    /**
     * Shared by every caller; a publish relay delivers only to subscribers present at emission and
     * never terminates, so late subscribers miss earlier events.
     */
    private static PublishRelay<Integer> changeRelay = PublishRelay.create();

    public static Observable<Integer> observeChanges() {
        // Switching to the main thread lets subscribers touch views even when notifyChanged runs
        // on another thread.
        return changeRelay
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void notifyChanged() {
        // The emitted 0 is only a signal; the shown subscriber ignores its value.
        changeRelay.accept(0);
    }

    public static void restoreDefault() {
        new ColorfulTheme(AppContext.context).reset();
        notifyChanged();
    }

    public static void applyTheme(Activity activity, ThemeApplier theme) {
        ThemeColors colors = new ThemeColors();
        int titleBgColor = ColorfulTheme.getTitleBgColor(AppContext.context);
        int titleTextColor = ColorfulTheme.getTitleTextColor(AppContext.context);
        colors.setBgColor(titleBgColor);
        colors.setTextColor(titleTextColor);
        theme.apply(colors);
        applyWindowColors(activity, titleBgColor, titleTextColor);
    }

    public static void saveColors(int titleTextColor, int titleBgColor) {

        ColorfulTheme colorfulTheme = new ColorfulTheme(AppContext.context);
        boolean isChanged = false;
        // Writes only keys that differ from the stored value, or from the resource default when
        // none is stored; commit and notification happen only if at least one differs.
        if (titleTextColor != ColorfulTheme.getTitleTextColor(AppContext.context)) {
            colorfulTheme.setTitleTextColor(titleTextColor);
            isChanged = true;
        }
        if (titleBgColor != ColorfulTheme.getTitleBgColor(AppContext.context)) {
            colorfulTheme.setTitleBgColor(titleBgColor);
            isChanged = true;
        }
        if (isChanged) {
            colorfulTheme.commit();
            notifyChanged();
        }
    }

    public static void applyWindowColors(Activity activity, int statusBarColor, int textColor) {

        boolean isLight = ColorUtil.isLight(statusBarColor);
        boolean shouldChangeStatusTextColor = isLight;
        int statusBgColor = statusBarColor;
        //是否需要更改状态bar颜色
        boolean isNeedUpdateStatus = false;
        // Asks for dark status text when the background is light; a return of 0 means the
        // platform could not switch the text color.
        int statusColorStatus = StatusBarUtil.setStatusBarMode(activity, !shouldChangeStatusTextColor);
        //如果不支持原生的statusbar文字变更逻辑
        isNeedUpdateStatus = statusColorStatus == 0;
        if (shouldChangeStatusTextColor && isNeedUpdateStatus) {
            //如果需要变更状态栏文字颜色，但不支持原生变更，就根据当前背景色值调暗状态栏颜色
            float[] hsv = ColorUtil.rgbToHsv(statusBarColor);
            // Hue and saturation are kept while value is scaled by 0.75; e.g. saturation 0.5 and
            // value 1.0 are passed as 50 and 75.
            statusBgColor = ColorUtil.hsvToColor(hsv[0], (int) (hsv[1] * 100.0F), (int) (hsv[2] * 0.75F * 100.0F));
        }
        StatusBarUtil.setStatusBarColorCompat(activity, statusBgColor);
    }


    public static void applyDefaultTheme(Activity activity) {
        applyWindowColors(activity, activity.getResources().getColor(R.color.titleBottomColor),
                activity.getResources().getColor(R.color.titleTextColor));
    }

    public static ColorStateList getColorStateList(Context context) {
        return ColorUtil.createColorStateList(ColorfulTheme.getTitleTextColor(context));
    }
}
