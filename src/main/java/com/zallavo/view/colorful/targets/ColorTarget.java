/*
 * Base for objects that recolor one view from a ThemeColors value; a target is built from either a
 * view or a view id, and subclasses decide what apply changes.
 */
package com.zallavo.view.colorful.targets;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public abstract class ColorTarget implements Themeable {

    protected int attrId;
    protected int mViewId;
    protected View mView;


    public ColorTarget(View view) {
        this.mView = view;
    }

    public ColorTarget(int viewId) {
        this.mViewId = viewId;
    }

    @Override
    public abstract void apply(ThemeColors colors);

    /**
     * Reports -1 when built from an id only, since the stored id is not consulted.
     */
    protected int getViewId() {
        return mView != null ? mView.getId() : -1;
    }

    protected boolean isViewMissing() {
        return mView == null;
    }

    protected int resolveAttrData(Resources.Theme theme) {
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attrId, typedValue, true);
        return typedValue.data;
    }
}
