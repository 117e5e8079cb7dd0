/*
 * Standard dialog with a single confirm button, labelled with R.string.sure, that only dismisses.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;

public class SingleButtonDialog extends StandardDialog {
    
    public SingleButtonDialog(Context context, DialogLayout layout) {
        // Passing true hides the left button and restyles the right one as the end button.
        super(context, layout, true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOkButtonText(R.string.sure);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // SimpleButtonClickListener leaves the left callback empty, so only the right one is
        // overridden.
        setButtonClickListener(new SimpleButtonClickListener() {

            @Override
            public void onRightButtonClick(View v) {
                dismiss();
            }
        });
    }
}
