/*
 * Supplies ListView rows for FileListItem entries, each showing the display name and an icon
 * chosen from the item's type and extension. getView reuses a recycled row by reading the
 * ViewHolder stored in its tag, so child views are looked up only when a row is first inflated.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.adapter.ListBaseAdapter;
import com.drabefen.nativeapi.adaptor.FileListItem;

import java.util.List;

public class FileListAdapter extends ListBaseAdapter<FileListItem> {

    private Context context;

    public FileListAdapter(Context context, List<FileListItem> data) {
        super(data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and its holder stored as the tag; a recycled row returns its
        // holder through that tag.
        if (convertView == null) {
            // Inflating with a null parent means the root layout params declared in the item
            // layout are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.fsmeeting_item_doc, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FileListItem itemData = getAdapterData().get(position);
        viewHolder.tvName.setText(itemData.fileDisplayName);

        int ico = R.drawable.file_list_unknown;

        // fileType 0 is a folder and gets the folder icon with a visible arrow; every other type
        // takes its icon from the extension.
        if (itemData.fileType == 0) {
            // 表示是文件夹
            ico = R.drawable.file_list_folder;
            viewHolder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            // The null check is needed because a switch on a null String throws
            // NullPointerException.
            if (null == itemData.fileExName) {
                ico = R.drawable.file_list_unknown;
            } else {
                // Matching is exact and case-sensitive, so "PDF" or ".pdf" falls through to the
                // unknown icon.
                switch (itemData.fileExName) {
                    case "docx":
                    case "doc":
                        ico = R.drawable.file_list_doc;
                        break;
                    case "xlsx":
                    case "xls":
                        ico = R.drawable.file_list_xls;
                        break;
                    case "pptx":
                    case "ppt":
                        ico = R.drawable.file_list_ppt;
                        break;
                    case "pdf":
                        ico = R.drawable.file_list_pdf;
                        break;
                    case "txt":
                        ico = R.drawable.file_list_txt;
                        break;
                    case "jpg":
                    case "jpeg":
                    case "bmp":
                    case "emf":
                    case "png":
                    case "ico":
                    case "gif":
                        ico = R.drawable.file_list_picture;
                        break;
                    default:
                        ico = R.drawable.file_list_unknown;
                        break;
                }
            }
            // INVISIBLE keeps the arrow's space in the layout. Both branches set the arrow, so a
            // recycled row never keeps the previous item's arrow state.
            viewHolder.ivArrow.setVisibility(View.INVISIBLE);
        }

        viewHolder.ivIco.setImageResource(ico);
        return convertView;
    }

    class ViewHolder {

        ImageView ivIco;
        ImageView ivArrow;
        TextView tvName;

        private void findView(View view) {
            ivIco = (ImageView) view.findViewById(R.id.iv_ico);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }

        ViewHolder(View view) {
            findView(view);
        }
    }

}
