/*
 * Horizontal breadcrumb list of CorpItem levels in which the last entry is the current level.
 * pushLevel and addLevels append levels; popLevel, or a tap on an earlier entry, trims from the
 * end, removing every entry after the chosen one. Each time the last position is bound, its entry
 * is shown selected without an arrow and reported to OnItemChooseListener. The adapter's list is
 * the only state, and the outer class edits it directly.
 */
package com.zallavo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavo.view.model.CorpItem;

import java.util.ArrayList;
import java.util.List;

public class CorpSelectView extends RecyclerView {
    LevelAdapter levelAdapter;

    public CorpSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CorpSelectView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(linearLayoutManager);
        levelAdapter = new LevelAdapter();
        setAdapter(levelAdapter);
    }

    /**
     * True for zero or one level.
     */
    public boolean isSingleLevel() {
        return levelAdapter.list.size() <= 1;
    }

    public void pushLevel(CorpItem item) {
        levelAdapter.addItem(item);
    }

    public void addLevels(ArrayList<CorpItem> items) {
        levelAdapter.addAllItems(items);
    }

    /**
     * Returns the level that becomes current, e.g. for [A, B, C] it removes C and returns B; with
     * one level or none it returns null and changes nothing.
     */
    public CorpItem popLevel() {
        CorpItem lastItem = null;
        if (levelAdapter.list.size() > 1) {
            lastItem = levelAdapter.list.get(levelAdapter.list.size() - 2);
            levelAdapter.removeItem(lastItem);
        }
        return lastItem;
    }

    /**
     * No chosen callback follows, since no last item is left to bind.
     */
    public void clearLevels() {
        levelAdapter.list.clear();
        levelAdapter.notifyDataSetChanged();
    }

    private class LevelAdapter extends Adapter {
        List<CorpItem> list = new ArrayList<>();
        ItemClickListener clickListener = new ItemClickListener();

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        class ItemViewHolder extends ViewHolder {
            TextView tvName;
            ImageView arrow;

            ItemViewHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            private void bindViews(View itemView) {
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                arrow = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_action, parent, false);
            return new ItemViewHolder(layout);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Scrolls to the first added item, e.g. adding three items to a list of two scrolls to
         * position 2.
         */
        void addAllItems(List<CorpItem> items) {
            int index = this.list.size();
            this.list.addAll(index, items);
            CorpSelectView.this.getAdapter().notifyDataSetChanged();
            CorpSelectView.this.smoothScrollToPosition(index);
        }

        void addItem(CorpItem item) {
            int index = this.list.size();
            this.list.add(index, item);

            CorpSelectView.this.getAdapter().notifyDataSetChanged();
            CorpSelectView.this.smoothScrollToPosition(index);
        }

        /**
         * Walks back from the end, removing entries until one equals item; that entry stays, and
         * with duplicates the walk stops at the last equal one. An item not in the list removes
         * nothing, but the adapter is still notified.
         */
        void removeItem(CorpItem item) {
            if (list.contains(item)) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (!list.get(i).equals(item))
                        list.remove(i);
                    else
                        break;
                }

            }
            CorpSelectView.this.getAdapter().notifyDataSetChanged();
        }

        class ItemClickListener implements OnClickListener {

            /**
             * Works from the stored item, not the position tag; tapping the last entry removes
             * nothing, since nothing follows it.
             */
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.view_tag_1);
                CorpItem tag2 = (CorpItem) v.getTag(R.id.view_tag_2);
                if (tag2 != null) {
                    removeItem(tag2);
                }

            }
        }

        /**
         * The chosen callback runs on every bind of the last position, so a rebind after
         * notifyDataSetChanged or a scroll reports the same item again. The tags set at the end
         * let the one shared click listener find the item.
         */
        public void bindItem(ItemViewHolder holder, int position) {
            holder.tvName.setText(list.get(position).getName());
            // Earlier entries stay enabled and clickable with an arrow; the last one is disabled
            // and selected.
            if (position != list.size() - 1) {
                holder.arrow.setVisibility(VISIBLE);
                holder.tvName.setSelected(false);
                holder.tvName.setEnabled(true);
            } else {
                holder.tvName.setEnabled(false);
                holder.tvName.setSelected(true);
                holder.arrow.setVisibility(View.GONE);
                if (onItemChooseListener != null) {
                    onItemChooseListener.onItemChosen(list.get(position), position);
                }
            }
            holder.tvName.setTag(R.id.view_tag_1, position);
            holder.tvName.setTag(R.id.view_tag_2, list.get(position));
            holder.tvName.setOnClickListener(clickListener);
        }
    }

    OnItemChooseListener onItemChooseListener;

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public interface OnItemChooseListener {
        void onItemChosen(CorpItem item, int position);
    }
}
