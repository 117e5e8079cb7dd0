/*
 * Reports tab index 0 when the "iflyface" feature is enabled and -1 otherwise; the flag is read
 * once in the constructor, so later configuration changes are not picked up.
 */
package com.quaralia.app.mine;

import com.quaralia.app.contract.SwitchSettingContract;
import com.quaralia.core.util.common.ConfigManager;

public class IflyFaceChecker implements SwitchSettingContract.Model
{
    private boolean iflyEnabled;

    public IflyFaceChecker() {
        iflyEnabled = ConfigManager.getInstance().isFeatureEnabled("iflyface");
    }

    @Override
    public int getTabIndex() {
        return iflyEnabled ? 0 : -1;
    }
}
