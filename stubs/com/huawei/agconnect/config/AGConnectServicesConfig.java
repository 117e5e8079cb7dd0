// Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (push service configuration): no
// agconnect-services.json is shipped, so every key reads as absent.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        // The real config returns the value read from agconnect-services.json at this path.
        return null;
    }
}
