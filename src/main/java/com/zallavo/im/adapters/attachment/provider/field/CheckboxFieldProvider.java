/*
 * Renders a group of checkbox sub-fields as child rows inside one LinearLayout, reusing those rows
 * across bindings. convert walks the grouped fields, gets a row for each shown field from
 * obtainItemView, and fills the row's icon and label. It then hides any rows left over from an
 * earlier, longer binding. In editable mode every sub-field gets a row, and a click flips that
 * sub-field's flag and asks the adapter to rebind the item. In read-only mode only checked
 * sub-fields are listed.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import java.util.List;

public class CheckboxFieldProvider extends AttachmentFieldProvider {

    public CheckboxFieldProvider(AttachmentAdapter context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void convert(HandsomeViewHolder holder, AttachmentItem data, final int position) {
        super.convert(holder, data, position);
        FieldAttachmentItem attachmentItem = (FieldAttachmentItem) data;

        final List<KKActionAttachmentElement.Fields> groupedFields = attachmentItem.getGroupedFields();
        KKActionAttachmentElement.Fields field = attachmentItem.getField();
        holder.setText(R.id.tvAreaName, buildTitle(field.getName(), attachmentItem.getInput().isMust()));
        // The second argument is true exactly when the field has a non-empty name.
        holder.setGone(R.id.tvAreaName, !TextUtils.isEmpty(field.getName()));
        LinearLayout rootView = (LinearLayout) holder.getView(R.id.llAreaRoot);
        // Counts the rows filled so far. It is also the index of the next child to reuse, which
        // keeps the shown rows packed from index 0.
        int validCount = 0;
        for (int i = 0, groupedFieldsSize = groupedFields.size(); i < groupedFieldsSize; i++) {
            final KKActionAttachmentElement.Fields subField = groupedFields.get(i);
            boolean checked = subField.getInput().isCheckbox();
            // Read-only mode skips unchecked sub-fields. With three sub-fields of which only one
            // is checked, a single row is filled.
            if (!checked && !editable) {
                continue;
            }
            View subView = obtainItemView(rootView, validCount);
            validCount++;

            subView.setVisibility(View.VISIBLE);
            CheckboxItemHolder itemHolder = (CheckboxItemHolder) subView.getTag();

            // The checked state picks both the icon glyph and its colour. Both are set on every
            // binding because rows are reused.
            itemHolder.iconView.setText(checked ? R.string.icon_biz_nav_ok : R.string.icon_nav_earphone_normal);

            itemHolder.iconView.setTextColor(getColor(checked ? R.color.colorPrimary : R.color.iconColorSecondary));
            itemHolder.tvName.setText(subField.getInput().getName());
            if (editable) {
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the model flag changes here. notifyItemChanged makes the adapter
                        // run convert again, which redraws the icon from the new flag.
                        subField.getInput().setCheckbox(!subField.getInput().isCheckbox());
                        context.notifyItemChanged(position);
                    }
                });
            }

        }
        // Children past validCount hold data from an earlier binding. They are hidden, not
        // removed, so a later binding can reuse them. With 4 existing children and validCount 2,
        // children 2 and 3 become GONE.
        if (rootView.getChildCount() > validCount) {
            for (int i = validCount; i < rootView.getChildCount(); i++) {
                rootView.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses the child at index validCount if it exists; otherwise it inflates a row and appends
     * it. validCount grows by one per call, so an appended row lands at that index. The holder is
     * cached in the view tag, so findViewById runs once per row.
     */
    private View obtainItemView(LinearLayout rootView, int validCount) {
        View itemView;
        if (rootView.getChildCount() > validCount) {
            itemView = rootView.getChildAt(validCount);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.kk_layout_checkbox_item, rootView, false);
            rootView.addView(itemView);
        }
        if (itemView.getTag() == null) {
            CheckboxItemHolder holder = new CheckboxItemHolder();
            holder.iconView = (TextView) itemView.findViewById(R.id.tvAreaValue);
            holder.tvName = (TextView) itemView.findViewById(R.id.tvAreaName);
            itemView.setTag(holder);
        }
        return itemView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_msg_checkbox;
    }

    @Override
    public int getViewType() {
        return 103;
    }

    class CheckboxItemHolder {
        TextView iconView;
        TextView tvName;
    }

}
