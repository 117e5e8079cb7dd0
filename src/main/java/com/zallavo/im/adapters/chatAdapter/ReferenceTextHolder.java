/*
 * Holder for reference text rows: it keeps every view of TextWithOpHolder and adds the view that
 * shows the quoted reference text.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.widget.TextView;

import com.zallavo.R;

/**
 * Reference text holder
 */
public class ReferenceTextHolder extends TextWithOpHolder {
    public TextView referenceTextView;
    public ReferenceTextHolder(View itemView) {
        super(itemView);
        referenceTextView = (TextView) itemView.findViewById(R.id.tv_reference_text);
    }
}
