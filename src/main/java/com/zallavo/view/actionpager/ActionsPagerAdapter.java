/*
 * Splits a list of actions into pages of eight and shows each page as a GridView inside a
 * ViewPager. instantiateItem takes the page's slice of a private copy of the list and builds a
 * grid with an ActionItemAdapter. It then resizes the host ViewPager through a posted task: full
 * height when there are four or more actions in total, half height otherwise. A tap is mapped from
 * the grid cell back to the full list through the page number stored as the grid's tag. The
 * listener is read at tap time, so it may be set after construction.
 */
package com.zallavo.view.actionpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zallavo.view.R;
import com.zallavo.view.actionpager.action.ActionItem2;

import java.util.ArrayList;
import java.util.List;

public class ActionsPagerAdapter extends PagerAdapter {

    /**
     * Eight actions per page, which is two rows when the grid has four columns.
     */
    private static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<ActionItem2> actions;
    private final int pageCount;
    private final ViewPager viewPager;

    private ActionListener listener;

    public ActionsPagerAdapter(ViewPager viewPager, List<ActionItem2> actions) {
        this.context = viewPager.getContext();
        // Holding a copy means later changes to the caller's list do not alter the pages or click
        // indices here.
        this.actions = new ArrayList<>(actions);
        this.viewPager = viewPager;
        // Ceiling division: 9 actions give (9 + 7) / 8 = 2 pages, 8 give 1, and 0 give 0.
        this.pageCount = (actions.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Exclusive end of this page's slice, clamped to the list size; with 10 actions, page 1
        // gives end 16 clamped to 10, so it covers indices 8 and 9.
        int position_ = (position + 1) * PAGE_SIZE;
        int end = position_ > actions.size() ? actions.size() : position_;
        List<ActionItem2> actionItems = actions.subList(position * PAGE_SIZE, end);

        GridView gridView = new GridView(context);
        gridView.setAdapter(new ActionItemAdapter(context, actionItems));
        // Column count and pager height depend on the total action count, not on this page's
        // slice.
        if (actions.size() >= 4) {
            gridView.setNumColumns(4);
            // The height change is posted to the container's message queue, so it runs after
            // instantiateItem returns rather than inside it.
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelOffset(R.dimen.message_bottom_function_viewpager_height);
                    viewPager.setLayoutParams(params);
                }
            });
        } else {
            gridView.setNumColumns(actions.size());
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelOffset(R.dimen.message_bottom_function_viewpager_height) / 2;
                    viewPager.setLayoutParams(params);
                }
            });
        }
        gridView.setSelector(R.color.transparent);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // The page number is kept on the grid so the click handler can rebuild the full-list
        // index.
        gridView.setTag(position);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int page = (Integer) parent.getTag();
                // Converts the cell position back to the full list: cell 2 on page 1 is index 1 *
                // 8 + 2 = 10.
                int index = page * PAGE_SIZE + position;
                if (listener != null) {
                    listener.onActionClick(actions.get(index));
                }
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the GridViews themselves, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }



}
