/*
 * Shows up to four square thumbnails in one horizontal row. Each call to setImageList, directly or
 * through the presenter's showRecentImages, rebuilds the row from scratch, so the list passed last
 * is what shows.
 */
package com.zallavo.friendcircle.widget.praisewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.friendcircle.presenter.RecentImageView;
import com.zallavo.kkbizbase.model.ImageImpl;

import java.util.List;

/**
 * A row of a user's latest moment pictures (at most four), as a contact's details show them.
 */
public class RecentImageWidget extends LinearLayout implements RecentImageView {
    private static final int MAX_IMAGES = 4;
    private final int size;
    private final int spacing;

    public RecentImageWidget(Context context) {
        this(context, null);
    }

    public RecentImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 48 dp and 4 dp are turned into pixels once, for this screen's density. At density 2.0
        // that is 96 px and 8 px, and the cast drops any fraction.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setImageList(List<ImageImpl> images) {
        // Old thumbnails go first, so a null list leaves the row empty.
        removeAllViews();
        if (images == null) {
            return;
        }
        for (int i = 0; i < images.size() && i < MAX_IMAGES; i++) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // The gap follows every picture, the last one too.
            lp.rightMargin = spacing;
            view.setImageURI(images.get(i).getThumbImageUrl());
            addView(view, lp);
        }
    }

    @Override
    public void showRecentImages(List<ImageImpl> images) {
        setImageList(images);
    }
}
