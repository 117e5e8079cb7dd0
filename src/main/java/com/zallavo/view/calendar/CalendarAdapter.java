/*
 * Shows a list of MonthItem entries as a vertical run of MonthView pages in a RecyclerView, one
 * page per item. Each MonthView it creates reports day taps back to this adapter. The adapter
 * forwards each tap to the registered listener, then pushes the tapped day to every created
 * MonthView so all pages show the same selection. The adapter must be attached to a RecyclerView
 * with a LinearLayoutManager before the first tap, since onDayClick reads that manager.
 */
package com.zallavo.view.calendar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.libs.utils.Logger;
import com.zallavo.view.calendar.model.MonthItem;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthViewHolder> implements MonthView.OnDayClickListener {
    private static final String TAG = "CalendarAdapter";
    private RecyclerView recyclerView;
    private MonthView.OnDayClickListener dayClickListener;//父容器的点击监听事件。
    private List<MonthItem> data;
    private DayDecorator dayDecorator;
    //管理MonthView
    private List<MonthView> monthViews = new ArrayList<>();
    private CalendarDay minDate;
    private CalendarDay maxDate;

    public CalendarAdapter() {
        setNewData(null);
    }

    public void setMinDate(CalendarDay minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(CalendarDay maxDate) {
        this.maxDate = maxDate;
    }

    public void setNewData(List<MonthItem> data) {
        // A null list becomes an empty one, so getItemCount and getData never see null; a non-null
        // list is kept as given, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logDebug(TAG, "onCreateViewHolder  size:" + monthViews.size());
        MonthView monthView = new MonthView(parent.getContext());
        monthView.setmOnDayClickListener(this);
        monthViews.add(monthView);
        return new MonthViewHolder(monthView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        MonthView monthView = holder.monthView;
        // Views are recycled, so each bind reapplies the current decorator; a decorator passed to
        // setDayDecorator later reaches a page only when it is rebound.
        monthView.setDayDecorator(dayDecorator);
        monthView.resetRowCount();
        monthView.setParams(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnDayClickLinstener(MonthView.OnDayClickListener l) {
        this.dayClickListener = l;
    }

    public void setDayDecorator(DayDecorator dayDecorator) {
        this.dayDecorator = dayDecorator;
    }

    @Override
    public void onDayClick(MonthView monthView, com.zallavo.view.calendar.model.CalendarDay dayOfMonth) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int peek = manager.findLastVisibleItemPosition();
        int first = manager.findFirstVisibleItemPosition();
        // Called without a null check, so setOnDayClickLinstener must have been called before any
        // day is tapped.
        dayClickListener.onDayClick(monthView, dayOfMonth);
        // 刷新所有已创建的MonthView中的选中日期
        for (MonthView m : monthViews) {
            m.refreshDay(dayOfMonth, true);
        }
    }

    public List<MonthItem> getData() {
        return data;
    }

    public void setEnable(boolean enable) {
        // Only pages created so far are changed; pages created afterwards keep MonthView's own
        // default.
        for (MonthView m : monthViews) {
            m.setEnabled(enable);
        }
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        final MonthView monthView;

        public MonthViewHolder(View monthView) {
            super(monthView);
            this.monthView = (MonthView) monthView;
        }
    }
}
