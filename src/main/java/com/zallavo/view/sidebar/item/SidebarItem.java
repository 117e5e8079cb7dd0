/*
 * Holds one sidebar entry: a label inherited from TextItem, a shape type and caller-defined flags,
 * plus an icon given as a URL, a drawable resource id or a Drawable. The constructor that is
 * called decides which of these three icon fields is set.
 */
package com.zallavo.view.sidebar.item;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SidebarItem extends TextItem {
    public static final int SQUARE = 0xa29;

    public static final int SQUARE_NEGATIVE = -0xa29;

    /**
     * for circle
     */
    public static final int CIRCLE = 0xa2a;

    /**
     * Source-only IntDef, so lint checks that itemType arguments are one of the three shape
     * constants.
     */
    @IntDef({SQUARE, SQUARE_NEGATIVE, CIRCLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public int flags;
    //from resource
    public int resId;
    public String url;
    //shape type
    public int itemType;
    public Drawable icon;

    /**
     * Each constructor fills only its own icon source, leaving the other two null or 0, so readers
     * must check which one is set; the three-argument forms pass a null label.
     */
    public SidebarItem(String url, @ItemType int itemType, int flags) {
        this(url, itemType, null, flags);
    }

    public SidebarItem(String url, @ItemType int itemType, String text, int flags) {
        super(text);
        this.url = url;
        this.itemType = itemType;
        this.flags = flags;
    }

    public SidebarItem(@DrawableRes int iconRes, @ItemType int itemType, int flags) {
        this(iconRes, itemType, null, flags);
    }

    public SidebarItem(@DrawableRes int iconRes, @ItemType int itemType, String text, int flags) {
        super(text);
        this.resId = iconRes;
        this.itemType = itemType;
        this.flags = flags;
    }

    public SidebarItem(@NonNull Drawable iconDrawable, @ItemType int itemType, int flags) {
        this(iconDrawable, itemType, null, flags);
    }

    public SidebarItem(@NonNull Drawable iconDrawable, @ItemType int itemType, String text, int flags) {
        super(text);
        this.icon = iconDrawable;
        this.itemType = itemType;
        this.flags = flags;
    }
}
