/*
 * Shows the moments guide at most once per user. showGuideIfNeeded reads a per-user boolean flag
 * off the main thread and, when it is false, calls showGuideDialog on the main thread. That method
 * sets the flag before the intro dialog appears, so closing the dialog still counts as seen.
 * Pressing confirm opens a paged GuideDialog built from the three drawables in getGuideImages. The
 * context passed in must be an Activity, because the confirm handler casts it to one.
 */
package com.zallavo.friendcircle.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zallavo.friendcircle.R;
import com.zallavo.kkbizbase.KkBizCache;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.guide.GuideDialog;
import com.zallavo.view.guide.GuidePages;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class GuideHelper {

    /**
     * Per-user cache key holding true once the guide has been offered.
     */
    private static final String KEY_GUIDE = "guide_key";

    public static void showGuideIfNeeded(final Context context) {
        KkBizCache.getBooleanFlagAsyncForUser(KEY_GUIDE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // False means the guide was never offered to this user. Read errors only
                        // reach the logging consumer, so no guide is shown then.
                        if (!aBoolean) {
                            showGuideDialog(context);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.errorWithStack("Moment Guide", throwable);
                    }
                });
    }

    public static void showGuideDialog(final Context context) {
        // The flag is written before show(), so the dialog is not offered again even if the user
        // dismisses it with the close button.
        KkBizCache.saveBooleanFlagForUser(KEY_GUIDE, true);
        MomentGuideDialog dialog = new MomentGuideDialog(context);
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException unless the dialog was built with an Activity
                // context.
                GuideHelper.showGuide((Activity) context);
            }
        });
        dialog.show();
    }

    public static void showGuide(Activity context) {
        new GuideDialog(context, GuidePages.fromResIds(getGuideImages())).show();
    }

    public static int[] getGuideImages() {
        return new int[]{R.drawable.moment_guide1, R.drawable.moment_guide2, R.drawable.moment_guide3};
    }
}
