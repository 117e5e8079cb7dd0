/*
 * Recycler adapter that lists the files chosen in a file-picker field, one row per FilePicker item
 * with its name and a close icon. The close icon's visibility follows canEdit, and a tap on it is
 * passed to the listener set by setCloseClick with the row's current position.
 */
package com.zallavo.im.adapters.attachment;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class FilePickerAdapter extends BaseQuickAdapter {

    private boolean canEdit;
    private OnItemClickListener closeClickListener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a FilePicker; any other type fails this cast.
        KKActionAttachmentElement.Fields.Input.FilePicker filePicker = (KKActionAttachmentElement.Fields.Input.FilePicker) item;
        convertPicker(helper, filePicker);
    }

    public FilePickerAdapter() {
        super(R.layout.item_file_picker_item);
    }

    /**
     * canEdit is read at bind time, so changing it affects only rows bound afterward. The close
     * icon's visibility is set through setGone with canEdit as the flag.
     */
    protected void convertPicker(BaseViewHolder helper, KKActionAttachmentElement.Fields.Input.FilePicker item) {
        final BaseViewHolder holder = helper;
        helper.setText(R.id.tv_file_name, item.getName())
                .setGone(R.id.image_close, canEdit);
        helper.getView(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up when tapped, so it may be set after rows are bound;
                // without one, taps do nothing.
                if (closeClickListener != null) {
                    closeClickListener.onItemClick(FilePickerAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCloseClick(OnItemClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }
}
