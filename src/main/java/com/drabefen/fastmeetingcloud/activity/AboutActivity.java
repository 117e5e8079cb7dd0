/*
 * Shows the About screen with a back toolbar. onCreate sets the layout and calls initData, which
 * wires the views, hides the update item and sets the title. Both the toolbar back button and the
 * system back key go through onBack, which closes the screen with a slide transition.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.view.AboutLayout;
import com.drabefen.fastmeetingcloud.view.BackToolBar;
import com.drabefen.manager.util.DisplayUtil;

public class AboutActivity extends BaseActivity implements BackToolBar.BackListener {

    private BackToolBar toolBar;
    private AboutLayout aboutLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId =  R.layout.fsmeeting_activity_about;
        DisplayUtil.setContentViewWithOrientation(this, layoutId);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        toolBar = (BackToolBar) findViewById(R.id.about_toolbar);
        aboutLayout = (AboutLayout) findViewById(R.id.about_content);
        Intent intent = getIntent();
        // If the screen is launched without an intent or without extras, it closes at once and the
        // toolbar gets no title and no back listener.
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            finish();
            return;
        }
        bundle.getBoolean("isUpdateVisible");
        // the update item is always hidden, whatever the extra says
        aboutLayout.setUpdateItemVisibility(View.GONE);
        String title  = getString(R.string.about);
        toolBar.setTitleTextView(title);
        toolBar.setBackListener(this);
    }

    /**
     * Called by the toolbar and by onBackPressed. finish runs first and the transition is set
     * right after it, with translate8 as the entering animation and translate7 as the leaving one.
     */
    @Override
    public void onBack() {
        finish();
        int[] anims = new int[2];
        anims[0] = R.anim.fsmeeting_activity_translate8;
        anims[1] = R.anim.fsmeeting_activity_translate7;
        overridePendingTransition(anims[0], anims[1]);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

}
