/*
 * Applies the skin colours from a server configuration response to the status bar theme. init
 * listens on the RxBus channel "LOGIN_CENTER_RESP". Each ConfigureResponse posted there is dropped
 * if the user chose to ignore server settings. Otherwise it either saves the skin's colours or,
 * when the skin is off, restores the defaults.
 */
package com.zallavo.im.ui.theme;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.view.colorful.ColorfulStatusBar;
import com.zallavo.view.colorful.ColorfulTheme;

import io.reactivex.functions.Consumer;

public class ThemeInitializer {
    @SuppressLint("CheckResult")
    public static void init(Context context) {
        RxBus.getInstance()
                .toObservable("LOGIN_CENTER_RESP", ConfigureResponse.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        applyTheme((ConfigureResponse) o);
                    }

                    public void applyTheme(ConfigureResponse configureResponse) {
                        if (ColorfulTheme.isIgnoreServer(AppContext.context)) {
                            return;
                        }
                        ConfigureResponse.Skin skin = configureResponse.getCorp_conf().getSkin();
                        if (skin == null) {
                            return;
                        }
                        if (skin.isSkinOpen()) {
                            // Each colour falls back to the theme's current title text or
                            // background colour, passed as the default to parseColorOrDefault.
                            ColorfulStatusBar.saveColors(
                                    ColorUtil.parseColorOrDefault(skin.getFont_color(), ColorfulTheme.getTitleTextColor(AppContext.context)),
                                    ColorUtil.parseColorOrDefault(skin.getNav_color(), ColorfulTheme.getTitleBgColor(AppContext.context)));
                        } else {
                            // Defaults are restored, and listeners notified, only when a theme was
                            // configured before.
                            if (ColorfulTheme.isConfigured(AppContext.context)) {
                                ColorfulStatusBar.restoreDefault();
                                ColorfulStatusBar.notifyChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Stream errors arrive here and are dropped, so none reaches RxJava's global
                    // error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
