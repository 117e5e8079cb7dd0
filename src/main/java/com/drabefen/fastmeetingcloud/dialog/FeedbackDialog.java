/*
 * Full-screen wrapper around FeedbackLayout in in-meeting mode, where the layout's back callback
 * closes the dialog. Each show() clears the edited text and logs an analytics event, so a reopened
 * dialog starts empty.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.FeedbackLayout;
import com.wbtech.ums.UmsAgent;

public class FeedbackDialog extends FullScreenWithStatusBarDialog implements FeedbackLayout.FeedbackListener {

    private FeedbackLayout feedbackLayout;

    public FeedbackDialog(Context context, boolean isPortrait) {
        super(context, isPortrait);

        setContentView(R.layout.fsmeeting_activity_feedback);

        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        // The view lookup happens here, so initViews must run before initValues and initListener
        // use feedbackLayout.
        feedbackLayout = (FeedbackLayout) findViewById(R.id.feedback_content);
    }

    @Override
    protected void initValues() {
        feedbackLayout.setIsInMeeting(true);
    }

    @Override
    protected void initListener() {
        feedbackLayout.setFeedbackListener(this);
    }

    @Override
    public void onBack() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();

        feedbackLayout.clearEditContent();

        UmsAgent.onEvent(context, "feedback_load");
    }
}
