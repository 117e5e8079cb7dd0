/*
 * Shows a list of maps in list order, drawing each row's "ouname". The last row is styled as the
 * current department, with dark text and no arrow; the others use the primary colour and show an
 * arrow. Taps go to the listener with the row's position at tap time, and getDataItem turns that
 * position back into its map.
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.util.List;
import java.util.Map;

/**
 * The contacts tab's row of parent departments ("ouname" of each map), from the top down to the
 * one shown; a tap goes back to that department.
 */
public class OuAdapter extends RecyclerView.Adapter<OuAdapter.OuViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. A caller that changes it must notify the adapter itself.
     */
    private List<Map<String, String>> list;
    private RecyclerItemListeners.ItemClickListener listener;

    public OuAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemclickListener(RecyclerItemListeners.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range positions, including -1 (RecyclerView.NO_POSITION), give null instead of
     * throwing.
     */
    public Map<String, String> getDataItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public OuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OuViewHolder(LayoutInflater.from(context).inflate(R.layout.wpl_parentou_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final OuViewHolder holder, int position) {
        // Example: with 3 maps, positions 0 and 1 get the primary colour and an arrow, and
        // position 2 is dark with no arrow.
        boolean last = position == getItemCount() - 1;
        holder.tvName.setText(list.get(position).get("ouname"));
        holder.tvName.setTextColor(context.getResources().getColor(last ? R.color.app_text_dark : R.color.app_primary));
        holder.ivArrow.setVisibility(last ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind. It reads getAdapterPosition when clicked rather
        // than the bound position, because rows can move, and the result may be -1 while the list
        // is being laid out.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OuAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class OuViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View ivArrow;

        OuViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_ouname);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
