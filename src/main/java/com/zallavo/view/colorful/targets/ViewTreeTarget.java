/*
 * Walks a view group's descendants and reuses one child ColorTarget for all of them by repointing
 * its mView before each apply.
 */
package com.zallavo.view.colorful.targets;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies a theme to every view below a group: the child target is pointed at each descendant
 * in turn (depth first) and applied to it.
 */
public class ViewTreeTarget extends ColorTarget {

    private ColorTarget childTarget;

    public ViewTreeTarget(ViewGroup root) {
        super(root);
    }

    public void setChildTarget(ColorTarget childTarget) {
        this.childTarget = childTarget;
    }

    @Override
    public void apply(ThemeColors colors) {
        // Nothing happens without a child target or when the root is not a group. The root itself
        // is never passed to the child target.
        if (childTarget == null || !(mView instanceof ViewGroup)) {
            return;
        }
        applyTo((ViewGroup) mView, colors);
    }

    private void applyTo(ViewGroup group, ThemeColors colors) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // mView is overwritten on every visit, so after apply returns it holds the last
            // descendant visited.
            childTarget.mView = child;
            childTarget.apply(colors);
            if (child instanceof ViewGroup) {
                applyTo((ViewGroup) child, colors);
            }
        }
    }
}
