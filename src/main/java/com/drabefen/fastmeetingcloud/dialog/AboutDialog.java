/*
 * Shows the about screen as a full-screen dialog. The constructor inflates the layout, then calls
 * initViews, initValues and initListener in that order, because the later two use the views the
 * first one finds. The tool bar's back button dismisses the dialog, and the update item in the
 * about content is hidden.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.AboutLayout;
import com.drabefen.fastmeetingcloud.view.BackToolBar;

public class AboutDialog extends FullScreenWithStatusBarDialog implements BackToolBar.BackListener {

    private BackToolBar toolBar;
    private AboutLayout aboutLayout;

    public AboutDialog(Context context, boolean portrait) {
        super(context,portrait);
        setContentView(R.layout.fsmeeting_activity_about);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        toolBar = findViewById(R.id.about_toolbar);
        aboutLayout = findViewById(R.id.about_content);
    }

    @Override
    protected void initValues() {
        toolBar.setTitleTextView(context.getString(R.string.about));
        aboutLayout.setUpdateItemVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        toolBar.setBackListener(this);
    }

    /**
     * Re-applies the tool bar's height when a caller needs it after construction; it only forwards
     * to the tool bar.
     */
    public void setToolBarHeight() {
        toolBar.setToolBarHeight();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBack() {
        dismiss();
    }
}
