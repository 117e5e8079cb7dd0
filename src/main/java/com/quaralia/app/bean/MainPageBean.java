/*
 * Holder with public fields. The no-argument constructor leaves the title and fragment null and
 * both image ids at 0. The other constructor sets all four as given.
 */
package com.quaralia.app.bean;

import android.support.v4.app.Fragment;

/**
 * 主界面的一个标签页：标题、选中与未选中的图标、页面 fragment
 */
public class MainPageBean {
    public String title;
    public int selectedImageId;
    public int unselectedImageId;
    public Fragment fragment;

    public MainPageBean() {
    }

    public MainPageBean(String title, int selectedImageId, int unselectedImageId, Fragment fragment) {
        this.title = title;
        this.selectedImageId = selectedImageId;
        this.unselectedImageId = unselectedImageId;
        this.fragment = fragment;
    }
}
