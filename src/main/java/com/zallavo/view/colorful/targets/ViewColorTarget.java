/*
 * Recolors a single text or image view with the theme's text color. Text views get a color state
 * list built from the full color and a half-alpha hint color; action menu items also get their
 * icon recolored, and image views get their current drawable tinted.
 */
package com.zallavo.view.colorful.targets;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavo.im.util.ColorUtil;
import com.zallavo.view.textview.IconTextDrawable;

public class ViewColorTarget extends ColorTarget {

    public ViewColorTarget(View view) {
        super(view);
    }

    public ViewColorTarget(int viewId, int attrId) {
        super(viewId);
    }

    @Override
    public void apply(ThemeColors theme) {
        if (mView == null) {
            return;
        }
        if (mView instanceof TextView) {
            int textColor = theme.textColor;
            // Halves the alpha of the text color; an opaque color with alpha 255 yields 127 from
            // integer division.
            int hintColor = ColorUtil.withAlpha(textColor, Color.alpha(textColor) / 2);
            ((TextView) mView).setTextColor(ColorUtil.buildStateColorList(textColor, hintColor, textColor, hintColor, hintColor));
            if (mView instanceof EditText) {
                ((EditText) mView).setHintTextColor(hintColor);
            }
            // An action menu item view is a TextView, so it is handled inside this branch; setting
            // the icon on the menu item again pushes the recolored drawable back to the view.
            if (mView instanceof ActionMenuItemView) {
                final ActionMenuItemView actionMenuItemView = (ActionMenuItemView) mView;
                MenuItemImpl item = actionMenuItemView.getItemData();
                Drawable drawable = item.getIcon();
                if (drawable instanceof IconTextDrawable) {
                    ((IconTextDrawable) drawable).setColor(textColor);
                } else {
                    ColorUtil.tint(drawable, textColor);
                }
                item.setIcon(drawable);
            }
        }
        if (mView instanceof ImageView) {
            ImageView imageView = (ImageView) mView;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                ColorUtil.tint(drawable, theme.textColor);
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
