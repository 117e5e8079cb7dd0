/*
 * Shows the feedback screen, gives its FeedbackLayout this activity as listener and records a
 * "feedback_load" analytics event on creation. The layout's back callback and the system back key
 * both close the screen with the same slide-out transition.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.view.FeedbackLayout;
import com.drabefen.manager.util.DisplayUtil;
import com.wbtech.ums.UmsAgent;

public class FeedbackActivity extends BaseActivity implements FeedbackLayout.FeedbackListener {

    FeedbackLayout feedbackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_feedback);

        findView();
        initData();
    }

    private void findView() {
        feedbackLayout = (FeedbackLayout) findViewById(R.id.feedback_content);
    }

    private void initData() {
        feedbackLayout.setFeedbackListener(this);
        UmsAgent.onEvent(this, "feedback_load");
    }

    @Override
    public void onBack() {
        // The transition is set after finish so it applies to this exit.
        finish();
        overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
    }

    @Override
    public void onBackPressed() {
        // System back goes through onBack instead of super, so both exit paths use the same
        // animation.
        onBack();
    }
}
