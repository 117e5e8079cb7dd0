// Stand-in for the SwipeMenuListView library's com.baoyz.swipemenulistview.SwipeMenuItem (no registry serves it).
package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * One entry of a row's swipe menu.
 */
public class SwipeMenuItem {
    private final Context context;
    /**
     * Holds only id and title; the library's item adds icon, background and width.
     */
    private String title;
    private int id;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }
}
