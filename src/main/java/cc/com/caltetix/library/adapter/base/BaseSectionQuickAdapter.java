/*
 * Splits data rows into section heads and items by each entity's isHeader flag: getDefItemViewType
 * gives heads their own view type, onCreateDefViewHolder inflates the head layout for that type,
 * and bindRow sends heads to convertHead and the rest to convert.
 */
package cc.com.caltetix.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Adapter over {@link SectionEntity} rows: header rows get the section head layout and are bound
 * by convertHead, the others get the item layout and are bound by convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Must differ from 0, the item rows' type, and from BaseQuickAdapter's special row types.
     */
    private static final int SECTION_HEADER_VIEW = 0x10000444;

    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    void bindRow(K holder, T item) {
        // The holder's view type decides, and it matches the item because both come from isHeader
        // at that position.
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
