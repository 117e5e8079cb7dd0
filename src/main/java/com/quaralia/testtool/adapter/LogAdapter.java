/*
 * Backs a RecyclerView of log lines. The owner inserts batches with addEntries and trims the
 * oldest with removeEntries, and each sends a matching range notification. Selection lives on each
 * LogEntry rather than in the adapter, so it survives rebinding. A click flips it only while
 * selectable is true, and a long click goes to the listener with the row's current position.
 */
package com.quaralia.testtool.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaralia.testtool.R;
import com.quaralia.testtool.logcat.Level;
import com.quaralia.testtool.logcat.LogEntry;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志列表：每行一条日志，按级别着色；选择模式下点一行切换其选中状态
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {

    private final List<LogEntry> entries = new ArrayList<>();
    private boolean selectable;
    private RecyclerItemListeners.ItemLongClickListener itemLongClickListener;

    /**
     * Returns the live list, so any direct change must be followed by a notify call.
     */
    public List<LogEntry> getEntries() {
        return entries;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Sends no notification, so rows show or hide their checkbox only after the caller refreshes
     * the list.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setItemLongclickListener(RecyclerItemListeners.ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * position must be within 0..size, as for List.addAll. For example, 2 new entries at 0 on a
     * list of 3 give 5 rows, with range (0, 2) reported as inserted.
     */
    public void addEntries(int position, List<LogEntry> newEntries) {
        entries.addAll(position, newEntries);
        notifyItemRangeInserted(position, newEntries.size());
    }

    /**
     * 移除最早的 count 条
     */
    public void removeEntries(int count) {
        // Clamped so an oversized count empties the list. With 5 entries, count 8 removes 5 and
        // count 3 removes indices 0 to 2.
        int removed = Math.min(count, entries.size());
        entries.subList(0, removed).clear();
        notifyItemRangeRemoved(0, removed);
    }

    public void clear() {
        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.testtool_log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LogEntry entry = entries.get(position);
        holder.message.setText(entry.getMessage());
        holder.message.setTextColor(colorOf(entry.getLevel()));
        // Visibility and checked state are set on every bind because holders are reused for other
        // rows.
        holder.check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.check.setChecked(entry.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, because later inserts
                // or removals shift rows. NO_POSITION means the holder is no longer tied to data.
                int index = holder.getAdapterPosition();
                if (selectable && index != RecyclerView.NO_POSITION) {
                    LogEntry clicked = entries.get(index);
                    clicked.setSelected(!clicked.isSelected());
                    notifyItemChanged(index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAdapterPosition();
                if (itemLongClickListener != null && index != RecyclerView.NO_POSITION) {
                    itemLongClickListener.onItemLongClick(LogAdapter.this, v, index);
                    return true;
                }
                // Returning false when no listener handled the press leaves it to default
                // handling.
                return false;
            }
        });
    }

    /**
     * null, U and any other unlisted level fall back to black, and E, F and A share one color.
     */
    private static int colorOf(Level level) {
        if (level == null) {
            return Color.BLACK;
        }
        switch (level) {
            case V:
                return Color.GRAY;
            case D:
                return 0xFF1565C0;
            case I:
                return 0xFF2E7D32;
            case W:
                return 0xFFEF6C00;
            case E:
            case F:
            case A:
                return 0xFFC62828;
            default:
                return Color.BLACK;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView message;

        ViewHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.cb_log_select);
            message = (TextView) itemView.findViewById(R.id.tv_log_message);
        }
    }
}
