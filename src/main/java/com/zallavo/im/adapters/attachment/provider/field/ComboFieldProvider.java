/*
 * Shows a field whose value is one entry from the input's key/value list, and lets the user pick
 * another entry from a dialog when editable. convert gets the displayed text from the stored key
 * through resolveComboValue. onClick builds the dialog labels from the same entries. It writes the
 * chosen entry's key back to the input, then calls convert on the same holder to redraw the row.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import java.util.Iterator;
import java.util.List;

public class ComboFieldProvider extends AttachmentFieldProvider {

    public ComboFieldProvider(AttachmentAdapter context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void convert(HandsomeViewHolder holder, AttachmentItem data, int position) {
        super.convert(holder, data, position);
        FieldAttachmentItem fieldAttachmentItem = (FieldAttachmentItem) data;
        KKActionAttachmentElement.Fields field = fieldAttachmentItem.getField();
        String value = resolveComboValue(fieldAttachmentItem);
        holder.setText(R.id.tvAreaName, buildTitle(field.getName(), fieldAttachmentItem.getInput().isMust()))
                .setText(R.id.tvAreaValue, value)
                .setGone(R.id.iconView, editable);

        fitTextWidth(holder, R.id.tvAreaName);
    }

    /**
     * Null entries give an empty string. If a key is stored, the value of the first entry with
     * that key is returned, or an empty string if no entry matches. If no key is stored, the first
     * entry's value is shown as a default but is not saved. For example, key "b" with entries a→X
     * and b→Y yields Y.
     */
    private String resolveComboValue(FieldAttachmentItem data) {
        KKActionAttachmentElement.Fields field = data.getField();
        List<KKActionAttachmentElement.Fields.Input.ComboxEntry> entries = field.getInput().getComboxEntries();
        if (entries == null) {
            return "";
        }
        String combox = field.getInput().getCombox();
        String comboValue = "";
        if (!TextUtils.isEmpty(combox)) {
            KKActionAttachmentElement.Fields.Input.ComboxEntry entry;

            for (Iterator<KKActionAttachmentElement.Fields.Input.ComboxEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
                entry = iterator.next();
                if (TextUtils.equals(entry.key, combox)) {

                    comboValue = entry.val;
                    break;
                }
            }
        } else {
            Iterator<KKActionAttachmentElement.Fields.Input.ComboxEntry> iterator = entries.iterator();
            if (iterator.hasNext()) {
                comboValue = iterator.next().val;
            }
        }
        return comboValue;
    }

    @Override
    public void onClick(final HandsomeViewHolder holder, final AttachmentItem data, final int position) {
        final FieldAttachmentItem fieldItem = (FieldAttachmentItem) data;
        // Read-only rows ignore clicks.
        if (!editable) {
            return;
        }
        // A null entry list and an empty one both end with a toast that names the field, so an
        // empty dialog is never shown.
        final List<KKActionAttachmentElement.Fields.Input.ComboxEntry> entries = fieldItem.getInput().getComboxEntries();
        if (entries == null) {
            RxBus.getInstance().postDefault(new ToastInfo(fieldItem.getField().getName() + "数据获取失败", -2));
            return;
        }

        // Labels keep the order of the entries, so the dialog's which index maps straight back to
        // entries.get(which). An entry with a null value gets a fixed placeholder label instead.
        String[] strings = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            String val = entries.get(i).val;
            strings[i] = val == null ? "解析失败" : val;
        }
        if (strings.length == 0) {
            RxBus.getInstance().postDefault(new ToastInfo(fieldItem.getField().getName() + "数据获取失败", -2));
            return;
        }
        new AlertDialog.Builder(mContext)
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtils.dismissDialog(dialog);
                        // Only the key is stored. The displayed text is looked up again in
                        // resolveComboValue when convert runs.
                        String keyval = entries.get(which).key;
                        fieldItem.getInput().setCombox(keyval);
                        convert(holder, fieldItem, position);
                    }
                })
                .create()
                .show();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_msg_combox;
    }

    @Override
    public int getViewType() {
        return 104;
    }
}
