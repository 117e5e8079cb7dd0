/*
 * Binds a caller-owned list of OUBeans as a path, one row per department showing its ouname.
 * bindPath styles each row by whether it is the last one. A tap reports the row's adapter position
 * at tap time to the listener. The adapter never changes the list, so what a tap leads to is up to
 * the listener.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.util.List;

/**
 * The path of departments down to the one shown, in a row; a tap goes back to that department.
 * The last one (the one shown) is in the strong colour.
 */
public class ParentOuAdapter extends RecyclerView.Adapter<ParentOuAdapter.PathViewHolder> {

    private Context context;
    /**
     * Held by reference, so a change to the caller's list shows only after a notify.
     */
    private List<OUBean> list;
    private RecyclerItemListeners.ItemClickListener listener;

    public ParentOuAdapter(Context context, List<OUBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemclickListener(RecyclerItemListeners.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PathViewHolder(LayoutInflater.from(context).inflate(R.layout.wpl_parentou_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final PathViewHolder holder, int position) {
        // last depends on the current count, so after the path grows by a level, the previous last
        // row keeps its last-row look until it is rebound, e.g. by notifyDataSetChanged.
        bindPath(context, holder, list.get(position).ouname, position == getItemCount() - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at tap time; it can be NO_POSITION (-1) during layout changes, and it
                    // is passed on as it is.
                    listener.onItemClick(ParentOuAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Needs only a holder, so any class in this package can style a path row the same way. The
     * last row gets app_text_dark and no arrow, and earlier rows get app_primary and an arrow.
     */
    static void bindPath(Context context, PathViewHolder holder, String name, boolean last) {
        holder.tvName.setText(name);
        holder.tvName.setTextColor(context.getResources().getColor(last ? R.color.app_text_dark : R.color.app_primary));
        holder.ivArrow.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    public static class PathViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public View ivArrow;

        public PathViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_ouname);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
