/*
 * Picks each data row's layout by its entity's item type: getDefItemViewType reads the type from
 * the item, and onCreateDefViewHolder looks up that type's layout in the table that addItemType
 * fills. Every type must be in the table before a row of it is created.
 */
package cc.com.caltetix.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose items are {@link MultiItemEntity}s: each item's type picks the layout that
 * addItemType gave for it.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Item type to layout id; 0 stands for no entry.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        // A second call for the same type replaces its layout.
        layouts.put(type, layoutResId);
    }

    /**
     * The item at this data position (typed as the entity, also for raw subclasses), or null.
     */
    @Nullable
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Item types share the view type space with BaseQuickAdapter's special rows, so they must
        // differ from those constants.
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("No layout was added for item type " + viewType + " in " + getClass().getName());
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
