/*
 * Plain holder of public, mutable view references, handed out by NavigationBar.getNavViews.
 * Callers must null-check each field before use.
 */
package com.quaralia.ui.baseactivity.control;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.NbImageView;
import com.quaralia.ui.widget.NbTextView;

/**
 * 标题栏中的控件；某种标题栏没有的控件为null
 */
public class NavigationViews {
    public View navRoot;
    public View line;
    /**
     * 返回按钮
     */
    public NbImageView leftIcon;
    public DrawableText leftTitleText;
    public NbTextView leftSubText;
    public NbImageView leftIcon2;
    /**
     * A view's position in rightIcons or rightTexts is the index that onNbRight receives.
     */
    public NbImageView[] rightIcons;
    public NbTextView[] rightTexts;
    public View titleLayout;
    public FrameLayout customTitleLayout;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView titleArrow;
    public FrameLayout customRightLayout;
}
