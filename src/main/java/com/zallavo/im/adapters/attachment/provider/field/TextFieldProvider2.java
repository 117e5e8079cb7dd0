/*
 * Renders a read-only text field as a name label and its text value, after the base provider's
 * common binding.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields;

public class TextFieldProvider2 extends AttachmentFieldProvider {

    @Override
    public void convert(HandsomeViewHolder holder, AttachmentItem data, int position) {
        bind(holder, data, position);
    }

    public TextFieldProvider2(AttachmentAdapter adapter, boolean editable) {
        super(adapter, editable);
    }

    /**
     * Sets both texts, then fits the label width. It attaches no click handling, and nothing here
     * depends on editable.
     */
    public void bind(HandsomeViewHolder holder, AttachmentItem data, int position) {
        super.convert(holder, data, position);
        Fields fields = ((FieldAttachmentItem) data).getField();
        holder.setText(R.id.tvAreaName, fields.getName())
                .setText(R.id.tvAreaValue, fields.getText());
        fitTextWidth(holder, R.id.tvAreaName);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_item_text_field2;
    }

    @Override
    public int getViewType() {
        return 100;
    }
}
