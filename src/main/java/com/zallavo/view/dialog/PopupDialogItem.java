/*
 * One row of a popup list, made by inflating item_popup_dialog into this LinearLayout and keeping
 * the text and divider views. setItem stores an index and text that the getters hand back to
 * callers, and the divider can be recoloured or hidden.
 */
package com.zallavo.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.view.R;

public class PopupDialogItem extends LinearLayout {
    private TextView itemText;
    private View lineView;
    private Context mContext;
    private int mIndex;
    private String mContent;

    public PopupDialogItem(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PopupDialogItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views under this LinearLayout, so
        // the returned view is this item itself.
        View vView = inflater.inflate(R.layout.item_popup_dialog, this);
        itemText = (TextView) vView.findViewById(R.id.popup_dialog_item);
        lineView = vView.findViewById(R.id.popup_dialog_line);

    }

    public void setItem(int index, String content) {
        mIndex = index;
        itemText.setText(content);
        mContent = content;
    }

    /**
     * colorId is a resource ID applied as the divider background, not a colour value.
     */
    public void setLineColor(int colorId) {
        this.lineView.setBackgroundResource(colorId);
    }

    public void hideLine() {
        this.lineView.setVisibility(GONE);
    }

    public String getItemContent() {
        return mContent;
    }

    public int getItemIndex() {
        return mIndex;
    }

    /**
     * Also takes a colour resource ID, resolved through the context's resources; a raw colour int
     * would not resolve and would throw.
     */
    public void setTextColor(int colorId) {
        itemText.setTextColor(mContext.getResources().getColor(colorId));
    }
}
