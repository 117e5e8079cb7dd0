/*
 * Defines the listener that gets switch configuration updates and, through LifecycleView, provides
 * lifecycle binding.
 */
package com.zallavo.im.presenter.switchconfig.contract;

import com.zallavo.presentation.view.LifecycleView;
import com.zallavo.sdk.wrapper.auth.model.AccountInfo;

public class SwitchConfigContract {
    public interface TabEventListener extends LifecycleView{

        void onSwitchConfigChanged(AccountInfo accountInfo);
    }
}
