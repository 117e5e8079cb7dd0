/*
 * Listener base for those who need only row taps: it forwards onItemClick and leaves the other
 * events empty.
 */
package cc.com.caltetix.library.adapter.base.listener;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

/**
 * Row taps of a RecyclerView (add it with addOnItemTouchListener) go to onSimpleItemClick; the
 * other events are ignored unless overridden.
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Called with the tapped row view and its data position.
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Empty, so a tap on a registered child view reports nothing here, and no row click either.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
