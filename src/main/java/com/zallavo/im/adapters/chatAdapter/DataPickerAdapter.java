/*
 * Binds each data picker option of an action attachment into a list row. The row shows the
 * option's text, an optional description and a selection mark. The adapter's limit decides the
 * kind of mark: a check box when more than one option may be chosen, or a confirmation mark on the
 * selected option otherwise.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class DataPickerAdapter extends BaseQuickAdapter<KKActionAttachmentElement.Fields.Input.DataPicker, BaseViewHolder> {

    /**
     * Stays 0 until setLimit is called, and binding treats 0 like a limit of one.
     */
    private int limit;

    public DataPickerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, KKActionAttachmentElement.Fields.Input.DataPicker item) {
        bindPicker(helper, item);
    }

    /**
     * Binding reads the limit each time a row is bound, so rows already on screen keep their old
     * look until they are bound again.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Example: with limit 3, a selected option shows the radio icon in the primary color and hides
     * the confirmation mark; with limit 1, the same option hides the check box and shows the mark
     * in the primary color.
     */
    protected void bindPicker(BaseViewHolder helper, KKActionAttachmentElement.Fields.Input.DataPicker dataPicker) {
        TextView opText = (TextView) helper.getView(R.id.text_check_box);
        TextView okText = (TextView) helper.getView(R.id.textOk);
        // The description view is shown or hidden according to whether the description is empty.
        helper.setText(R.id.tvItemName, dataPicker.getText())
                .setGone(R.id.tvItemDesc, !TextUtils.isEmpty(dataPicker.getDesc())).setText(R.id.tvItemDesc, dataPicker.getDesc());
        opText.setText(dataPicker.isSelected() ? R.string.icon_bt_radio : R.string.icon_bt_choicebox);
        okText.setTextColor(dataPicker.isSelected() ? ContextCompat.getColor(opText.getContext(), R.color.colorPrimary) : ContextCompat.getColor(opText.getContext(), R.color.iconColorSecondary));
        opText.setTextColor(dataPicker.isSelected() ? ContextCompat.getColor(opText.getContext(), R.color.colorPrimary) : ContextCompat.getColor(opText.getContext(), R.color.iconColorSecondary));
        opText.setVisibility(limit > 1 ? View.VISIBLE : View.GONE);
        okText.setVisibility(dataPicker.isSelected() && limit <= 1 ? View.VISIBLE : View.GONE);
    }
}
