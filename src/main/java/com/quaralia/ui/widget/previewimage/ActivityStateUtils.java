/*
 * Decides whether a fragment's activity, a context or an activity is still usable; each method
 * funnels into isActivityAlive.
 */
package com.quaralia.ui.widget.previewimage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * Checks whether the hosting activity can still be used, e.g. before loading images into it.
 */
public class ActivityStateUtils {

    static public boolean isFragmentAlive(Fragment fragment) {
        if (fragment == null) {
            return true;
        }
        return isActivityAlive(fragment.getActivity());
    }

    static public boolean isContextAlive(Context context) {
        if (context == null) {
            return true;
        }
        // A context that is not an activity, such as the application context, has no lifecycle to
        // check and counts as alive, as null does.
        if (!(context instanceof Activity)) {
            return true;
        }
        return isActivityAlive((Activity) context);
    }

    static public boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        boolean isDestroy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        return !(isDestroy || activity.isFinishing());

    }
}
