/*
 * Sends each view type to a BaseItemProvider held in a SparseArray that ProviderDelegate fills.
 * finishInitialize must run before the first row is created: it makes the delegate, lets the
 * subclass register into it, then keeps its provider map. Creation, binding, clicks and
 * attach/detach events all look up the provider by the holder's view type. On each bind, row
 * clicks go to the provider only while the adapter has no item listener of its own.
 */
package cc.com.caltetix.library.adapter.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;
import cc.com.caltetix.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Adapter that hands each view type to one {@link BaseItemProvider}: the provider gives the
 * layout, binds the rows and gets their clicks (unless the adapter has its own item listeners).
 * Subclasses register their providers in registerItemProvider and call finishInitialize from
 * their constructor, once what the providers need is set.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /**
     * Null until finishInitialize; provider() throws while it is null, and the attach/detach hooks
     * skip it.
     */
    private SparseArray<BaseItemProvider> mItemProviders;
    /**
     * Created in finishInitialize so that registerItemProvider can register into it.
     */
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * Registers the providers.
     */
    public void finishInitialize() {
        // Order matters: the delegate must exist before registerItemProvider uses it, and the map
        // is read only after registration.
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
        mItemProviders = mProviderDelegate.getItemProviders();
    }

    /**
     * The view type of this item; a provider must be registered for it.
     */
    protected abstract int getViewType(T item);

    /**
     * Registers one provider a view type with mProviderDelegate.registerProvider.
     */
    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = provider(viewType);
        // The provider keeps the context of the latest parent or row it handled; convert resets it
        // on every bind.
        provider.mContext = parent.getContext();
        return createBaseViewHolder(parent, provider.getLayoutRes());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(final V helper, T item) {
        final BaseItemProvider provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        // Gives the provider the adapter's own list, not a copy, so it sees later changes to the
        // data.
        provider.mData = mData;
        // Uses the layout position minus the header rows as the data position at bind time.
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
        // Checked on each bind, so a listener set on the adapter later stops installing provider
        // clicks only from the next bind. Rows bound earlier keep the provider listener.
        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken again at click time because the row may have moved
                    // since it was bound.
                    int position = dataPosition(helper);
                    if (position != -1) {
                        provider.onClick(helper, mData.get(position), position);
                    }
                }
            });
        }
        if (getOnItemLongClickListener() == null) {
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = dataPosition(helper);
                    return position != -1 && provider.onLongClick(helper, mData.get(position), position);
                }
            });
        }
    }

    /** The holder's data position, or -1 when it shows no data now. */
    private int dataPosition(BaseViewHolder holder) {
        // Example: with 1 header, adapter position 0 gives -1 (the header), which is out of range
        // and returns -1. NO_POSITION (-1) also falls below 0.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        // The upper bound also rejects footer and load-more rows past the data.
        return position >= 0 && position < mData.size() ? position : -1;
    }

    private BaseItemProvider provider(int viewType) {
        BaseItemProvider provider = mItemProviders == null ? null : mItemProviders.get(viewType);
        if (provider == null) {
            // Thrown when finishInitialize has not run or getViewType gave a type with no
            // registered provider.
            throw new IllegalStateException("No item provider for view type " + viewType + " in " + getClass().getName()
                    + " (finishInitialize registers them)");
        }
        return provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(V holder) {
        super.onViewAttachedToWindow(holder);
        // Looked up without provider() so that rows seen before finishInitialize or without a
        // provider cause no exception.
        BaseItemProvider provider = mItemProviders == null ? null : mItemProviders.get(holder.getItemViewType());
        if (provider != null) {
            provider.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(V holder) {
        super.onViewDetachedFromWindow(holder);
        BaseItemProvider provider = mItemProviders == null ? null : mItemProviders.get(holder.getItemViewType());
        if (provider != null) {
            provider.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The null test sits in the loop condition, so an uninitialized adapter runs no
        // iterations.
        for (int i = 0; mItemProviders != null && i < mItemProviders.size(); i++) {
            mItemProviders.valueAt(i).onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; mItemProviders != null && i < mItemProviders.size(); i++) {
            mItemProviders.valueAt(i).onDetachedFromRecyclerView(recyclerView);
        }
    }
}
