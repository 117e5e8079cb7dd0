/*
 * Lists files in a RecyclerView; each row shows the name, last-modified time and size, a type
 * icon, and a checkbox while in edit mode. Click listeners are attached once when a holder is
 * created and read the row position from the rlRoot tag that bindFileItem writes, so they follow
 * the holder across rebinds. Outside edit mode, taps and long presses go to the registered
 * listeners; inside it, taps toggle a file in selectedFiles and long presses go unused. Each
 * change to the selection is sent to the screen's Handler as a what-0 message whose arg1 is the
 * change in size, or 0.
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners.ItemClickListener;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners.ItemLongClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件列表适配器
 *
 */
public class FileListAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private List<File> dataList;
    private ItemClickListener listener;
    private ItemLongClickListener longClickListener;
    /**
     * Holds File objects taken from dataList; contains and remove rely on File.equals, which
     * compares paths.
     */
    private List<File> selectedFiles = new ArrayList<>();
    // 是否是编辑模式
    private boolean isEdit = false;
    /**
     * Set only by setAllSelected; deselecting one row clears it, but ticking every row by hand
     * does not set it.
     */
    private boolean allSelected = false;
    private Handler handler;

    /**
     * @param context
     *            上下文类
     * 
     * @param handler
     *            当前activity传递过来的handler,用于通知activity执行不同的操作
     * @param dataList
     *            当前数据源
     */
    public FileListAdapter2(Context context, Handler handler, List<File> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;

    }

    // 实际的创建与绑定交给createFileViewHolder和bindFileItem
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFileViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFileItem((FileViewHolder) holder, position);
    }

    public FileViewHolder createFileViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wpl_filemanage_adapter, parent, false);
        final FileViewHolder viewHolder = new FileViewHolder(view);
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The holder is reused for different rows, so the position comes from the tag set
                // in bindFileItem, not from when the listener was made.
                int index = (int) view.getTag();
                if (isEdit) {
                    // 编辑状态下,判断文件是否在选定的集合里面,选中则变成没有选中,反之照样

                    if (selectedFiles.contains(dataList.get(index))) {
                        // The icon is changed on this holder directly, so no rebind of the list is
                        // needed for a single toggle.
                        viewHolder.checkIcon.setImageResource(R.mipmap.img_unchecked_btn);
                        selectedFiles.remove(dataList.get(index));
                        allSelected = false;
                        // -1 and +1 tell the handler the selection shrank or grew by one file.
                        notifyHandler(-1);
                    } else {
                        viewHolder.checkIcon.setImageResource(R.mipmap.img_checked_btn);
                        selectedFiles.add(dataList.get(index));
                        notifyHandler(1);
                    }

                } else {
                    if (listener != null) {
                        listener.onItemClick(FileListAdapter2.this, view, index);
                    }
                }
            }
        });
        viewHolder.rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isEdit) {
                    // Returning false leaves the long press unconsumed while editing.
                    return false;
                } else {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(FileListAdapter2.this, view, (int) view.getTag());
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        });
        return viewHolder;
    }

    public void bindFileItem(FileViewHolder holder, int position) {
        // Read back by the click and long-click listeners made in createFileViewHolder.
        holder.rlRoot.setTag(position);
        File model = dataList.get(position);
        holder.tvTitle.setText(model.getName());
        String date = DateUtil.format(new Date(model.lastModified()), DateUtil.DATE_TIME_PATTERN);
        holder.tvContent.setText(date + " | " + FileUtil2.formatFileSize(model.length()));
        // 0 means no icon matched the file name, so the default image is used.
        int resId = FileUtil2.getFileIconRes(context, model.getName());
        if (resId == 0) {
            resId = R.drawable.img_default;
        }
        holder.ivHead.setImageResource(resId);

        // Only the last row shows the bottom divider; every other row shows the top one.
        if (position == getItemCount() - 1) {
            holder.lineTop.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.GONE);
        }

        // The checkbox state is rebuilt from selectedFiles on every bind, so a recycled row never
        // keeps another file's tick.
        if (isEdit) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (selectedFiles.contains(model)) {// 判断文件是否在选定的集合里面,如果在就显示选中图标
                holder.checkIcon.setImageResource(R.mipmap.img_checked_btn);
            } else {
                holder.checkIcon.setImageResource(R.mipmap.img_unchecked_btn);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemclickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemLongclickListener(ItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Entering or leaving edit mode always drops the selection, rebinds every row to show or hide
     * the checkboxes, and sends 0 to the handler.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        selectedFiles.clear();
        allSelected = false;
        notifyDataSetChanged();
        notifyHandler(0);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Rebinds every row and sends 0 rather than +1; checkboxes only appear if edit mode is already
     * on.
     */
    public void setSelected(int position) {
        File model = dataList.get(position);
        selectedFiles.add(model);
        notifyDataSetChanged();
        notifyHandler(0);
    }

    /**
     * Nothing happens if the flag already has the asked value. Outside edit mode the selection is
     * cleared with no rebind or message. Otherwise the difference goes to the handler: with 10
     * files and 3 selected, selecting all sends 10 - 3 = 7, and clearing all from 10 sends -10.
     */
    public void setAllSelected(boolean isAllSelected) {
        if (allSelected == isAllSelected) {
            return;
        }
        allSelected = isAllSelected;
        if (!isEdit) {
            // 不是编辑状态，不会全选
            selectedFiles.clear();
            return;
        }
        if (isAllSelected && selectedFiles.size() == getItemCount()) {
            return;
        } else if (!isAllSelected && selectedFiles.size() == 0) {
            return;
        }
        int flag = selectedFiles.size();
        selectedFiles.clear();
        if (isAllSelected) {
            selectedFiles.addAll(dataList);
        }
        notifyDataSetChanged();
        notifyHandler(selectedFiles.size() - flag);
    }

    /**
     * Returns the adapter's own list, so changes by the caller alter the selection directly.
     */
    public List<File> getSelectedFiles() {
        return selectedFiles;
    }

    // 更新Activity的handler,用于修改不同页面View的控件显示与隐藏
    private void notifyHandler(int param) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.arg1 = param;
            handler.sendMessage(msg);
        }
    }

    /**
     * Views of one file row; rlRoot carries the click listeners and the position tag.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lineTop;
        LinearLayout lineBottom;
        RelativeLayout rlRoot;
        ImageView ivHead;
        TextView tvTitle;
        TextView tvContent;
        ImageView checkIcon;

        FileViewHolder(View itemView) {
            super(itemView);
            lineTop = itemView.findViewById(R.id.ll_line);
            lineBottom = itemView.findViewById(R.id.ll_lastline);
            rlRoot = itemView.findViewById(R.id.rl_root);
            ivHead = itemView.findViewById(R.id.iv_head);
            checkIcon = itemView.findViewById(R.id.iv_check);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
