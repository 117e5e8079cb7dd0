/*
 * A LinearLayout that inflates a ViewPager plus a row of page-indicator dots and keeps the two in
 * step. setActions builds an ActionsPagerAdapter for the pager, draws the dots with the first page
 * selected, and hands the listener to the adapter. After that, each page selection redraws the
 * dots to mark the new page. Each setActions call replaces the adapter field, and the page
 * listener always reads the current one.
 */
package com.zallavo.view.actionpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;
import com.zallavo.view.actionpager.action.ActionItem2;

import java.util.List;

/**
 * 输入面板的“更多”预定义功能ViewPager组件
 */
public class ActionsPagerView extends LinearLayout {

    private ViewPager viewPager;
    private ActionsPagerAdapter adapter;
    private ViewGroup indicatorContainer;

    public ActionsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActionsPagerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the pager and indicator become children of this
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.message_activity_actions_layout, this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicatorContainer= (ViewGroup) findViewById(R.id.actions_page_indicator);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot row is rebuilt from scratch on every page selection.
                updateIndicator(indicatorContainer, adapter.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setActions(List<ActionItem2> actions, ActionListener listener) {
        adapter = new ActionsPagerAdapter(viewPager, actions);
        viewPager.setAdapter(adapter);
        // Dots are drawn for page 0, the page a freshly set adapter starts on.
        updateIndicator(indicatorContainer, adapter.getCount(), 0);
        adapter.setListener(listener);
    }

    private void updateIndicator(ViewGroup indicatorContainer, int count, int currentIndex) {
        // With zero or one page the row is emptied and no dots are shown.
        if (count <= 1) {
            indicatorContainer.removeAllViews();
            return;
        }
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(indicatorContainer.getContext());
            // Dot ids are their indices, 0 to count - 1.
            imageView.setId(i);
            imageView.setBackgroundResource(R.drawable.view_pager_indicator_selector);
            // Only the current page's dot is selected, which the selector drawable shows
            // differently.
            imageView.setSelected(i == currentIndex);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(8.0F));
            params.leftMargin = params.rightMargin = DensityUtils.dpToPx(5.0F);
            indicatorContainer.addView(imageView, params);
        }
    }

}
