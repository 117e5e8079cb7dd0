/*
 * Holds a menu entry's name and icon, fixed at construction, plus a changeable flag for where it
 * is shown; subclasses supply the action in onClick.
 */
package com.zallavo.im.ui.home;

import android.graphics.drawable.Drawable;

/** An entry of the home screen's "+" menu: a name, an icon, and what a tap does. */
public abstract class HomeMenuItem {

    private final String name;
    private final Drawable icon;
    /**
     * False unless set, so entries go to the overflow menu by default.
     */
    private boolean showAsAction;

    public HomeMenuItem(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Whether the entry stands in the title bar instead of the overflow menu. */
    public boolean isShowAsAction() {
        return showAsAction;
    }

    public void setShowAsAction(boolean showAsAction) {
        this.showAsAction = showAsAction;
    }

    public abstract void onClick();
}
