/*
 * Configures the shared settings layout for use during a meeting through its overridable hooks.
 * About, feedback and my device each build a new dialog sized for the current orientation and keep
 * it in a field. changeChildDialogLayout can later find the ones still showing and refit them
 * after a rotation.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drabefen.fastmeetingcloud.dialog.AboutDialog;
import com.drabefen.fastmeetingcloud.dialog.FeedbackDialog;
import com.drabefen.fastmeetingcloud.dialog.RenraDorDialog;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.manager.util.DisplayUtil;

/**
 * Settings layout variant inside a meeting: the server cannot change there, so its row is hidden;
 * rotation and my device (the smart pen) are offered; about, feedback and the pen open as dialogs
 * over the meeting.
 */
public class MeetingSettingLayout extends SettingLayout {
    /**
     * Each field holds the last dialog opened, or null before the first; a new dialog replaces the
     * reference on every open.
     */
    private AboutDialog aboutDialog;
    private FeedbackDialog feedbackDialog;
    private RenraDorDialog renraDorDialog;

    public MeetingSettingLayout(Context context) {
        this(context, null);
    }

    public MeetingSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setServerVisibility() {
        rlSetServer.setVisibility(View.GONE);
    }

    @Override
    protected void setRotateVisibility() {
        rlScreenRotate.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setMyDeviceVisibility() {
        rlMyDevice.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showMyDeviceView() {
        // The orientation is read when the dialog is made, so the dialog fits the screen as it is
        // at that moment.
        renraDorDialog = new RenraDorDialog(context, DisplayUtil.isPortrait(context));
        renraDorDialog.show();
    }

    @Override
    protected void showAboutView() {
        aboutDialog = new AboutDialog(context, DisplayUtil.isPortrait(context));
        aboutDialog.show();
    }

    @Override
    protected void showFeedBackView() {
        feedbackDialog = new FeedbackDialog(context, DisplayUtil.isPortrait(context));
        feedbackDialog.show();
    }

    /**
     * The new rule applies to the running meeting at once.
     */
    @Override
    public void receiveVideoTypeChanged(int type) {
        ReceiveDataRules.notifyReceiveVideoTypeChanged(type);
    }

    /**
     * After a rotation, the open child pages fit their bars to the new orientation.
     */
    public void changeChildDialogLayout() {
        // The null and showing checks skip dialogs never opened or already closed.
        if (aboutDialog != null && aboutDialog.isShowing()) {
            aboutDialog.setToolBarHeight();
        }
        if (renraDorDialog != null && renraDorDialog.isShowing()) {
            renraDorDialog.setToolBarHeight();
        }
    }
}
