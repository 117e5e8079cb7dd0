package cc.com.caltetix.library.adapter.base.provider;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Base for one item type in a multi-type list; the adapter picks a provider by view type and
 * delegates binding and clicks to it.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    protected RecyclerView mRecyclerView;
    /**
     * Public so the owning adapter can assign context and data directly; both stay null until it
     * does.
     */
    public Context mContext;
    public List<T> mData;

    public BaseItemProvider() {
    }

    /**
     * The View type of this provider.
     *
     * @return view type.
     */
    public abstract int getViewType();

    /**
     * The layout id for this type of item.
     *
     * @return layout id.
     */
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * Binding data to view.
     *
     * @param helper ViewHolder.
     * @param item   Data.
     */
    public abstract void convert(V helper, T item, int position);

    /**
     * Called when the item is clicked.
     *
     * @param helper   ViewHolder.
     * @param item     Data.
     * @param position itemView position
     */
    public abstract void onClick(V helper, T item, int position);

    /**
     * Called when the item is long-clicked.
     *
     * @param helper   ViewHolder.
     * @param item     Data.
     * @param position itemView position
     */
    public abstract boolean onLongClick(V helper, T item, int position);

    /**
     * Called when a view created by this {@link BaseItemProvider} has been attached to a window.
     *
     * @param holder BaseViewHolder.
     */
    public void onViewAttachedToWindow(V holder) {
    }

    /**
     * Called when a view created by this {@link BaseItemProvider} has been detached to a window.
     *
     * @param holder BaseViewHolder.
     */
    public void onViewDetachedFromWindow(V holder) {
    }

    /**
     * Called by RecyclerView when it starts observing this BaseItemProvider.
     *
     * @param recyclerView The RecyclerView instance which started observing this BaseItemProvider.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so subclasses can reach the list they are bound to.
        mRecyclerView = recyclerView;
    }

    /**
     * Called by RecyclerView when it stops observing this BaseItemProvider.
     *
     * @param recyclerView The RecyclerView instance which stopped observing this BaseItemProvider.
     */
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stores the detaching view rather than clearing it, so the reference outlives the
        // attachment.
        mRecyclerView = recyclerView;
    }
}
