/*
 * Shows a list of CardBean cards as RecyclerView rows, in one of two looks picked by the isFav
 * flag given at construction. When isFav is true each row gets a delete button and a visible drag
 * handle; otherwise it gets an add button and the handle is hidden. A click on the button area
 * goes to the optional ItemClickListener set through setItemclickListener, along with the adapter,
 * the clicked view and the row's position. Binding also writes each bound bean's order as its
 * 1-based position. Icons load through the shared ImageLoader.
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.bean.CardBean;
import com.quaralia.core.application.AppContext;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners.ItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Public and read directly by getItemCount and binding, so callers that change it must notify
     * the adapter themselves.
     */
    public List<CardBean> list;

    /**
     * Fixed for the adapter's lifetime; it chooses the look of every row.
     */
    private boolean isFav;

    private ItemClickListener clickListener;

    private ImageLoader imageLoader;

    public CardAdapter(Context context, List<CardBean> list, boolean isFav) {
        this.list = list;
        this.context = context;
        this.isFav = isFav;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wpl_edit_card_adapter, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position comes from the holder and is captured as final, so the click listener
        // reports the index from bind time.
        final int adapterPosition = holder.getAdapterPosition();
        CardViewHolder cardViewHolder = (CardViewHolder) holder;

        cardViewHolder.ivIcon.setVisibility(View.VISIBLE);
        cardViewHolder.tvTitle.setVisibility(View.VISIBLE);
        // The mode goes on the button area's tag, so a click handler can tell add from delete
        // through v.getTag() as a Boolean.
        cardViewHolder.llBtn.setTag(isFav);
        if (isFav) {
            cardViewHolder.ivBtn.setImageResource(R.mipmap.img_delect_btn);
            cardViewHolder.ivDrag.setVisibility(View.VISIBLE);
        } else {
            cardViewHolder.ivBtn.setImageResource(R.mipmap.img_add_btn);
            cardViewHolder.ivDrag.setVisibility(View.GONE);
        }
        // A recycled row gets a new listener on each bind, which replaces the one from its last
        // item.
        cardViewHolder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(CardAdapter.this, v, adapterPosition);
                }
            }
        });
        CardBean cardBean = list.get(adapterPosition);
        cardViewHolder.tvTitle.setText(cardBean.title);
        // Puts the bean id on the drag area's tag so code that holds only that view can tell which
        // card it belongs to.
        cardViewHolder.llDrag.setTag(cardBean.id);
        //去除最后一个条目下部横线
        if (adapterPosition == getItemCount() - 1) {
            cardViewHolder.line.setVisibility(View.GONE);
            cardViewHolder.lastline.setVisibility(View.VISIBLE);
        } else {
            cardViewHolder.line.setVisibility(View.VISIBLE);
            cardViewHolder.lastline.setVisibility(View.GONE);
        }
        // Stamps a 1-based order from the row position: position 0 gives order 1, position 4 gives
        // order 5. Only beans whose rows have been bound get this value.
        cardBean.order = adapterPosition + 1;
        // img_apply_normal is the fallback image passed in the display options.
        imageLoader.displayImage(cardBean.iconurl, cardViewHolder.ivIcon,
                AppContext.createImageOptions(0, R.mipmap.img_apply_normal, true, true));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemclickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivBtn;
        ImageView ivDrag;
        TextView tvTitle;
        LinearLayout llDrag;
        View line;
        View lastline;
        View llBtn;

        public CardViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivBtn = (ImageView) itemView.findViewById(R.id.iv_btn);
            ivDrag = (ImageView) itemView.findViewById(R.id.iv_drag);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llDrag = (LinearLayout) itemView.findViewById(R.id.ll_drag);
            line = itemView.findViewById(R.id.ll_line);
            lastline = itemView.findViewById(R.id.ll_lastline);
            llBtn = itemView.findViewById(R.id.ll_btn);
        }
    }
}
