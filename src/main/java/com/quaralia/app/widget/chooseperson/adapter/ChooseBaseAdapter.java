/*
 * Binds each row from the item, title, content and photo that subclasses supply, and drives the
 * check box from a Selectable item's selected and canSelect flags. A tap never flips selected
 * itself. notifyChecked hands the listener the opposite of the current state and then redraws the
 * row, so the listener must update the item for the box to change. Subclasses supply getItem,
 * getItemCount and getItemViewType, and view type 1 is treated as a person.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.bean.Selectable;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the person picker's lists: rows of choosable items (view type 0 for departments and
 * groups, 1 for people), each with a check box unless check boxes are hidden. A tap on a person's
 * row or on any check box goes to the CheckBoxChangeListener with the new state; a tap on a
 * department or group row goes to the ItemClickListener (to open it).
 */
public abstract class ChooseBaseAdapter extends RecyclerView.Adapter<ChooseBaseAdapter.ChooseViewHolder> {

    /**
     * Gets the adapter position, the row's view type and the state the item would have after the
     * tap, which is the inverse of its current selected.
     */
    public interface CheckBoxChangeListener {
        void onCheckedChanged(int position, int viewType, boolean isChecked);
    }

    protected Context context;
    /**
     * Read only when binding; after changing it, existing rows keep their boxes until they are
     * rebound.
     */
    protected boolean hideCheckBox;
    protected boolean single;
    protected CheckBoxChangeListener changeListener;
    protected RecyclerItemListeners.ItemClickListener itemClickListener;

    public ChooseBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract Object getItem(int position);

    /**
     * Title, second line and photo of a row.
     */
    protected abstract String getTitle(int position);

    protected abstract String getContent(int position);

    /**
     * The default null makes every row show the default head picture for its view type.
     */
    protected String getPhotoUrl(int position) {
        return null;
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setChangeListener(CheckBoxChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setItemClickListener(RecyclerItemListeners.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * True when there is something to choose and every choosable item is chosen.
     */
    public boolean isAllChecked() {
        // any stays false for an empty list or one where nothing can be selected, so such a list
        // is not "all checked". Non-Selectable items and items with canSelect false are skipped,
        // e.g. [A canSelect+selected, B canSelect=false] gives true.
        boolean any = false;
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItem(i);
            if (item instanceof Selectable && ((Selectable) item).canSelect) {
                any = true;
                if (!((Selectable) item).selected) {
                    return false;
                }
            }
        }
        return any;
    }

    @Override
    public ChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; the type only changes the default picture and what
        // a row tap does.
        View view = LayoutInflater.from(context).inflate(R.layout.wpl_text_photo_adapter, parent, false);
        return new ChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChooseViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        Object item = getItem(position);
        holder.tvTitle.setText(getTitle(position));
        String content = getContent(position);
        holder.tvContent.setText(content);
        // Null or empty content hides the second line.
        holder.tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Type 1 falls back to the person head, and every other type to the group head.
        int headImage = viewType == 1 ? R.mipmap.img_head_default_bg : R.mipmap.img_group_head_bg;
        String photo = getPhotoUrl(position);
        if (TextUtils.isEmpty(photo)) {
            holder.ivHead.setImageResource(headImage);
        } else {
            ImageLoader.getInstance().displayImage(photo, holder.ivHead);
        }
        // The bottom line is shown only on the last row, and the top divider on every row but the
        // first.
        holder.lastLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        final Selectable selectable = item instanceof Selectable ? (Selectable) item : null;
        // Visibility, state and enabled flag are set on every bind, because recycled holders keep
        // the last row's values.
        if (selectable == null || hideCheckBox) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectable.selected);
            holder.checkBox.setEnabled(selectable.canSelect);
        }
        // Set even when the box is hidden; notifyChecked drops taps whose item is not Selectable.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so inserts and removals since binding
                // are counted. NO_POSITION (-1) is dropped in notifyChecked.
                notifyChecked(holder.getAdapterPosition(), viewType, selectable);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // Person rows with a Selectable item toggle on a row tap. Every other row,
                // including a person row whose item is not Selectable, goes to itemClickListener.
                if (viewType == 1 && selectable != null) {
                    notifyChecked(adapterPosition, viewType, selectable);
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(ChooseBaseAdapter.this, v, adapterPosition);
                }
            }
        });
    }

    private void notifyChecked(int position, int viewType, Selectable selectable) {
        // An item with canSelect false is ignored on a row tap as well as on a box tap.
        if (selectable == null || !selectable.canSelect || position < 0) {
            return;
        }
        if (changeListener != null) {
            changeListener.onCheckedChanged(position, viewType, !selectable.selected);
        }
        // Redraws the row from the item's selected flag. If the listener did not change the flag,
        // the box snaps back to its old state.
        notifyItemChanged(position);
    }

    public static class ChooseViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView ivHead;
        public TextView tvTitle;
        public TextView tvContent;
        public View line;
        public View lastLine;

        public ChooseViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.choose_person_group_cb);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            line = itemView.findViewById(R.id.ll_line);
            lastLine = itemView.findViewById(R.id.ll_lastline);
        }
    }
}
