/*
 * Fills a full-screen, title-less dialog with a ViewPager whose adapter builds one ImageView per
 * page from a GuidePages. Each page's click handler closes over its own position and the pager, so
 * a tap moves forward by one and only the last page dismisses. Pages are created and removed as
 * the pager needs them.
 */
package com.zallavo.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A full-screen guide: its pictures one per page, swiped through; a tap goes to the next page and
 * a tap on the last one closes the guide.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Activity activity, final GuidePages pages) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageResource(pages.getImageResId(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With 3 pages, a tap on page 0 or 1 moves to the next page and a tap on
                        // page 2 closes the guide. With one page, the first tap closes it.
                        if (position + 1 < pages.getCount()) {
                            pager.setCurrentItem(position + 1);
                        } else {
                            dismiss();
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the ImageView added in instantiateItem, so the cast always holds.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
