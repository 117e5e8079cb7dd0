/*
 * Stores whether a newer version is available as a boolean preference, with one key for the cloud
 * server and another for private servers. Each read or write asks ServerManager at call time which
 * key to use, so switching servers switches the flag that is seen.
 */
package com.drabefen.fastmeetingcloud.model.update;

import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.util.PreferenceUtil;

public class CheckUpdateHelper {

    private static final String XML_CLOUD_UPDATABLE = "cloud_updatable";
    private static final String XML_PRIVATE_UPDATABLE = "private_updatable";

    public static boolean isUpdatable() {
        if (ServerManager.getInstance().isCurFMServer()) {
            // A key that was never written reads as false.
            return PreferenceUtil.getBoolean2(HstApplication.getContext(), XML_CLOUD_UPDATABLE, false);
        }
        return PreferenceUtil.getBoolean2(HstApplication.getContext(), XML_PRIVATE_UPDATABLE, false);
    }

    public static void setUpdatable(boolean updatable) {
        if (ServerManager.getInstance().isCurFMServer()) {
            PreferenceUtil.putBoolean3(HstApplication.getContext(), XML_CLOUD_UPDATABLE, updatable);
        } else {
            PreferenceUtil.putBoolean3(HstApplication.getContext(), XML_PRIVATE_UPDATABLE, updatable);
        }
    }
}
