/*
 * Drives a settings screen with a gesture-lock switch, a fingerprint-lock switch and a third
 * switch, plus actions that open other screens. start pushes the current lock states into the
 * view. Each toggle or action first checks the other lock type, then either refuses with a toast
 * or prompt, or launches a gesture or fingerprint screen for a result. onActivityResult then
 * applies the matching state change, keyed only on the request code. The gesture and fingerprint
 * locks are kept from being on together, because turning one on is refused while the other is
 * enabled.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.quaralia.app.R;
import com.quaralia.app.contract.SwitchSettingContract;
import com.quaralia.app.mine.IflyFaceChecker;
import com.quaralia.app.view.ChangePwdActivity;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.lockfinger.activity.FingerLoginActivity;
import com.quaralia.ui.component.lockfinger.util.FingerprintUtil;
import com.quaralia.ui.component.lockpattern.activity.CreateGestureActivity;
import com.quaralia.ui.component.lockpattern.activity.GestureLoginActivity;
import com.quaralia.ui.component.lockpattern.util.GestureLockUtil;
import com.quaralia.ui.component.lockpattern.util.constant.GestureLockConstants;
import com.quaralia.ui.widget.dialog.DialogUtil;

public class LockSettingPresenter implements SwitchSettingContract.Presenter {

    private PageControl               control;
    private SwitchSettingContract.View2        view;
    private SwitchSettingContract.Model        model;


    /**
     * The model is built here rather than passed in, and start only reads its tab index.
     */
    public LockSettingPresenter(PageControl control, SwitchSettingContract.View2 view) {
        this.control = control;
        this.view = view;
        model = new IflyFaceChecker();
    }

    @Override
    public void start() {
        if (view != null) {
            // The gesture-lock state is always pushed, but only while a view is attached; after
            // onDestroy every view update is skipped.
            view.showNotifySwitch(GestureLockUtil.isGestureLockEnabled());
        }

        // Without fingerprint hardware the fingerprint switch is never set, so the view keeps
        // whatever state it already had.
        if (FingerprintUtil.isHardwareDetected()) {
            if (view != null) {
                view.showFilterSwitch(FingerprintUtil.isEnabled());
            }
        }

        // A negative index leaves the third switch untouched; otherwise only index 1 checks it, so
        // 0 or 2 show it unchecked.
        int tabIndex = model.getTabIndex();
        if (tabIndex > -1 && view != null) {
            view.showSearchSwitch(tabIndex == 1);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing both references makes later callbacks do nothing, since each branch in this
        // class checks for null first.
        if (view != null) {
            view = null;
        }
        if (control != null) {
            control = null;
        }
    }


    @Override
    public void loadSettings() {
        if (control != null) {
            ChangePwdActivity.go(control.getContext());

        }
    }

    @Override
    public void saveSettings() {
        // Gesture lock blocks fingerprint setup with a toast. Without enrolled fingerprints a
        // prompt is shown. Only after both checks pass is the fingerprint screen started for a
        // result.
        if (GestureLockUtil.isGestureLockEnabled() && control != null) {
            control.toast(control.getContext().getString(R.string.set_toast_lockpattern_close));
        }else if(!FingerprintUtil.hasEnrolledFingerprints() && control != null){
            DialogUtil.showSimpleDialog(control.getContext(), control.getContext().getString(R.string.prompt),
                    control.getContext().getString(R.string.set_text_lockfinger_remind1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the general system settings screen, where the user can enroll
                            // a fingerprint.
                            Intent intent=new Intent(Settings.ACTION_SETTINGS);
                            control.getContext().startActivity(intent);
                        }
                    });

        } else {
            if (control != null) {
                FingerLoginActivity.startForResult(control.getActivity());
            }
        }
    }

    @Override
    public void resetSettings() {
        // Always starts the create-gesture flow, whatever the current lock state is.
        handleLockAction(GestureLockConstants.REQUEST_CREATE);
    }

    @Override
    public void onFilterToggle(boolean isChecked) {
        // While fingerprint lock is on, any gesture change is refused and the switch is not acted
        // on here.
        if (FingerprintUtil.isEnabled() && control != null) {
            control.toast(control.getContext().getString(R.string.set_toast_lockfinger_close));
        } else {
            // A checked switch sends the user to verify the existing pattern, and that result
            // turns gesture lock off. An unchecked switch sends them to create a pattern, and that
            // result turns it on.
            if (isChecked) {
                handleLockAction(GestureLockConstants.REQUEST_VERIFY);
            } else {
                handleLockAction(GestureLockConstants.REQUEST_CREATE);
            }
        }

    }

    @Override
    public void onSearchToggle(boolean isChecked) {

    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // The intent data is ignored, and only the request code decides the change. CREATE enables
        // gesture lock and VERIFY disables it, each followed by a matching switch update.
        if (requestCode == GestureLockConstants.REQUEST_CREATE && view != null) {
            GestureLockUtil.enableGestureLock();
            view.showNotifySwitch(true);
        } else if (requestCode == GestureLockConstants.REQUEST_VERIFY && view != null) {
            GestureLockUtil.disableGestureLock();
            view.showNotifySwitch(false);
        } else if (requestCode == GestureLockConstants.REQUEST_CHANGE && view != null) {
            // CHANGE flips the stored fingerprint state and shows the new value, so one call moves
            // enabled to disabled or the other way round.
            if (FingerprintUtil.isEnabled()) {
                FingerprintUtil.disable();
                view.showFilterSwitch(false);
            } else {
                FingerprintUtil.enable();
                view.showFilterSwitch(true);
            }
        }

    }

    /**
     * 处理手势密码相关操作
     *
     * @param actionType
     */
    private void handleLockAction(int actionType) {
        // 设置手势密码操作
        if (actionType == GestureLockConstants.REQUEST_CREATE && control != null) {
            // CREATE opens the pattern-drawing screen, with the action type as its request code.
            CreateGestureActivity.go(control.getActivity(), actionType);
        } else if (actionType == GestureLockConstants.REQUEST_CREATE && control != null) {
            GestureLoginActivity.launchWithRequestCode(control.getActivity(), actionType);
        } else if (actionType == GestureLockConstants.REQUEST_VERIFY && control != null) {
            // VERIFY opens the gesture login screen for a result, which comes back to
            // onActivityResult.
            GestureLoginActivity.launchForResult(control.getActivity(), actionType);
        }
    }
}
