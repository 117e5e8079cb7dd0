/*
 * Walks a view tree depth first after a font scale change. Each view is handled before its
 * children: a text or edit Fit view rescales, and any other view, groups included, requests
 * layout; a group then recurses into each child.
 */
package com.zallavo.im.util;

import android.view.View;
import android.view.ViewGroup;

import com.zallavo.view.EditTextFit;
import com.zallavo.view.EmojiEditTextFit;
import com.zallavo.view.TextViewFit;

/**
 * Re-applies the user's font scale (ScaleUtil) across a view tree after it has changed: the "Fit"
 * text views take the new text size, every other view is laid out again, so views that measure
 * with the scale (SimpleDraweeViewFit) pick it up.
 */
public class ViewRefresher {

    public static void refreshViews(View view) {
        if (view == null) {
            return;
        }
        // The three Fit types are checked first, so a Fit view gets rescale instead of
        // requestLayout.
        if (view instanceof TextViewFit) {
            ((TextViewFit) view).rescale();
        } else if (view instanceof EditTextFit) {
            ((EditTextFit) view).rescale();
        } else if (view instanceof EmojiEditTextFit) {
            ((EmojiEditTextFit) view).rescale();
        } else {
            view.requestLayout();
        }
        // Checked apart from the chain above, so a group's children are visited whichever branch
        // the group itself took.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshViews(group.getChildAt(i));
            }
        }
    }
}
