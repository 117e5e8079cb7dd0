/*
 * Lists files shared in a chat, with one item_chat_file row for each FileItem. Each row shows the
 * original file name, a subtitle built from the sender name, the formatted send date and a
 * readable size, and an icon chosen from the file extension. Tapping a row opens the file preview
 * for that item. The RecyclerView callbacks delegate to newHolder and bindHolder.
 */
package com.zallavo.im.adapters.chatfile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.R;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.view.filetype.FileTypeIcons;

import java.util.List;

public class ChatFileAdapter extends RecyclerView.Adapter<ChatFileViewHolder> {

    private List<FileItem> files;
    private Context context;

    public ChatFileAdapter(Context context, List<FileItem> files) {
        this.context = context;
        this.files = files;
    }

    public ChatFileViewHolder newHolder(ViewGroup parent, int viewType) {
        return new ChatFileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_file, null));
    }

    public void bindHolder(ChatFileViewHolder holder, int position) {
        final FileItem fileItem = files.get(position);
        holder.titleText.setText(fileItem.getOriginFileName());
        IMMessage message = fileItem.getMessage();
        String sender = "";
        String date = "";
        // Without a message, sender and date stay empty, so the subtitle begins with two spaces
        // before the size.
        if (message != null) {
            sender = message.getName();
            // The timestamp is in seconds and is scaled to milliseconds for formatting; for
            // example, 90 becomes 90000.
            date = DateUtils2.formatDate(message.getTimestamp() * 1000L);
        }
        String size = FileUtils.formatFileSize(fileItem.getSize(), context);
        holder.sizeText.setText(sender + " " + date + " "+size);
        holder.iconView.setImageResource(FileTypeIcons.getFileIconRes(fileItem.getExt()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePreviewActivity.startPreview(context, fileItem);
            }
        });
        // The default item background is set on every bind, so each row gets it whatever
        // background it held before.
        holder.itemView.setBackgroundResource(R.drawable.item_default_bg);
    }


    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public ChatFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChatFileViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
