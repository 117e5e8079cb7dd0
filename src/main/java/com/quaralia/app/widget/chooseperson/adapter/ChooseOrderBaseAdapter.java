/*
 * Shows a caller-owned list of chosen Selectable items, held by reference, and lets each row
 * delete itself. Subclasses supply only each item's title and content. A delete changes the shared
 * list and the item's selected flag. It then notifies the RecyclerView and then the listener, in
 * that order, so the listener already sees the shortened list.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.bean.Selectable;

import java.util.List;

/**
 * A list of what has been chosen, each row with a delete button: deleting un-chooses the item,
 * takes it out of the list (the caller's own list) and tells the OnItemDeleteListener.
 */
public abstract class ChooseOrderBaseAdapter<T extends Selectable> extends RecyclerView.Adapter<ChooseOrderBaseAdapter.OrderViewHolder> {

    /**
     * position is where the item was before it was removed; the item is already out of the list
     * when this is called.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(RecyclerView.ViewHolder holder, int position);
    }

    protected Context context;
    /**
     * The same list instance as the caller's, so any change made elsewhere needs a notify on this
     * adapter.
     */
    protected List<T> list;
    private OnItemDeleteListener itemDeleteListener;

    public ChooseOrderBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    protected abstract String getTitle(T item);

    protected abstract String getContent(T item);

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.wpl_choose_order_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        T item = list.get(position);
        holder.tvTitle.setText(getTitle(item));
        String content = getContent(item);
        holder.tvContent.setText(content);
        holder.tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // Drops NO_POSITION (-1), which comes from a tap on a row that is being removed,
                // and positions past the end of the list.
                if (adapterPosition < 0 || adapterPosition >= list.size()) {
                    return;
                }
                T removed = list.remove(adapterPosition);
                // Clearing selected lets the picker lists show the item as unchosen once their
                // rows are rebound.
                removed.selected = false;
                // Notified before the listener runs, so the RecyclerView's count already matches
                // list.size() when other code reacts.
                notifyItemRemoved(adapterPosition);
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(holder, adapterPosition);
                }
            }
        });
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        View ivDelete;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
