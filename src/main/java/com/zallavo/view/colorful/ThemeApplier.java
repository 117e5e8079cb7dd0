/*
 * Collects color targets through a Builder and applies one ThemeColors value to each of them.
 * Targets added by view id look the view up in the builder's activity at add time, so the layout
 * must already be inflated; a lookup that fails passes null into the target.
 */
package com.zallavo.view.colorful;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zallavo.view.colorful.targets.ColorTarget;
import com.zallavo.view.colorful.targets.PlaceholderTarget;
import com.zallavo.view.colorful.targets.ThemeColors;
import com.zallavo.view.colorful.targets.ViewColorTarget;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for applying theme colors.
 * <p>
 * {@link ColorTarget}s can be bulk inserted into ThemeApplier, which then applies the colors to all of them.
 */
public final class ThemeApplier {
    /**
     * The applier keeps the builder itself, so targets added after build() are still applied.
     */
    Builder builder;

    private ThemeApplier(Builder builder) {
        this.builder = builder;
    }

    public void apply(ThemeColors theme) {
        builder.apply(theme);
    }

    public static class Builder {
        /**
         * A hash set drops a target added twice and iterates in no fixed order, so targets must
         * not rely on the order of apply calls.
         */
        Set<ColorTarget> targets = new HashSet<>();
        Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;

        }

        /**
         * The fragment must be attached, otherwise getActivity returns null and later lookups
         * fail.
         */
        public Builder(Fragment fragment) {
            mActivity = fragment.getActivity();
        }

        private View findViewById(int resId) {
            return mActivity.findViewById(resId);
        }

        public Builder addViewColor(int resId, int themeAttrResId) {
            targets.add(new PlaceholderTarget(findViewById(resId), themeAttrResId));
            return this;
        }

        public Builder addTextViewColor(int resId, int themeAttrResId) {
            TextView textview = (TextView) findViewById(resId);
            targets.add(new ViewColorTarget(textview));
            return this;
        }

        public Builder addTarget(ColorTarget target) {
            targets.add(target);
            return this;
        }

        protected void setTheme(int mode) {
            skipTheme(mode);
        }

        public void apply(ThemeColors theme) {
            for (ColorTarget target : targets) {
                target.apply(theme);
            }
        }

        public ThemeApplier build() {
            return new ThemeApplier(this);
        }

        private void skipTheme(int theme) {

        }
    }
}
