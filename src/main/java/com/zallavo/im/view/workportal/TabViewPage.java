package com.zallavo.im.view.workportal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.model.workportal.section.CardGroup;
import com.zallavo.im.model.workportal.section.ItemGroup;
import com.zallavo.view.textview.IconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows ItemGroups three to a page, with arrows that hide at the first and last page.
 */
public class TabViewPage extends RelativeLayout {


    public TabViewPage(Context context) {
        super(context);
        init();
    }

    public TabViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    LinearLayoutManager layoutManager;
    ContentViewPager contentPager;
    TabPagerAdapter pagerAdapter;
    List<CardGroup> data;
    private BaseQuickAdapter.OnItemClickListener itemChildClickListener;

    IconTextView rightArrow, leftArrow;

    /**
     * The arrows are looked up after initPager, and the page listener set there uses both of them.
     * No page may be selected before init has finished.
     */
    void init() {
        inflate(getContext(), R.layout.view_tab_page, this);
        initPager();

        initLeftArrow();
        initRightArrow();
    }

    public void initPager() {
        data = new ArrayList<>();
        contentPager = findViewById(R.id.cv_page);
        pagerAdapter = new TabPagerAdapter(data);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setCurrentPositionArrowStatus(i);

                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The left arrow hides on the first page. The right arrow hides on the last page or when there
     * is at most one page, so neither shows for an empty or single-page set.
     */
    public void setCurrentPositionArrowStatus(int i) {
        if (i == 0) leftArrow.setVisibility(GONE);
        else leftArrow.setVisibility(VISIBLE);
        if (i == data.size() - 1 || data.size() <= 1) rightArrow.setVisibility(GONE);
        else rightArrow.setVisibility(VISIBLE);
    }

    private void initLeftArrow() {
        leftArrow = findViewById(R.id.iv_left);
        leftArrow.setIcon(getContext().getString(R.string.icon_list_next_normal));
        leftArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        leftArrow.setRotation(180);
    }

    private void initRightArrow() {
        rightArrow = findViewById(R.id.iv_right);
        rightArrow.setIcon(getContext().getString(R.string.icon_list_next_normal));
        rightArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }


    /**
     * Only rows bound after this call get the listener. Rows already bound keep what they had
     * until they are rebound.
     */
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        itemChildClickListener = itemClickListener;
    }

    PagerSnapHelper snapHelper;


    /**
     * Packs items three per page: seven items give pages [0,1,2], [3,4,5] and [6]. An empty list
     * leaves no pages and hides both arrows.
     */
    public void setData(List<ItemGroup> srcData) {
        data.clear();
        int size = srcData.size();
        for (int i = 0; i < size; i += 3) {
            int i2 = i + 1;
            int i3 = i + 2;
            CardGroup section = new CardGroup();
            section.getItems().add(srcData.get(i));
            if (i2 < size) section.getItems().add(srcData.get(i2));
            if (i3 < size) section.getItems().add(srcData.get(i3));
            data.add(section);
        }
        // data is the same list the adapter holds, so the adapter must be notified before the
        // pager lays out again. ViewPager throws if the count changed without notice.
        pagerAdapter.notifyDataSetChanged();
        contentPager.setCurrentItem(0);
        setCurrentPositionArrowStatus(0);
    }

    /**
     * Searches only the page now shown. A row not found there maps to 0.
     */
    public int getRowPosition(SimpleTabRow tabRow) {
        int pos = pagerAdapter.indexOfRow(tabRow);
        return pos == -1 ? 0 : pos;
    }


    private int mCurrentPosition = 0;


    class TabPagerAdapter extends PagerAdapter {

        /**
         * This is the outer view's data list itself, assigned and not copied.
         */
        List<CardGroup> data;


        public TabPagerAdapter(@Nullable List<CardGroup> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rowsContainer = inflate(getContext(), R.layout.item_tab_page, null);
            RecyclerView recyclerView = rowsContainer.findViewById(R.id.rv_page);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            TabRowAdapter pageAdapter = new TabRowAdapter(data.get(position).getItems());
            recyclerView.setAdapter(pageAdapter);

            container.addView(rowsContainer);
            // Every page inflates the same layout id. A fresh id keeps the pages' RecyclerViews
            // from overwriting each other's saved state.
            recyclerView.setId(View.generateViewId());
            return rowsContainer;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the page view itself.
            return view == o;
        }

        public int indexOfRow(SimpleTabRow simpleTabRow) {
            if (data.size() > 0) {
                CardGroup tabGroup = data.get(contentPager.getCurrentItem());
                return tabGroup.getItems().indexOf(simpleTabRow.tabGroup);
            } else return 0;
        }

        // number of pages still to be recreated after the last data change
        private int pendingRefreshCount;

        @Override
        public int getItemPosition(Object object) {
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Takes the new page count, so that many following getItemPosition calls return
            // POSITION_NONE and each live page is rebuilt. For example, three pages give three
            // NONE answers. The default answer would keep stale pages.
            pendingRefreshCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    OnPageSelectedListener pageChangeListener;

    public void setOnPageChangeListener(OnPageSelectedListener onPageSelectedListener) {
        pageChangeListener = onPageSelectedListener;
    }

    public class TabRowAdapter extends BaseQuickAdapter {

        public TabRowAdapter(@Nullable List<ItemGroup> data) {
            super(R.layout.item_tab_page_row, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindRow(helper, (ItemGroup) item);
        }

        protected void bindRow(BaseViewHolder helper, ItemGroup item) {
            SimpleTabRow tabRowLayout = helper.getView(R.id.stv);
            tabRowLayout.setDatas(item);
            if (itemChildClickListener != null) {
                tabRowLayout.setOnItemChildClickListener(itemChildClickListener);
            }
        }
    }


}
