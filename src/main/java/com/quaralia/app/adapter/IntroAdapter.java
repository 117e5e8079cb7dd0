/*
 * Pages images for a ViewPager, one page per URL. One ImageView per URL is built up front, with
 * centre-crop and full size. Each time its page is instantiated, that same view is added to the
 * pager and its image is loaded again through ImageLoader. An optional OnPageClickListener
 * receives the clicked view and the page index.
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IntroAdapter extends PagerAdapter {
    private ImageView[] imageViews;
    private String[] imageUrls;
    private OnPageClickListener clickListener;

    public IntroAdapter(Context context, String[] urls) {
        imageUrls = urls;
        // The array has one slot per URL, so the page count and the view slots always match.
        imageViews = new ImageView[urls.length];
        for (int i = 0; i < urls.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews[i] = imageView;
        }
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = imageViews[position];
        // Each page reuses its prebuilt view. destroyItem must remove it before the pager can add
        // it again, because a view can have only one parent.
        container.addView(imageView, 0);
        ImageLoader.getInstance().displayImage(imageUrls[position], imageView);
        // The listener is attached again on each instantiation and captures this page's index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPageClick(v, position);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view for this position; the view is kept in the array for later
        // reuse.
        container.removeView(imageViews[position]);
    }

    public void setClickListener(OnPageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself, so comparing identity is enough.
        return view == o;
    }

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }
}
