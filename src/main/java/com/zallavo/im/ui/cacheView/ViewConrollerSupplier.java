/*
 * Single shared registry of data views held through weak references, so registration does not keep
 * a view alive. dataChanges broadcasts an update to each live view that accepts it.
 */
package com.zallavo.im.ui.cacheView;

import com.zallavo.libs.utils.reference.WeakReferenceEntry;
import com.zallavo.libs.utils.reference.WeakReferenceMap;

import java.util.Iterator;

public class ViewConrollerSupplier extends WeakReferenceMap<String, DataView> {
    private static ViewConrollerSupplier instance = new ViewConrollerSupplier();

    public static ViewConrollerSupplier getInstance() {
        return instance;
    }


    public void dataChanges(Object data, DataType tye) {
        Iterator<WeakReferenceEntry<String, DataView>> iterator = temp.values().iterator();
        while (iterator.hasNext()) {
            WeakReferenceEntry<String, DataView> entry = iterator.next();
            DataView dataView = entry.get();
            // Entries whose view was already collected are skipped.
            if (dataView == null) continue;
            // accept filters by type and id before dataChange, which lets the views' dataChange
            // methods cast without checks.
            if (dataView.accept(data, tye)) {
                dataView.dataChange(data, tye);
            }
        }
    }

    public DataView put(DataView dataViewState) {
        // The key comes from getKey, so views reporting the same key map to the same entry.
        return super.put(dataViewState.getKey(), dataViewState);
    }

}
