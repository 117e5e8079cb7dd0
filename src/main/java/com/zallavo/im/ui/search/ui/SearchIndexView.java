/*
 * Builds the search start page in code: a three-column grid of categories, a history header with a
 * clear button, and a list of past keywords, stacked vertically. Both adapters and the clear
 * button report taps to the one SearchIndexListener. They pass the adapter and position, so the
 * listener reads the tapped item with getItem. setTypeDates and setFlowDates replace their lists
 * wholesale, and setFlowDates also shows or hides the history header.
 */
package com.zallavo.im.ui.search.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What a search page shows before a keyword is typed: the categories to search in, and the
 * keywords searched before, with a button that clears them.
 */
public class SearchIndexView extends LinearLayout {

    /**
     * Receives every tap in the view; with no listener set, taps are ignored.
     */
    public interface SearchIndexListener {
        void onTypeClick(TypeAdapter adapter, int position);

        void onFlowClick(FlowAdapter adapter, int position);

        void onClearClick(View view);
    }

    private final TypeAdapter typeAdapter = new TypeAdapter();
    private final FlowAdapter flowAdapter = new FlowAdapter();
    /**
     * Kept so setFlowDates can toggle it; only the header hides, while the keyword list stays in
     * place and is simply empty.
     */
    private final View historyHeader;
    private SearchIndexListener listener;

    public SearchIndexView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView types = new RecyclerView(context);
        types.setLayoutManager(new GridLayoutManager(context, 3));
        types.setAdapter(typeAdapter);
        addView(types);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        TextView title = text(context, context.getString(R.string.search_history_title));
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView clear = text(context, context.getString(R.string.search_history_clear));
        clear.setId(R.id.search_history_clear);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearClick(v);
                }
            }
        });
        header.addView(clear);
        historyHeader = header;
        addView(header);

        RecyclerView flow = new RecyclerView(context);
        flow.setLayoutManager(new LinearLayoutManager(context));
        flow.setAdapter(flowAdapter);
        addView(flow);
        // Hidden until setFlowDates brings at least one keyword.
        historyHeader.setVisibility(GONE);
    }

    /**
     * Replaces all categories. The list must not be null, since addAll throws on null, unlike
     * setFlowDates, which treats null as empty.
     */
    public void setTypeDates(List<SearchCategory> categories) {
        typeAdapter.items.clear();
        typeAdapter.items.addAll(categories);
        typeAdapter.notifyDataSetChanged();
    }

    /** The keywords searched before; the history part hides when there are none. */
    public void setFlowDates(List<String> keys) {
        flowAdapter.items.clear();
        if (keys != null) {
            flowAdapter.items.addAll(keys);
        }
        flowAdapter.notifyDataSetChanged();
        historyHeader.setVisibility(flowAdapter.items.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnSearchIndexViewOnclickListener(SearchIndexListener listener) {
        this.listener = listener;
    }

    private static TextView text(Context context, CharSequence s) {
        TextView tv = new TextView(context);
        // 12 dp converted to pixels for this screen; at a density of 2 that is 24 px on every
        // side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(s);
        return tv;
    }

    /**
     * Plain holder; both adapters use a single TextView as the whole row.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    /** The categories. */
    public class TypeAdapter extends RecyclerView.Adapter<Holder> {
        final List<SearchCategory> items = new ArrayList<>();

        public SearchCategory getItem(int position) {
            return items.get(position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Empty text here because the title and icon are set in onBindViewHolder, where
            // recycled views get their content.
            TextView tv = text(parent.getContext(), "");
            tv.setGravity(Gravity.CENTER);
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            SearchCategory category = items.get(position);
            TextView tv = (TextView) holder.itemView;
            tv.setText(category.titleRes);
            // The icon goes in the top slot, above the text; 0 leaves the other sides empty.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, category.iconRes, 0, 0);
            // A new listener on every bind replaces the one left from the row's previous item. The
            // position is read at click time with getAdapterPosition, so moves after binding still
            // report the right row; it can be NO_POSITION (-1) while the layout is changing.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTypeClick(TypeAdapter.this, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The keywords searched before. */
    public class FlowAdapter extends RecyclerView.Adapter<Holder> {
        final List<String> items = new ArrayList<>();

        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(text(parent.getContext(), ""));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
            // Same click pattern as the category grid: the position is read when the tap happens.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFlowClick(FlowAdapter.this, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
