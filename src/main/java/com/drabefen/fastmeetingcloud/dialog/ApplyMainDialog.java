/*
 * Confirms a request to become main speaker, or to give up a pending request. While shown, it
 * listens for user-state updates: show registers the listener and dismiss removes it. The right
 * button dismisses the dialog and toggles the local user's state, unless that user is a listener.
 * The dialog closes itself once the local user is main speaker and speaking.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;

public class ApplyMainDialog extends StandardDialog implements StandardDialog.IButtonClickListener {
    public ApplyMainDialog(Context context) {
        super(context, DialogLayout.WRAP_HEIGHT);
    }

    @Override
    public void onLeftButtonClick(View view) {
        dismiss();
    }

    @Override
    public void onRightButtonClick(View view) {
        dismiss();
        applyMainSpeaker();
    }

    @Override
    protected void initViews() {
        super.initViews();
        msgTextView.setText(getContext().getString(R.string.applyMainSpeaker));
    }

    @Override
    protected void initListener() {
        super.initListener();
        setButtonClickListener(this);
    }

    /**
     * A single instance per dialog, so the add in show and the remove in dismiss refer to the same
     * object.
     */
    private MainSpeakListener mainSpeakerListener = new MainSpeakListener();

    @Override
    public void show() {
        changeViewOfWaitMainSpeaker();
        UserModel.getInstance().addUserStateListener(mainSpeakerListener);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        UserModel.getInstance().removeUserStateListener(mainSpeakerListener);
    }

    /**
     * When a request is already pending, rewords the prompt and turns the right button into a red
     * give-up action. Both cases end in the same toggle call.
     */
    private void changeViewOfWaitMainSpeaker() {
        if (!isAttachedActivityRunning()) {
            return;
        }

        if (UserModel.getInstance().getLocalUser2().isApplyingMainSpeaker()) {
            msgTextView.setText(context.getString(R.string.giveUpSpeakerTip));
            rightButton.setText(context.getString(R.string.giveUpApply));
            rightButton.setTextColor(context.getResources().getColor(R.color.textColorRedLight));
        }
    }

    /**
     * Listeners get a toast instead of a toggle; nothing happens if the attached activity is not
     * running.
     */
    private void applyMainSpeaker() {
        if (!isAttachedActivityRunning()) {
            return;
        }

        if (UserModel.getInstance().getLocalUser2().isListener()) {
            ToastUtils.shortToast(R.string.listnerNotSpeaker);
        } else {
            UserModel.getInstance().toggleLocalState();
        }
    }

    private class MainSpeakListener extends UserHelper.UserStateUpdateListener {
        private MainSpeakListener() {
            super(64,
                    ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int stateType, MeetingUser2 localUser,
                                      MeetingUser2[] users) {
            // Closes only while showing, so an update that arrives after dismiss has no effect.
            if (localUser.isMainSpeaker() && localUser.isSpeaking() && isShowing()) {
                dismiss();
            }
        }
    }
}
