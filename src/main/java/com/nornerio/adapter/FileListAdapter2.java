/*
 * Shows FileItem2 rows in a list, using one layout for folders and another for files. A folder row
 * shows its child count and folder icon. A file row shows size, modified time, a type icon chosen
 * from the extension, and a checkbox that mirrors the FileInfo's checked flag.
 */
package com.nornerio.adapter;

import android.widget.CheckBox;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.nornerio.R;
import com.nornerio.model.FileItem2;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.view.filetype.FileTypeIcons;

import java.util.List;

public class FileListAdapter2 extends BaseMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
       bindItem(helper, (FileItem2)item);
    }

    public FileListAdapter2(List data) {
        super(data);
        addItemType(FileItem2.TYPE_FOLDER, R.layout.kk_choose_item_fold);
        addItemType(FileItem2.TYPE_FILE, R.layout.kk_choose_item_file);
    }


    protected void bindItem(BaseViewHolder holder, FileItem2 fileItem2) {

        holder.setText(R.id.tv_file_name, fileItem2.getFileInfo().getFileName());
        // Type 1 is FileItem2.TYPE_FOLDER; the count shown depends on which FileTreeHelper path
        // filled childCount.
        if(fileItem2.getItemType() == 1){
            //文件夹
            holder.setText(R.id.tv_count, fileItem2.getFileInfo().getChildCount()+"");
            holder.setImageDrawable(R.id.iv_file, holder.itemView.getResources().getDrawable(R.drawable.rc_ad_list_folder_icon));
        }else {
            holder.setText(R.id.tv_file_size, FileUtils.formatFileSize(fileItem2.getFileInfo().getFileSize(),holder.itemView.getContext()));
            String realtime = DateUtils2.formatYmdhms(fileItem2.getFileInfo().getLastModified());
            holder.setText(R.id.tv_file_time,realtime);
            holder.setImageDrawable(R.id.iv_file, holder.itemView.getResources().getDrawable(FileTypeIcons.getFileIconRes(fileItem2.getFileInfo().getFileExtension())));

            // Both states are set explicitly because recycled rows would otherwise keep a previous
            // item's tick.
            if(fileItem2.getFileInfo().isCheck()){
                CheckBox cb = holder.getView(R.id.cb_file);
                cb.setChecked(true);
            }else {
                CheckBox cb = holder.getView(R.id.cb_file);
                cb.setChecked(false);
            }
            // Disabled, so the user cannot toggle it directly; the tick changes only through the
            // FileInfo flag and a rebind.
            holder.getView(R.id.cb_file).setEnabled(false);
        }

    }
}
