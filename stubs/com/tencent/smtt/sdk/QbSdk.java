// Replacement for the X5 web view's (com.tencent.smtt) QbSdk: the X5 core is never downloaded or loaded here,
// the platform's web view (android.webkit) does the work, so init reports that the X5 core is not in use.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5CoreLoaded);
    }

    /** Whether the X5 core may be downloaded over mobile data: nothing is downloaded here. */
    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    /**
     * Both callbacks run at once on the calling thread, and onViewInitFinished always gets false,
     * so callers always take the path where the X5 core is not loaded; the real QbSdk can report
     * true once it has loaded its X5 core.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
