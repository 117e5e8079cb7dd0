/*
 * Contact list whose row kinds are pluggable. Each ItemRenderer supplies a type key and a layout,
 * and the constructor registers both. Binding then hands each ContactItem to the renderer
 * registered for its item type.
 */
package com.zallavo.im.adapters.contact;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewCorpRHolder;

import java.util.HashMap;
import java.util.List;

public class ContactListAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through ItemViewCorpRHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.ItemViewCorpRHolder(view);
    }


    /**
     * Keyed by renderer type. If two renderers share a type, the later one replaces the earlier
     * one in this map.
     */
    private HashMap<Integer,ItemRenderer> renderers;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ItemViewCorpRHolder itemViewCorpRHolder = (ItemViewCorpRHolder) holder;
        bindItem(itemViewCorpRHolder,(ContactItem) item);
    }


    public ContactListAdapter(List<ContactItem> data,List<ItemRenderer> itemRendererList) {
        super(data);
        renderers = new HashMap<>();
        for (ItemRenderer renderer : itemRendererList) {
            addItemType(renderer.getRendererType(),renderer.getLayoutId());
            renderers.put(renderer.getRendererType(),renderer);
        }

    }


    protected void bindItem(ItemViewCorpRHolder helper, ContactItem item) {
        // Every item's type must have a registered renderer, because the result of the lookup is
        // called directly.
        renderers.get(item.getItemType()).render(helper,item,this);
    }

}
