/*
 * Lists the entries of one directory in a RecyclerView, with different row layouts for folders and
 * files. Tapping a file toggles it in the FileChooseManager singleton. Tapping a folder goes to
 * the item click listener instead. The click handler finds its row through the position tag that
 * bindHolder writes on rlRoot, so a row must be bound before its taps mean anything. Selection
 * state lives only in the singleton, so each bind reads the check mark from it. In any mode other
 * than 1, choosing a file drops the earlier choice, which gives single selection.
 */
package com.quaralia.ui.component.filechoose.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.R;
import com.quaralia.ui.component.filechoose.presenter.FileChooseManager;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.io.File;
import java.util.List;

public class FileChooseAdapter extends RecyclerView.Adapter<FileChooseAdapter.FileViewHolder> {
    private Context context;
    private List<File> dataList;
    /**
     * Receives taps on folder rows only; file rows never reach it.
     */
    private RecyclerItemListeners.ItemClickListener listener;

    /**
     * Told after each file row is toggled; may be null.
     */
    private OnItemCheckListener checkListener;

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public FileChooseAdapter(Context context, List<File> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public FileViewHolder buildHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frm_filechoose_app_adapter, parent, false);
        final FileViewHolder viewHolder = new FileViewHolder(view);
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the position bindHolder last wrote, so a recycled holder reports the
                // row it shows now, not the row it was created for.
                int position = (int) v.getTag();
                if (!dataList.get(position).isDirectory()) {
                    boolean isChecked = false;
                    // A tap flips the file's state: a selected file is removed, an unselected one
                    // is added.
                    if (FileChooseManager.getInstance().isSelected(dataList.get(position))) {
                        viewHolder.checkBox.setImageResource(R.mipmap.img_unchecked_btn);
                        FileChooseManager.getInstance().removeFile(dataList.get(position));
                    } else {
                        isChecked = true;
                        viewHolder.checkBox.setImageResource(R.mipmap.img_checked_btn);
                        // Outside mode 1 only one file may stay chosen, so the old choice is
                        // cleared and all rows are rebound to drop their check marks. addFile runs
                        // after clear, so the tapped file is the one selection left.
                        if (FileChooseManager.getInstance().getMode() != 1) {
                            FileChooseManager.getInstance().clear();
                            notifyDataSetChanged();
                        }
                        FileChooseManager.getInstance().addFile(dataList.get(position));
                    }
                    // isChecked carries the new state: true after a select, false after a
                    // deselect.
                    if (checkListener != null) {
                        checkListener.onItemChecked(position, isChecked);
                    }
                } else {
                    // Folders are never selectable. The listener gets this adapter, the tapped
                    // view and the row position, and can use them to open the folder.
                    if (listener != null) {
                        listener.onItemClick(FileChooseAdapter.this, v, position);
                    }
                }
            }
        });
        return viewHolder;
    }

    public void bindHolder(FileViewHolder holder, int position) {
        // Stored for the click handler created in buildHolder, which has no other way to know
        // which row it serves.
        holder.rlRoot.setTag(position);
        File file = dataList.get(position);

        // The folder icon is the starting value. File rows replace it below.
        int imgId = R.mipmap.img_folder;
        holder.tvTitle.setText(file.getName());
        if (file.isDirectory()) {
            holder.tvContent.setVisibility(View.GONE);
            holder.dirSizeText.setVisibility(View.VISIBLE);
            // listFiles() returns null for unreadable directories
            File[] children = file.listFiles();
            // Counts direct children, including subfolders and hidden entries.
            int childCount = children == null ? 0 : children.length;
            // The count is shown in blue, followed by a fixed suffix character; for example, 12
            // children give "12" plus that suffix.
            holder.dirSizeText.setText(Html.fromHtml("<font color='#3c80e6' size='30'>" + childCount + "</font>" + "项"));
            // INVISIBLE rather than GONE keeps the checkbox's space in the layout, so folder and
            // file rows line up.
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {

            imgId = FileUtil2.getFileIconRes(context, file.getName());
            // A result of 0 means no icon matched the name, so the default drawable is used
            // instead.
            if (imgId == 0) {
                imgId = R.drawable.img_default;
            }
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(FileUtil2.formatFileSize(file.length()));
            holder.dirSizeText.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The check mark is recomputed from the singleton on every bind, so recycled rows and
            // rows rebound after a clear show the current selection.
            if (FileChooseManager.getInstance().isSelected(file)) {
                holder.checkBox.setImageResource(R.mipmap.img_checked_btn);
            } else {
                holder.checkBox.setImageResource(R.mipmap.img_unchecked_btn);
            }
        }
        holder.ivHead.setImageResource(imgId);
        // Only the final row swaps in the closing divider; with 5 rows, position 4 gets
        // lastDivider. Both visibilities are set in each branch because holders are reused across
        // positions.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
            holder.lastDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.lastDivider.setVisibility(View.GONE);
        }
    }

    public void setItemclickListener(RecyclerItemListeners.ItemClickListener listener) {
        this.listener = listener;
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Caches the child views of one row so each lookup happens once per holder, not once per bind.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        LinearLayout divider, lastDivider;
        RelativeLayout rlRoot;
        ImageView ivHead, checkBox;
        TextView tvTitle, tvContent;
        TextView dirSizeText;
        ImageView ivArrow;

        FileViewHolder(View itemView) {
            super(itemView);
            divider = (LinearLayout) itemView.findViewById(R.id.ll_line);
            lastDivider = (LinearLayout) itemView.findViewById(R.id.ll_lastline);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            checkBox =  (ImageView) itemView.findViewById(R.id.iv_check);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            dirSizeText = (TextView) itemView.findViewById(R.id.tv_dir_size);
        }
    }

    /**
     * Reports a file row's position and its new selected state after each toggle.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }
}
