/*
 * RecyclerView adapter that shows one row per ReceiverItem. Each row is inflated from the receiver
 * item layout and bound by the item's data type and target id. A name is shown under the avatar
 * only when the list holds exactly one receiver.
 */
package com.zallavo.im.util.receiver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.view.R;

import java.util.List;

public class ReceiverAdapter  extends RecyclerView.Adapter {

    private List<ReceiverItem> receivers;

    private Context context;

    public ReceiverAdapter(List<ReceiverItem> receivers,Context context){
        this.receivers = receivers;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder, which returns a
        // ReceiverViewHolder.
        bindItem((ReceiverViewHolder) holder,position);
    }

    public ReceiverViewHolder createItemViewHolder(ViewGroup group, int i) {
        // Inflated with a null parent, so the row root's layout_ parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receiver_item,null);
        return new ReceiverViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return receivers.size();
    }

    /**
     * The flag is set before bind because ReceiverViewHolder.dataChange reads it. With one
     * receiver the name shows; with two or more it is hidden.
     */
    public void bindItem(ReceiverViewHolder holder, int i) {
        ReceiverItem item = receivers.get(i);
        holder.setShowName(getItemCount() == 1);
        holder.bind(item.getDataType(), item.getTargetId());
    }
}
