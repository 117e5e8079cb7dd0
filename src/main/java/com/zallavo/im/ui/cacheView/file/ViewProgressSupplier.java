/*
 * Shared registry of progress listeners keyed by view key, which fans each progress change out to
 * all live listeners.
 */
package com.zallavo.im.ui.cacheView.file;

import com.zallavo.libs.utils.reference.WeakReferenceEntry;
import com.zallavo.libs.utils.reference.WeakReferenceMap;

public class ViewProgressSupplier extends WeakReferenceMap<String, ProgressListener> {

    private static ViewProgressSupplier instance = new ViewProgressSupplier();

    public static ViewProgressSupplier getInstance() {
        return instance;
    }


    public void fileProgressChanges(FileProgress fileProgress, String path) {
        // Entries hold listeners through WeakReferenceEntry, whose get() may return null, and
        // those are skipped; each listener receives changes for every path.
        for (WeakReferenceEntry<String, ProgressListener> entry : temp.values()) {
            ProgressListener listen = entry.get();
            if (listen != null) {
                listen.onProgress(fileProgress, path);
            }
        }
    }

    public ProgressListener put(ProgressListener value) {
        return super.put(value.getViewKey(), value);
    }
}
