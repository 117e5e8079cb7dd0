/*
 * Lays a full-screen, swipeable series of image pages over an activity the first time it is shown,
 * and records that in SharedPreferences. Callers chain create(activity), setPageResIds(ids) and
 * show(). show checks the stored flag, buildPages adds a ViewPager on top of the content view, and
 * markShown sets the flag straight after, before any page is seen. The pager goes away on a tap on
 * the last page or a drag from it.
 */
package com.zallavo.im.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GuideGenerator {

    private static final String SHOWN_KEY = "GuideViewShown";
    private static final String prefsName = "com.zallavo.im.ui.guide.GuideGenerator";
    private Activity activity;
    private ArrayList<Integer> pageResIds = new ArrayList<>();

    private SharedPreferences prefs;

    private ViewPager pager;

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private GuideGenerator(Activity activity) {
        super();
        this.activity = activity;
        // The pager is built once and reused, so each buildPages call sets a new adapter on the
        // same instance and adds one more page change listener.
        pager = new ViewPager(this.activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static GuideGenerator create(Activity activity) {
        return new GuideGenerator(activity);
    }

    public GuideGenerator setPageResIds(ArrayList<Integer> pageResIds) {
        this.pageResIds = pageResIds;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void show() {
        // 没显示过则进行显示
        if (!isShown()) {
            showGuide();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    protected void showGuide() {
        // Checked again so that a direct call to this protected method still shows the guide only
        // while the stored flag is unset.
        if (isShown()) return;
        buildPages();
        markShown();
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    protected void buildPages() {
        if (null == pager) return;

        ArrayList<SimpleDraweeView> pageViews = new ArrayList<>();
        for (Integer id : pageResIds) {
            SimpleDraweeView iv = new SimpleDraweeView(activity);
            iv.setImageResource(id);
            iv.setImageURI("res://" + activity.getPackageName() + "/" + id);
            pageViews.add(iv);
            iv.setOnClickListener(pageClickListener);
        }
        MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
        pageChangeListener.setPageCount(pageResIds.size());
        pager.setAdapter(new MyAdapter(pageViews));
        pager.addOnPageChangeListener(pageChangeListener);
        // The tag lets a later buildPages call recognise this pager among the content view's
        // children and replace it.
        pager.setTag(SHOWN_KEY);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        ViewGroup contentParent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int[] location = new int[2];
        contentParent.getLocationOnScreen(location);

        // Replace a guide pager left over from an earlier call
        int lastIndex = contentParent.getChildCount() - 1;
        View child = contentParent.getChildAt(lastIndex);
        if (child.getTag() == SHOWN_KEY) {
            contentParent.removeViewAt(lastIndex);
        }

        // A negative top margin equal to the content view's screen y offset pulls the pager up
        // over whatever sits above it. For example, content starting at y=96 gives a margin of -96
        // and a pager top at screen y 0.
        lp.setMargins(0, -location[1], 0, 0);

        contentParent.addView(pager, lp);
    }

    protected boolean isShown() {
        if (null == prefs) {
            prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(SHOWN_KEY, false);
    }

    public GuideGenerator markShown() {
        if (null == prefs) {
            prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(SHOWN_KEY, true).commit();
        return this;
    }

    public class MyAdapter extends PagerAdapter {
        private List<SimpleDraweeView> views;

        public MyAdapter(List<SimpleDraweeView> views) {
            super();
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so comparing by identity matches a
            // view to its item.
            return view == o;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int pageCount = 0;
        /**
         * True only while a finger drags the pager; settling or idle sets it false, so
         * setCurrentItem calls never count as scrolling.
         */
        private boolean isScrolling = false;

        public void setPageCount(int count) {
            pageCount = count;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Removes the pager when there are no pages, or when the user drags while the last
            // page is the current position. With 3 pages, dragging at position 2 removes it;
            // dragging at position 1 does not.
            if (0 == pageCount || (isScrolling && (position == (pageCount - 1) && positionOffsetPixels >= 0))) {
                ViewGroup parent = (ViewGroup) pager.getParent();
                parent.removeView(pager);
                parent.postInvalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    private View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int count = pageResIds.size();
            int currentItem = pager.getCurrentItem();
            // A tap steps forward one page, and a tap on the last page removes the pager. With 3
            // pages, taps on pages 0 and 1 advance and a tap on page 2 closes it.
            if (currentItem < count - 1) {
                pager.setCurrentItem(currentItem + 1);
            } else {
                ViewGroup parent = (ViewGroup) pager.getParent();
                parent.removeView(pager);
                parent.postInvalidate();
            }
        }
    };
}
