/*
 * Listener base for those who need only child taps: it forwards onItemChildClick and leaves the
 * other events empty.
 */
package cc.com.caltetix.library.adapter.base.listener;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

/**
 * Taps on the child views that rows registered with addOnClickListener go to
 * onSimpleItemChildClick; the other events are ignored unless overridden.
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {

    /**
     * Empty, so row taps that miss every registered child are ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Receives data positions, with header rows already subtracted by the caller.
        onSimpleItemChildClick(adapter, view, position);
    }

    /**
     * SimpleClickListener never calls this, so overriding it has no effect there.
     */
    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
