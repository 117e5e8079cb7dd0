/*
 * Renders a single-choice field from a group of option fields, giving each shown option a reusable
 * row with a radio icon and its name. When not editable, only the selected options are shown. When
 * editable, every option is shown, and tapping an unselected one makes it the only selected option
 * in the group before the item is redrawn. Rows beyond those shown are hidden for later reuse.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields;

import java.util.List;

public class RadioFieldProvider extends AttachmentFieldProvider {

    @Override
    public void convert(HandsomeViewHolder holder, AttachmentItem data, int position) {
        bind(holder, data, position);
    }

    public RadioFieldProvider(AttachmentAdapter adapter, boolean editable) {
        super(adapter, editable);
    }

    public void bind(HandsomeViewHolder holder, AttachmentItem data, final int position) {
        super.convert(holder, data, position);

        final FieldAttachmentItem parentData = (FieldAttachmentItem) data;
        // The group's options come from getGroupedFields, while the item's own field supplies the
        // title and the required marker.
        final List<Fields> fieldList = parentData.getGroupedFields();
        Fields fields = parentData.getField();
        LinearLayout ll = (LinearLayout) holder.getView(R.id.llAreaRoot);
        holder.setText(R.id.tvAreaName, buildTitle(fields.getName(), parentData.getInput().isMust()))
                .setGone(R.id.tvAreaName, !TextUtils.isEmpty(fields.getName()));

        int fieldCount = fieldList.size();
        // Counts the rows actually shown and also picks the child row to fill, so skipped options
        // leave no gaps.
        int showIndex = 0;
        for (int i = 0; i < fieldCount; i++) {
            final Fields field = fieldList.get(i);
            final boolean isRadio = field.getInput().isRadio();
            // Read-only mode skips every option that is not selected.
            if (!isRadio && !editable) continue;
            showIndex++;
            final View itemView = getRadioItemView(ll, showIndex - 1);
            itemView.setVisibility(View.VISIBLE);
            RadioViewHolder vHolder = (RadioViewHolder) itemView.getTag();
            vHolder.checkIcon.setText(R.string.icon_nav_radio);
            // Only selected options show the check icon.
            vHolder.checkIcon.setVisibility(isRadio ? View.VISIBLE : View.GONE);
            vHolder.checkIcon.setTextColor(getColor(isRadio ? R.color.colorPrimary : R.color.iconColorSecondary));
            vHolder.tvName.setText(field.getInput().getName());
            if (editable) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap selects the tapped option, clears the group's other options and
                        // refreshes the item only when the option was unselected.
                        if (!field.getInput().isRadio()) {
                            for (Fields option : fieldList) {
                                option.getInput().setRadio(option == field);
                            }
                            context.notifyItemChanged(position);
                        }
                    }
                });
            }
        }

        // Hides rows left from an earlier bind that showed more options.
        if (ll.getChildCount() > showIndex) {
            for (int i = showIndex; i < ll.getChildCount(); i++) {
                ll.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Cached icon and name views of one option row, kept as the row's tag.
     */
    class RadioViewHolder {
        TextView checkIcon;
        TextView tvName;
    }

    /**
     * Reuses the child at index or inflates and appends one; the holder is created once per row
     * and stored as its tag.
     */
    private View getRadioItemView(LinearLayout parent, int index) {
        View item;
        if (parent.getChildCount() > index) {
            item = parent.getChildAt(index);
        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            item = inflater.inflate(R.layout.kk_layout_radio_item, parent, false);
            parent.addView(item);
        }

        if (item.getTag() == null) {
            RadioViewHolder holder = new RadioViewHolder();
            holder.checkIcon = (TextView) item.findViewById(R.id.text_check_box);
            holder.tvName = (TextView) item.findViewById(R.id.text_attachment_button);
            item.setTag(holder);
        }
        return item;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_msg_radio;
    }

    @Override
    public int getViewType() {
        return 102;
    }
}
