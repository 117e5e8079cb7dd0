/*
 * Keeps one process-wide list of page listeners and fans data from one page out to every other
 * registered page. Pages join through addJsDatasTransListener, and sendDatas walks the list,
 * skipping each listener whose web id equals the sender's, so a page never receives what it sent.
 */
package com.zallavo.im.jsapi.ccwork.transport;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class JsDatasTransferManager {
    private static JsDatasTransferManager instance = new JsDatasTransferManager();
    private List<JsDatasTransListener> datasTransListeners = new ArrayList<>();

    public static JsDatasTransferManager getInstance() {
        return instance;
    }

    public void addJsDatasTransListener(JsDatasTransListener listener) {
        // Adding the same listener twice is ignored, so it never gets one message twice.
        if (!datasTransListeners.contains(listener)) {
            datasTransListeners.add(listener);
        }
    }

    public void removeJsDatasTransListener(JsDatasTransListener listener) {
        datasTransListeners.remove(listener);
    }

    public void sendDatas(String data, String fromWebId) {
        for (JsDatasTransListener listener : datasTransListeners) {
            if (listener != null) {
                if (!TextUtils.equals(listener.getJsWebId(), fromWebId)) {
                    listener.onDataTrans(data);
                }
            }
        }
    }
}
