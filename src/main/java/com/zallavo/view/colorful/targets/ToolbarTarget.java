/*
 * Recolors a Toolbar's title, background, navigation icon and overflow icon from a ThemeColors
 * value.
 */
package com.zallavo.view.colorful.targets;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zallavo.im.util.ColorUtil;

public class ToolbarTarget extends ColorTarget {

    public ToolbarTarget(View view) {
        super(view);
    }

    @Override
    public void apply(ThemeColors colors) {
        // Any other view type is left untouched, so this target can be added for a plain layout
        // without effect.
        if (mView instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) mView;
            toolbar.setTitleTextColor(colors.textColor);
            toolbar.setBackgroundColor(colors.bgColor);
            toolbar.setNavigationIcon(ColorUtil.tint(toolbar.getNavigationIcon(), colors.textColor));
            toolbar.setOverflowIcon(ColorUtil.tint(toolbar.getOverflowIcon(), colors.textColor));
        }
    }
}
