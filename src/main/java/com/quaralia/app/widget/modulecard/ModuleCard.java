/*
 * Shows the user's favourite modules as a paged grid inside a ViewPager, with a row of dot
 * indicators beneath it. The constructor builds the views, registers the card as the model's
 * response listener and asks the model for local data. Whenever the model responds, onResponse
 * rebuilds every page and passes the model's tips to the optional RefreshTip. Each page is a slice
 * of the model's data list holding rows × span cells. getPageCount, getDataByIndex and onItemClick
 * all share this arithmetic, so a click position inside a page maps back to an index in the full
 * list. The manage button opens the manage screen for a result. onDestroy cancels the model's
 * calls and drops references.
 */
package com.quaralia.app.widget.modulecard;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.app.bean.ModuleBean;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.core.net.ResponseCallback2;
import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.quaralia.ui.widget.cardview.CardView;
import com.quaralia.ui.widget.viewpager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用
 */
public class ModuleCard extends CardView implements ResponseCallback2, RecyclerItemListeners.ItemClickListener {
    public ModuleCardModel model;
    public View rootView;
    public LinearLayout llPoint;
    public ViewPager vp;
    public ViewPagerAdapter vpAdapter;

    /**
     * May be null; onResponse checks it before use.
     */
    public RefreshTip refreshTip;
    public PageControl pageControl;
    public PageNavigator openModuleUtil;

    public ModuleCard(PageControl pageControl, RefreshTip refreshTip) {
        super(pageControl.getContext());
        this.pageControl = pageControl;
        this.refreshTip = refreshTip;
        model = new ModuleCardModel();
        model.setOnResponseListener(this);
        openModuleUtil = new PageNavigator(pageControl);
        // Views must exist before data loading, because the response path writes to vp and
        // llPoint.
        initModuleView();
        updateLocalData();
    }

    public void initModuleView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.wpl_module_card, null);
        llPoint = (LinearLayout) rootView.findViewById(R.id.ll_point);
        vp = (ViewPager) rootView.findViewById(R.id.vp_module);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // One indicator child exists per page, so the child at the selected position is
                // highlighted and the rest are dimmed.
                for (int i = 0; i < llPoint.getChildCount(); i++) {
                    if (i == position) {
                        llPoint.getChildAt(i).setBackgroundResource(R.color.text_blue);
                    } else {
                        llPoint.getChildAt(i).setBackgroundResource(R.color.line);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        setTitle(getContext().getString(R.string.module_fav), R.mipmap.img_apply_common_tag);
        addTitleBtn(getContext().getString(R.string.manage), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current span count so the manage grid uses the same number of
                // columns.
                ModuleCardManageActivity.goForResult(pageControl.getFragment(), 0, model.getSpanCount());
            }
        });
        addContent(rootView, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResponse(Object bean) {
        initAdapter();
        if (refreshTip != null) {
            refreshTip.onRefreshTip(model.getAllTips());
        }
    }

    public void setSpanCount(int spanCount) {
        model.setSpanCount(spanCount);
    }

    public void updateLocalData() {
        model.getSql();
    }

    public void updateServerData() {
        model.requestBussinessInfo(pageControl.getContext().getApplicationContext());
    }

    public void initAdapter() {
        // Remembers the current page so the rebuilt pager reopens on it.
        int vpPosition = 0;
        if (vp != null) {
            vpPosition = vp.getCurrentItem();
        }
        int pageCount = getPageCount();
        List<ViewPagerAdapter.PageItem> list = new ArrayList<>();
        ModuleCardPagerView view;
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                List<ModuleBean> datas = getDataByIndex(i);
                int spanCount = model.getSpanCount();
                // With only one page, columns shrink to the item count so a short row can be
                // centred. For example, span 4 with 2 items gives 2 columns.
                if (pageCount == 1) {
                    spanCount = getRealSpanCount(datas.size());
                }
                view = new ModuleCardPagerView(getContext(), spanCount);
                view.setRootViewGravity(pageCount == 1 ? Gravity.CENTER : Gravity.TOP);
                view.initAdapter(datas, this);
                list.add(view);
            }
        }
        // A new adapter and new page views are created on every rebuild.
        vpAdapter = new ViewPagerAdapter(list);
        vp.setAdapter(vpAdapter);
        // Keeps every page alive. With zero pages the value is -1, which ViewPager raises to its
        // default of 1.
        vp.setOffscreenPageLimit(pageCount - 1);
        // ViewPager clamps a saved position that is past the new last page.
        vp.setCurrentItem(vpPosition);

        addPageFooter(pageCount, vpPosition);
    }

    public void addPageFooter(int pageCount, int vpPosition) {
        // Indicators are drawn only when there is more than one page, so a single page shows none.
        llPoint.removeAllViews();
        if (pageCount > 1) {
            // Each dot is 5 by 2 sp converted to pixels, with a 3 sp gap after every dot except
            // the last.
            int defaultW = DensityUtil.sp2px(pageControl.getContext(), 5);
            int defaultH = DensityUtil.sp2px(pageControl.getContext(), 2);
            int margin = DensityUtil.sp2px(pageControl.getContext(), 3);
            for (int i = 0; i < pageCount; i++) {
                LinearLayout view = new LinearLayout(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultW, defaultH);
                if (i == vpPosition) {
                    view.setBackgroundResource(R.color.text_blue);
                } else {
                    view.setBackgroundResource(R.color.line);
                }
                if (i != pageCount - 1) {
                    params.setMargins(0, 0, margin, 0);
                }
                view.setLayoutParams(params);
                llPoint.addView(view);
            }
        }
    }

    /**
     * For example, 2 rows × 4 columns gives 8 cells, and index 1 covers items 8 to 16. With 11
     * items the end is clipped to 11. The slice is copied so the page does not hold a view of the
     * model list.
     */
    public List<ModuleBean> getDataByIndex(int index) {
        int row = model.getRowCount();
        int col = model.getSpanCount();
        int pageCellSize = row * col;
        int from = index * pageCellSize;
        int to = from + pageCellSize;

        if (to > model.getDataList().size()) {
            to = model.getDataList().size();
        }
        return new ArrayList<>(model.getDataList().subList(from, to));
    }

    /**
     * The argument is the number of items on the page. Zero keeps the full span.
     */
    public int getRealSpanCount(int pageCellSize) {
        int col = model.getSpanCount();
        if (pageCellSize < col && pageCellSize > 0) {
            col = pageCellSize;
        }
        return col;
    }

    /**
     * 获取数据的页数
     */
    public int getPageCount() {
        // Ceiling division: 11 items with 8 cells gives 11/8 = 1, and since 8 < 11 the result is 2
        // pages. An empty list gives 0.
        int row = model.getRowCount();
        int col = model.getSpanCount();
        int pageCellSize = row * col;

        List<ModuleBean> datas = model.getDataList();

        int pageCount = datas.size() / pageCellSize;
        if (pageCount * pageCellSize < datas.size()) {
            return pageCount + 1;
        } else {
            return pageCount;
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // Clicks are ignored while the hosting activity is finishing.
        if (pageControl.getActivity().isFinishing()) {
            return;
        }

        if (model.getDataList() == null) {
            return;
        }

        if (vp != null) {
            int row = model.getRowCount();
            int col = model.getSpanCount();
            int pageCellSize = row * col;
            // position is relative to the current page's grid. For example, page 1 with 8 cells
            // and position 2 gives index 10.
            int index = vp.getCurrentItem() * pageCellSize + position;

            openModuleUtil.open(model.getDataList().get(index).loadBean);
        } else {
            openModuleUtil.open(model.getDataList().get(position).loadBean);
        }
    }

    public void onDestroy() {
        if (model != null) {
            // Calls are cancelled and the listener cleared first, so no response reaches this card
            // after destroy.
            if (model.moduleCall != null) {
                if (!model.moduleCall.isCanceled()) {
                    model.moduleCall.cancel();
                }
            }
            if (model.tipsCall != null) {
                if (!model.tipsCall.isCanceled()) {
                    model.tipsCall.cancel();
                }
            }
            if (model.listener != null) {
                model.listener = null;
            }
            model = null;
        }
        if (llPoint != null) {
            llPoint.removeAllViews();
            llPoint = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }
    }

    public interface RefreshTip {
        void onRefreshTip(Object bean);
    }
}
