/*
 * Rows come from a list of maps. getItemViewType decides department or person by whether
 * "userguid" is empty. Both types use one layout, and onBindViewHolder fills the title, the
 * secondary line and the image according to the type. Taps and long presses go to the listeners
 * with the row's position at that moment.
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * The contacts tab's list: departments (view type 0: "ouname", with "usercount") and people (view
 * type 1: a "userguid", "displayname", "title", "photourl").
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. The caller must notify after changing it.
     */
    private List<Map<String, String>> list;
    private RecyclerItemListeners.ItemClickListener clickListener;
    private RecyclerItemListeners.ItemLongClickListener longClickListener;

    public SearchResultAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(RecyclerItemListeners.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemLongClickListener(RecyclerItemListeners.ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Out-of-range positions, such as -1 from a click during layout, give null.
     */
    public Map<String, String> getDataItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A missing key gives null, which TextUtils.isEmpty counts as empty. Example:
        // {"ouname":"Sales","usercount":"12"} is type 0, and {"userguid":"u1",...} is type 1.
        return TextUtils.isEmpty(list.get(position).get("userguid")) ? 0 : 1;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types inflate the same layout; the type only changes what bind fills in.
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.wpl_text_photo_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ResultViewHolder holder, int position) {
        Map<String, String> item = list.get(position);
        String content;
        if (getItemViewType(position) == 1) {
            holder.tvTitle.setText(item.get("displayname"));
            content = item.get("title");
            String photo = item.get("photourl");
            // Setting a resource when there is no photo also replaces any image a recycled row
            // still showed. Otherwise ImageLoader loads the URL into the view.
            if (TextUtils.isEmpty(photo)) {
                holder.ivHead.setImageResource(R.mipmap.img_head_default_bg);
            } else {
                ImageLoader.getInstance().displayImage(photo, holder.ivHead);
            }
        } else {
            holder.tvTitle.setText(item.get("ouname"));
            // The user count is shown as the given string, and an empty one hides the line below.
            content = item.get("usercount");
            holder.ivHead.setImageResource(R.mipmap.img_group_head_bg);
        }
        holder.tvContent.setText(content);
        // Visibility is set both ways because rows are recycled and may arrive hidden.
        holder.tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Every row but the first shows its divider.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(SearchResultAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        // Without a listener it returns false, so the long press is not consumed. Returning true
        // marks it handled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener == null) {
                    return false;
                }
                longClickListener.onItemLongClick(SearchResultAdapter.this, v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        TextView tvContent;
        View line;

        ResultViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            line = itemView.findViewById(R.id.ll_line);
        }
    }
}
