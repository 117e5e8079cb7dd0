/*
 * Renders a link field as a title plus a tappable value, aligned by the input's alignment code.
 * The value shows the input's name, or the URL when the name is empty. A tap opens the URL through
 * the message item; with no URL it runs the message's actions for this one field instead.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinkFieldProvider extends AttachmentFieldProvider {

    @Override
    public void convert(HandsomeViewHolder holder, AttachmentItem data, int position) {
        bind(holder, data, position);
    }

    public LinkFieldProvider(AttachmentAdapter adapter, boolean editable) {
        super(adapter, editable);
    }

    public void bind(HandsomeViewHolder holder, AttachmentItem data, final int position) {
        super.convert(holder, data, position);

        final FieldAttachmentItem fieldData = (FieldAttachmentItem) data;
        final Fields fields = fieldData.getField();
        fitTextWidth(holder, R.id.tvAreaName);
        // The title's visibility depends on whether the field has a name.
        holder.setText(R.id.tvAreaName, fields.getName())
                .setGone(R.id.tvAreaName, !TextUtils.isEmpty(fields.getName()));
        final TextView tvAreaValue = (TextView) holder.getView(R.id.tvAreaValue);
        final String name = fields.getInput().getName();
        final String url = fields.getInput().getUrl();
        // For example, an empty name with a URL set shows the URL itself as the link text.
        tvAreaValue.setText(TextUtils.isEmpty(name) ? url : name);

        //0:默认 1:居中  2:右
        int gravity;

        // Any code other than 1 or 2, including 0, falls back to left alignment.
        switch (fields.getInput().getAlignment()) {
            case 1:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                gravity = Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.LEFT;
        }
        tvAreaValue.setGravity(gravity);

        tvAreaValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL, a tap submits this single field (at its own index in the element's
                // fields) instead of opening a link.
                if (TextUtils.isEmpty(url)) {
                    // Wraps the single field in a mutable one-element list, the form
                    // executeActions takes.
                    List<Fields> listData = new ArrayList<>(Arrays.asList(fields));
                    context.getMessageItem().executeActions(null, listData, fieldData.getIndex());
                } else {
                    context.getMessageItem().openUrl(url, "");
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_layout_item_link;
    }

    @Override
    public int getViewType() {
        return 109;
    }
}
