package com.quaralia.app.widget.modulecard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.bean.ModuleBean;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.widget.BadgeView;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * RecyclerView adapter that renders each ModuleBean as an icon, a name and a tip badge, and
 * reports taps, plus long taps if a listener is set before binding, with the holder's layout
 * position at the moment of the tap. Each icon URL is built from the bean's logo through
 * ConfigManager and loaded by the shared Universal Image Loader instance. The icon view's tag
 * remembers the last URL bound to it. The list passed in is held and returned by getDataList as
 * given, so callers see their changes after a notify call.
 */
public class ModuleCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ModuleBean> dataList;
    private RecyclerItemListeners.ItemClickListener clickListener;
    private RecyclerItemListeners.ItemLongClickListener longClickListener;
    private ImageLoader imageLoader;

    public ModuleCardAdapter(Context context, List<ModuleBean> datas) {
        this.dataList = datas;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.wpl_module_adapter, parent, false);
        return new ModuleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ModuleViewHolder) {
            final ModuleViewHolder viewHolder = (ModuleViewHolder) holder;
            // The position is read when the tap happens, not when binding, so it stays correct
            // after items move.
            viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(ModuleCardAdapter.this, v, holder.getLayoutPosition());
                    }
                }
            });
            // The long-click listener is attached only if it was set before this bind. Returning
            // true consumes the long press, so no click follows it.
            if (longClickListener != null) {
                viewHolder.rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        longClickListener.onItemLongClick(ModuleCardAdapter.this, view, holder.getLayoutPosition());
                        return true;
                    }
                });
            }
            ModuleBean module = dataList.get(position);
            String logo = module.logo;
            String iconUrl = ConfigManager.getInstance().buildRestUrl(logo);
            // When a recycled holder now shows a different URL, the old image is cleared first so
            // the previous icon does not show while the new one loads. With the same URL the
            // current image is kept.
            if (viewHolder.ivIcon.getTag() == null || !TextUtils.equals(viewHolder.ivIcon.getTag().toString(), iconUrl)) {
                viewHolder.ivIcon.setImageResource(0);
                viewHolder.ivIcon.setTag(iconUrl);
            }
            imageLoader.displayImage(iconUrl, viewHolder.ivIcon, AppContext.createImageOptions(0, R.mipmap.img_apply_normal, true, true));
            viewHolder.tvTitle.setText(module.modulename);
            // Tips below 1 hide the badge. For example, 5 shows "5" and 150 shows "99+".
            if (module.tips < 1) {
                viewHolder.tvTips.setVisibility(View.GONE);
            } else {
                viewHolder.tvTips.setVisibility(View.VISIBLE);
                if (module.tips > 99) {
                    viewHolder.tvTips.setText("99+");
                } else {
                    viewHolder.tvTips.setText(String.valueOf(module.tips));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<ModuleBean> getDataList() {
        return dataList;
    }

    public void setItemclickListener(RecyclerItemListeners.ItemClickListener itemclickListener) {
        this.clickListener = itemclickListener;
    }

    public void setItemLongclickListener(RecyclerItemListeners.ItemLongClickListener longclickListener) {
        this.longClickListener = longclickListener;
    }

    /**
     * Looks up the item's views once per inflated layout so binding does not search the view tree
     * again.
     */
    private class ModuleViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public BadgeView tvTips;
        public RelativeLayout rlRoot;

        private ModuleViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTips = (BadgeView) itemView.findViewById(R.id.tv_tips);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
