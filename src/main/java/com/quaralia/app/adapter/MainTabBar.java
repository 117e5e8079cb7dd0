/*
 * Builds a row of tabs from MainPageBean entries and controls their icons, title colours and
 * badges. setTabs inflates one view per entry into the R.id.ll_tab container, keeps a TabHolder in
 * each view's tag and the index on its title, and reports taps as onTabClick(index). Other methods
 * find a tab by its child index in that container, so setTabs must run before them; the badge and
 * selection methods do nothing while tabLayout is not VISIBLE. A badge is either a dot shown by a
 * Boolean or a count shown by an Integer.
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.bean.MainPageBean;
import com.quaralia.ui.widget.BadgeView;

import java.util.List;

public class MainTabBar {
    private LinearLayout tabLayout;
    private LinearLayout tabContainer;
    private Context context;
    private int selectedColor;
    private int unselectedColor;

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public MainTabBar(Context context) {
        this.context = context;
    }

    public void setTabs(LinearLayout tabLayout, List<MainPageBean> tabList, final OnTabClickListener listener) {
        this.tabLayout = tabLayout;
        this.tabContainer = tabLayout.findViewById(R.id.ll_tab);
        for (int i = 0; i < tabList.size(); i++) {
            MainPageBean tabBean = tabList.get(i);
            View view = View.inflate(context, R.layout.wpl_maintab_adapter, null);
            TabHolder bar = new TabHolder();
            bar.selectedIcon = view.findViewById(R.id.iv_selected);
            bar.unselectedIcon = view.findViewById(R.id.iv_unselected);
            bar.tvTitle = view.findViewById(R.id.tv_tab);
            // The click handler reads the index back from this tag instead of capturing the loop
            // variable.
            bar.tvTitle.setTag(i);
            bar.tipsView = view.findViewById(R.id.tips);
            bar.tvTips = view.findViewById(R.id.tv_tips);
            // Both badges start hidden and stay so until setBadgeValue, setBadgeCount or
            // setTipVisible shows them.
            bar.tvTips.setVisibility(View.INVISIBLE);
            bar.tipsView.setVisibility(View.INVISIBLE);

            bar.tvTitle.setText(tabBean.title);
            bar.selectedIcon.setImageResource(tabBean.selectedImageId);
            bar.unselectedIcon.setImageResource(tabBean.unselectedImageId);

            // Every tab gets weight 1, so the tabs share the container's space equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            view.setTag(bar);
            tabContainer.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int position = (int) view.findViewById(R.id.tv_tab).getTag();
                    if (listener != null) {
                        listener.onTabClick(position);
                    }
                }
            });
        }
    }

    public class TabHolder {
        ImageView selectedIcon;
        ImageView unselectedIcon;
        TextView tvTitle;
        View tipsView;
        BadgeView tvTips;
    }

    public TabHolder getTabHolder(int index) {
        // Relies on the index being in range, since getChildAt returns null otherwise; the badge
        // methods check bounds before calling this.
        Object obj = tabContainer.getChildAt(index).getTag();
        if (obj != null) {
            return (TabHolder) obj;
        } else {
            return null;
        }
    }

    public void setBadgeValue(int index, Object value) {
        // Values of any other type are ignored.
        if (value instanceof Boolean) {
            setTipVisible(index, (boolean) value);
        } else if (value instanceof Integer) {
            setBadgeCount(index, (int) value);
        }
    }

    public void setBadgeCount(int index, int value) {
        if (!isVisible()) {
            return;
        }
        // Indices outside 0 to getCount() - 1 are ignored.
        if (index >= getCount() || index <= -1) {
            return;
        }
        TabHolder bar = getTabHolder(index);
        if (bar != null) {
            setBadgeText(bar.tvTips, value);
        }
    }

    public void setTipVisible(int index, boolean isVisible) {
        if (!isVisible()) {
            return;
        }
        // Indices outside 0 to getCount() - 1 are ignored.
        if (index >= getCount() || index <= -1) {
            return;
        }
        TabHolder bar = getTabHolder(index);
        if (bar != null) {
            setViewVisible(bar.tipsView, isVisible);
        }
    }

    public boolean isVisible() {
        return tabLayout.getVisibility() == View.VISIBLE;
    }

    private void setViewVisible(View v, boolean isVisible) {
        v.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setBadgeText(TextView v, int value) {
        // 0 or negative hides the badge; 5 shows "5"; 150 is capped to "99+".
        if (value < 1) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
            if (value > 99) {
                v.setText("99+");
            } else {
                v.setText(String.valueOf(value));
            }
        }
    }

    public int getCount() {
        return tabContainer.getChildCount();
    }

    /**
     * The chosen tab shows its selected icon and every other tab its unselected one; title colours
     * change only once setSelectedColor has been called. An index outside the range leaves every
     * tab unselected.
     */
    public void setSelection(int index) {
        if (!isVisible()) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            TabHolder holder = getTabHolder(i);
            if (i == index) {
                holder.unselectedIcon.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
                if (selectedColor != 0) {
                    holder.tvTitle.setTextColor(selectedColor);
                }
            } else {
                holder.unselectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setVisibility(View.GONE);
                // unselectedColor is 0 until setSelectedColor is called, so unselected titles then
                // keep their layout colour.
                if (unselectedColor != 0) {
                    holder.tvTitle.setTextColor(unselectedColor);
                }
            }
        }
    }

    /**
     * Also fixes the unselected colour to gray; before any call both colours are 0 and
     * setSelection leaves titles in their layout colour.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = Color.GRAY;
    }
}
