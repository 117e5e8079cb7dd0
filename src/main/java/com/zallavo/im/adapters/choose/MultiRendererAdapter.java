/*
 * Hands each row's layout and binding to BaseRenderer objects keyed by item type. The constructor
 * registers each non-null renderer's type with its layout and keeps the renderer in a SparseArray.
 * renderItem looks up the renderer for the item's type and passes it the adapter, the
 * ItemViewTagRHolder, the item and the multi-select flag. Edit mode is stored here and exposed
 * through isEditMode, and onDestroy disposes the CompositeDisposable.
 */
package com.zallavo.im.adapters.choose;

import android.util.Log;
import android.util.SparseArray;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.renderer.BaseRenderer;

import java.util.List;

public class MultiRendererAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through ItemViewTagRHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.ItemViewTagRHolder(view);
    }


    SparseArray<BaseRenderer> renderers = new SparseArray<>();
    private boolean editMode = false;
    /** A multi-select list: the renderers show the rows' check boxes. */
    private boolean multiSelect = false;
    private io.reactivex.disposables.CompositeDisposable mDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Null renderers are skipped. When two renderers share a type, the later one replaces the
     * earlier in the map.
     */
    public MultiRendererAdapter(List<ChooseItem> data, BaseRenderer... chooseRenderers) {
        super(data);
        for (BaseRenderer renderer : chooseRenderers) {
            if (renderer != null) {
                addItemType(renderer.getRendererType(), renderer.getRendererResId());
                renderers.put(renderer.getRendererType(), renderer);
            }
        }
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        // Rebinds every row.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setMultiSelect(boolean multiSelect) {
        // Unlike setEditMode, this does not rebind, so visible rows keep their old look until they
        // bind again.
        this.multiSelect = multiSelect;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        renderItem((ItemViewTagRHolder) holder, (ChooseItem) item);
    }

    protected void renderItem(ItemViewTagRHolder holder, ChooseItem item) {
        BaseRenderer renderer = renderers.get(item.getItemType());
        Log.e("", "convert----》: " + item.isSelected());
        // An item whose type has no registered renderer is left unbound.
        if (renderer != null) {
            renderer.drawRendererItem(this, holder, item, multiSelect);
        }
    }

    public BaseRenderer getRenderer(int type) {
        return renderers.get(type);
    }

    public void onDestroy() {
        // A disposed CompositeDisposable cannot be reused; anything added to it afterwards is
        // disposed at once.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
