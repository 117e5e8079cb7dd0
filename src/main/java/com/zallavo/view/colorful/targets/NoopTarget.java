/*
 * Color target whose apply does nothing, usable wherever a target is required but no recoloring is
 * wanted.
 */
package com.zallavo.view.colorful.targets;

import android.view.View;

public class NoopTarget extends ColorTarget {
    public NoopTarget(View view) {
        super(view);
    }

    public NoopTarget(int viewId, int attrId) {
        super(viewId);
    }

    @Override
    public void apply(ThemeColors theme) {

    }
}
