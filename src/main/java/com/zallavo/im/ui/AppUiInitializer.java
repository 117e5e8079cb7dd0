/*
 * Runs the IM screens' one-time app setup behind a synchronized static flag, so the first call
 * does the work and every later call returns at once. The image pipeline starts first, before the
 * helpers that may load images.
 */
package com.zallavo.im.ui;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zallavo.im.ui.cacheView.CacheBinder;
import com.zallavo.im.ui.call.CallDialogManager;
import com.zallavo.im.ui.chat.MsgNoticeHelper;
import com.zallavo.im.ui.theme.ThemeInitializer;
import com.zallavo.im.util.FileDirUtil;

/**
 * Starts the IM screens' app-wide parts once, in the main process: the image pipeline (Fresco, unless
 * the host started it), cache lookups for bound views, the incoming-call dialog, the background
 * unread notice and the server skin.
 */
public class AppUiInitializer {

    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before the steps run, so a step that calls back into init cannot start
        // them twice.
        initialized = true;
        if (!Fresco.hasBeenInitialized()) {
            FileDirUtil.initFresco(context.getApplicationContext());
        }
        CacheBinder.init();
        CallDialogManager.init((Application) context.getApplicationContext());
        MsgNoticeHelper.init();
        ThemeInitializer.init(context);
    }
}
