/*
 * Final color target with an empty apply, so adding it to a ThemeApplier leaves its view
 * unchanged.
 */
package com.zallavo.view.colorful.targets;

import android.view.View;

public final class PlaceholderTarget extends ColorTarget {

    public PlaceholderTarget(View view, int attrId) {
        super(view);
    }

    public PlaceholderTarget(int viewId) {
        super(viewId);
    }

    @Override
    public void apply(ThemeColors theme) {
    }
}
