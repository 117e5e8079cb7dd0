/*
 * Gives callers access to an implementer's RecyclerView recycled view pool.
 */
package com.zallavo.im.adapters.multiitem;

import android.support.v7.widget.RecyclerView;

public interface PortalDataView {
    RecyclerView.RecycledViewPool getRecycledViewPool();
}
