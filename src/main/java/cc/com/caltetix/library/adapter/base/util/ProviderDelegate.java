/*
 * Keeps a map from view type to item provider. registerProvider takes the type from an
 * ItemProviderTag annotation on the provider's class when there is one, and otherwise from
 * getViewType. getItemProviders hands out the live map for lookups.
 */
package cc.com.caltetix.library.adapter.base.util;

import android.util.SparseArray;

import cc.com.caltetix.library.adapter.base.annotation.ItemProviderTag;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {
    private SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public ProviderDelegate() {
    }

    public void registerProvider(BaseItemProvider provider) {
        ItemProviderTag annotation = provider.getClass().getAnnotation(ItemProviderTag.class);
        int type;
        if (annotation == null) {
            type = provider.getViewType();
        } else {
            type = annotation.viewType();
        }
        // The first registration wins: a later provider with the same type is ignored, not swapped
        // in.
        if (mItemProviders.get(type) == null) {
            mItemProviders.put(type, provider);
        }
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
