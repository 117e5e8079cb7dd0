package com.zallavo.view.badgeTextView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zallavo.view.R;

/**
 * Sets up the badge text view and icon in a menu item's action view and applies style.
 * The action view must contain views with the ids menu_badge and menu_badge_icon.
 */
public class BadgeUtils {

    /**
     * A zero field means "not set", so a color value of 0 can never be applied.
     */
    public static class BadgeStyle {
        public int backgroundColor;
        public int textColor;
        public int colorFilter;
        private Drawable icon;

        /**
         * Set the color of the badge
         *
         * @param color Integer Range: ColorInt
         * @return BadgeStyle
         */
        public BadgeStyle setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * Set the textcolor of the badge
         *
         * @param color Integer Range: ColorInt
         * @return BadgeStyle
         */
        public BadgeStyle setTextColor(int color) {
            textColor = color;
            return this;
        }

        /**
         * set tint for icon
         *
         * @param color Integer Range: ColorInt
         * @return BadgeStyle
         */
        public BadgeStyle setColorFilter(int color) {
            colorFilter = color;
            return this;
        }

        /**
         * set the icon for your menuItem
         *
         * @param icon Drawable
         * @return BadgeStyle
         */
        public BadgeStyle setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }
    }

    /**
     * Allow to use another method onClick
     */
    public interface OnOptionsItemSelectedListener {
        boolean onOptionsItemSelected(MenuItem item);
    }

    /**
     * Setup the text view in the actionview as button and applies style.
     *
     * @param activity Activity: The current Activity
     * @param menuItem MenuItem: The menuItem
     * @param style    BadgeStyle: see {@link BadgeStyle}
     */
    public static void setupBadge(final Activity activity, final MenuItem menuItem, BadgeStyle style) {
        setupBadge(activity, menuItem, style, null);
    }

    public static void setupBadge(final Activity activity, final MenuItem menuItem, BadgeStyle style, final OnOptionsItemSelectedListener optionsItemSelectedListener) {
        if (menuItem == null) {
            return;
        }
        // The action view must be a FrameLayout containing menu_badge and menu_badge_icon. Only a
        // null menuItem returns early; a null or different action view throws.
        FrameLayout actionLayout = (FrameLayout) menuItem.getActionView();
        MaterialBadgeTextView textView = (MaterialBadgeTextView) actionLayout.findViewById(R.id.menu_badge);

        ImageView imageView = (ImageView) actionLayout.findViewById(R.id.menu_badge_icon);

//        设置图标和角标的颜色
        if (imageView != null && style != null) {
            if (style.icon != null) {
                imageView.setImageDrawable(style.icon);
            }
            // A tint is applied only for a non-zero colorFilter.
            if (style.colorFilter != 0) imageView.setColorFilter(style.colorFilter);
        }

        if (textView != null && style != null && style.backgroundColor != 0) {
            textView.setBackgroundColor(style.backgroundColor);
        }
        if (textView != null && style != null && style.textColor != 0) {
            textView.setTextColor(style.textColor);
        }


//       底layout 的显示逻辑 ， 包括点击事件和长按事件
        if (activity != null) {

            //            点击事件处理
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the first chance; when it is absent or returns false, the
                    // click goes to the activity as an options-menu selection.
                    boolean consumed = optionsItemSelectedListener != null && optionsItemSelectedListener.onOptionsItemSelected(menuItem);
                    if (!consumed) {
                        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
                    }
                }
            });

            //            长按事件处理
            actionLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    int x = size.x;
                    Toast toast = Toast.makeText(activity, menuItem.getTitle(), Toast.LENGTH_SHORT);
                    // The toast is placed at the top, shifted right by one fifth of the screen
                    // width (1080px gives 216) and down by 48dp.
                    toast.setGravity(Gravity.TOP, x / 5, dpToPx(activity, 48));
                    toast.show();
                    return true;
                }
            });
        }
        // The item is always made visible, even when activity is null and no listeners are
        // attached.
        menuItem.setVisible(true);
    }

    public static MaterialBadgeTextView findBadgeView(MenuItem menuItem) {
        if (menuItem == null) {
            return null;
        }
        FrameLayout actionLayout = (FrameLayout) menuItem.getActionView();
        return (MaterialBadgeTextView) actionLayout.findViewById(R.id.menu_badge);
    }

    /**
     * Hide the badge on the menuItem
     *
     * @param menuItem MenuItem: The menuItem
     */
    public static void hideBadge(MenuItem menuItem) {
        // This hides the whole menu item, not only the badge.
        menuItem.setVisible(false);
    }

    //单位转化方法
    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The cast truncates, unlike the rounding in MaterialBadgeTextView.dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static String formatBadgeCount(int num, boolean abbreviate) {
        // Negatives are formatted by magnitude with a "-" prefix. For example, 42 gives "42", 150
        // gives "99+" and -150 gives "-99+".
        if (num < 0) return "-" + formatBadgeCount(-num, abbreviate);
        if (num < 100) {
            return Long.toString((long) num);
        }
        return "99+";
    }
}
