/*
 * Shows the strings of the testtool_log_modules array resource, one row each, and reports a tapped
 * row's adapter position to the click listener. The array is read once in the constructor, so its
 * length fixes the item count.
 */
package com.quaralia.testtool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.testtool.R;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

/**
 * 日志筛选的模块列表，顺序与 EpointTestLogActivity 的模块关键字一致
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {

    private final String[] modules;
    private RecyclerItemListeners.ItemClickListener itemClickListener;

    public ModuleAdapter(Context context) {
        // Read from the given context's resources at construction, so later resource changes need
        // a new adapter.
        modules = context.getResources().getStringArray(R.array.testtool_log_modules);
    }

    public void setItemclickListener(RecyclerItemListeners.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return modules.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.testtool_module_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.name.setText(modules[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fetched on click rather than captured at bind time. Clicks are
                // dropped when no listener is set or the holder is detached.
                int index = holder.getAdapterPosition();
                if (itemClickListener != null && index != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(ModuleAdapter.this, v, index);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout must itself be a TextView, or this cast throws
            // ClassCastException.
            name = (TextView) itemView;
        }
    }
}
