/*
 * Shows module entries as a grid of cards on a manage screen, in either favourite mode or add mode
 * depending on isFav. In favourite mode, one extra trailing slot of view type 1 is appended and
 * drawn as a dotted placeholder with no icon, title or button. Real items of type 0 show the
 * module name and a logo loaded through ImageLoader from a REST URL built by ConfigManager, plus a
 * delete or add button. A press on that button passes the adapter, the view and the holder's
 * current position to the listener given to setItemclickListener.
 */
package com.quaralia.app.widget.modulecard;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ModuleCardManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference and read on every count and bind, so a caller that changes it
     * must notify the adapter itself.
     */
    public List<ModuleBean> list;
    private Context context;
    private boolean isFav;
    private ImageLoader imageLoader;
    private RecyclerItemListeners.ItemClickListener clickListener;

    public ModuleCardManageAdapter(Context context, List<ModuleBean> mData, boolean isFav) {
        this.list = mData;
        this.context = context;
        this.isFav = isFav;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wpl_module_adapter, parent, false);
        return new ModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ModuleViewHolder h = (ModuleViewHolder) holder;
        // The type is looked up from the holder's current position, and it is 1 only for the
        // trailing slot in favourite mode.
        if (getItemViewType(holder.getAdapterPosition()) == 0) {
            h.ivIcon.setVisibility(View.VISIBLE);
            h.tvTitle.setVisibility(View.VISIBLE);
            // The button's tag records which mode it was bound in as a Boolean.
            h.ivBtn.setTag(Boolean.valueOf(isFav));
            if (isFav) {
                h.ivBtn.setImageResource(R.mipmap.img_delect_apply_btn);
                // In favourite mode the count is list size plus one, so a count of at most 2 means
                // one module or none. For example, one favourite gives a count of 2 and hides its
                // delete button.
                if (getItemCount() <= 2) {
                    h.ivBtn.setVisibility(View.GONE);
                } else {
                    h.ivBtn.setVisibility(View.VISIBLE);
                }
            } else {
                h.ivBtn.setImageResource(R.mipmap.img_add_apply_btn);
            }

            h.ivBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it still matches after items have been moved.
                        clickListener.onItemClick(ModuleCardManageAdapter.this, v, holder.getAdapterPosition());
                    }
                }
            });

            ModuleBean moduleBean = list.get(holder.getAdapterPosition());
            h.tvTitle.setText(moduleBean.modulename);
            h.rlRoot.setTag(moduleBean.moduleguid);
            // The background is set again on every bind because holders are recycled, and one last
            // used as the dotted placeholder would otherwise keep that background.
            h.rlRoot.setBackgroundColor(Color.parseColor("#FAFAFA"));
            String logoUrl = ConfigManager.getInstance().buildRestUrl(moduleBean.logo);
            imageLoader.displayImage(logoUrl, h.ivIcon, AppContext.createImageOptions(0, R.mipmap.img_apply_normal, true, true));
        } else {
            // This is the placeholder slot: only the dotted background is shown.
            h.rlRoot.setBackgroundResource(R.mipmap.img_dotted_apply_bg);
            h.ivBtn.setVisibility(View.GONE);
            h.ivIcon.setVisibility(View.GONE);
            h.tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (isFav) {
            // The extra count is the trailing placeholder slot.
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three favourites the count is 4, so position 3 gets type 1 and positions 0
        // to 2 get type 0.
        if (isFav && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    private class ModuleViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlContainer;
        public ImageView ivIcon;
        public TextView tvTitle;
        public RelativeLayout rlRoot;
        public ImageView ivBtn;

        private ModuleViewHolder(View itemView) {
            super(itemView);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            ivBtn = (ImageView) itemView.findViewById(R.id.iv_btn);
            // New holders start with the button shown and the tips view hidden; binding then
            // adjusts the button per item.
            ivBtn.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_tips).setVisibility(View.GONE);
        }
    }

    public void setItemclickListener(RecyclerItemListeners.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
