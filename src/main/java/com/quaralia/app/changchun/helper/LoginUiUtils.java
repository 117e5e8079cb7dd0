/*
 * Static helpers for the login screen: alpha and visibility animations, a left-hand icon for an
 * EditText, system bar heights read from the platform's "android" dimension resources, and a
 * manual update check. No state is kept between calls, and each method works only on the arguments
 * it is given.
 */
package com.quaralia.app.changchun.helper;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.quaralia.app.R;
import com.quaralia.app.helper.UpdateChecker;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public class LoginUiUtils {

    public static int[] getLauncherIconIds() {
        return new int[]{R.mipmap.ic_launcher};
    }

    /**
     * 给View设置动画 
     */
    public static void fadeView(View v, boolean show, long duration, AnimatorListenerAdapter listener) {
        // Show animates alpha from 0 to 1 and hide from 1 to 0, always starting from that end
        // value whatever the view's current alpha is.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", show ? 0 : 1, show ? 1 : 0);
        a.setDuration(duration);
        if (listener != null) {
            a.addListener(listener);
        }
        a.start();
    }

    public static void animateVisibility(View v) {
        // Animates the int "visibility" property from VISIBLE to GONE over one second, with
        // IntEvaluator supplying the in-between integers, so the view ends GONE.
        ValueAnimator rotation = android.animation.ObjectAnimator.ofInt(v, "visibility", View.VISIBLE, View.GONE);
        rotation.setDuration(1000);
        rotation.setEvaluator(new IntEvaluator());
        rotation.start();
    }

    /**
     * EditText添加图片
     */
    public static void setEditTextIcon(Context context, EditText widget, int drawable) {
        Drawable nav_up = ContextCompat.getDrawable(context, drawable);
        // setCompoundDrawables draws nothing without bounds, so a fixed 80 by 80 pixel box is set
        // first.
        nav_up.setBounds(0, 0, 80, 80);
        widget.setCompoundDrawables(nav_up, null, null, null);
    }

    public static int getNavigationBarHeight(Activity activity) {
        boolean hasMenuKey;
        // From API 17, equal real and usable display heights mean no on-screen navigation bar
        // takes space, so 0 is returned; older versions assume no bar when the device has a
        // permanent menu key or a back key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindowManager().getDefaultDisplay();

            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                d.getSize(displaySize);
                d.getRealSize(realDisplaySize);

            }
            hasMenuKey = realDisplaySize.y == displaySize.y;
        } else {
            boolean hasMenuKey1 = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasMenuKey = hasMenuKey1 || hasBackKey;
        }
        if (hasMenuKey) {
            return 0;
        }
        Resources resources = activity.getResources();
        // Reads the platform's own navigation_bar_height dimension, in pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);

        return height;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which leaves the result at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void checkAppUpdate(PageControl pageControl) {

        UpdateChecker checker = new UpdateChecker(pageControl);
        // Shows progress while checking but stays silent when the app is already current.
        checker.setShowProgress(true);
        checker.setShowNoUpdateToast(false);
        checker.checkUpdate();
    }
}
